package com.dratedor.webstr.webstrapp.handlers;

import com.dratedor.webstr.webstrapp.history.MediaViewHolder;
import com.dratedor.webstr.webstrapp.parcel.MediaSheet;

/**
 * 
 * Hands off the media sheet to someone who can process it.
 */
public class MediaSheetHandler {
	
	public void deliverSheet(MediaSheet sheet,MediaViewHolder holder){
		holder.loadThumbnail(sheet.getPath());
		
	}
	

}
