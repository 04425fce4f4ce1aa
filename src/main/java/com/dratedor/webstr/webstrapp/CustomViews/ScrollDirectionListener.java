package com.dratedor.webstr.webstrapp.CustomViews;

/**
 * 
 * Scroll down up listener
 */
public interface ScrollDirectionListener {

	public void onScrolledUp();
	public void onScrolledDown();
	
}
