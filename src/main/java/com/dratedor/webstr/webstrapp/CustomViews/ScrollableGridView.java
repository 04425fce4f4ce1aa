package com.dratedor.webstr.webstrapp.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * Custom gridview that can detect when it starts scrolling up or down
 * 
 */
public class ScrollableGridView extends GridView  {
	
	// Callback for scroll events
	ScrollDirectionCallback scrollDetectListener;
	// Adaptor for scroll changed events
	AbsListView.OnScrollListener scrollListener;
	
	public ScrollableGridView(Context context) {
		super(context);
		// initialize also attaches the listener, so every constructor ends with the internal
		// listener in place.
		attachScrollListener();
		initialize(context,null,null);
	}
	public ScrollableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context,attrs,null);
	}

	public ScrollableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		initialize(context,attrs,defStyle);
	}
	
	private void attachScrollListener(){
		// Calls super directly because the override below only stores the listener and never
		// attaches it.
		super.setOnScrollListener(new ScrollableScrollListener(this));
	}
	
	private void initialize(Context context,AttributeSet attrs,Integer defStyle){
		attachScrollListener();
	}

	/**
	 * Set the function that will be called when scrolling updown occurs
	 */
	
	public void setOnDetectScrollListener(ScrollDirectionCallback listener) {
		// Stored as given; null turns direction detection off.
		scrollDetectListener=listener;
	}
	
	/**
	 * Calls to this method never reach GridView, so the internal listener set in
	 * attachScrollListener stays attached.
	 */
	@Override
	/**
	 *  Store the listener that receives the forwarded scroll events
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener listener){
		this.scrollListener=listener;
	}
 

}
