package com.dratedor.webstr.webstrapp.CustomViews;

import android.view.View;
import android.widget.AbsListView;

/**
 * Middle man for all scroll events. Calls scrolling functions based on scroll
 * 
 */
class ScrollableScrollListener implements AbsListView.OnScrollListener {
	
	// Index of the first visible item in the last change
	private int previousFirstVisible;
	// Top of the first visible element in the last change
	private int previousTop;
	final ScrollableGridView gridView;
	
	ScrollableScrollListener(ScrollableGridView gridView){
		super();
		this.gridView=gridView;
	}
	
	// Process the scroll event
	
	private void dispatchScroll(AbsListView view, int firstVisibleItem){
		int currentTop = 0;
		View firstChild=view.getChildAt(0);
		// When first element offscreen is null
		if (firstChild!=null){
			currentTop=firstChild.getTop();
		}
		if (firstVisibleItem == previousFirstVisible){
			if (currentTop > previousTop){
				gridView.scrollDetectListener.onScrolledUp();
			}else if(currentTop < previousTop){
				gridView.scrollDetectListener.onScrolledDown();
			}
		}else if (firstVisibleItem < previousFirstVisible){
			gridView.scrollDetectListener.onScrolledUp();
		}else{
			gridView.scrollDetectListener.onScrolledDown();
		}
		previousTop = currentTop;
		previousFirstVisible=firstVisibleItem;
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Call custom scroll event
		if (gridView.scrollListener!=null){
			gridView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// Call the scroll detection event with appropraite up or down state
		if (gridView.scrollDetectListener!=null){
			dispatchScroll(view,firstVisibleItem);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (gridView.scrollListener!=null){
			gridView.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
	
}
