/*
 * Builds a grid that lays out its whole content height instead of scrolling inside itself, with
 * column count and minimum size taken from the application's screen dimensions. The two-argument
 * constructor sizes the grid and installs an internal scroll listener; onMeasure then writes the
 * full measured height back into the layout params.
 */
package com.dratedor.webstr.webstrapp.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;

/**
 * Custom gridview that wraps the height of the content and can detect when it
 * starts scrolling
 * 
 */
public class NonScrollableGridView extends GridView  {
	
	// Callback for scroll events
	ScrollDirectionListener scrollDetectListener;
	// Adaptor for scroll changed events
	AbsListView.OnScrollListener scrollListener;
	
	public NonScrollableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int width=Float.valueOf(GuruTransferApplication.screenWidthDp).intValue();
		int height=Float.valueOf(GuruTransferApplication.screenHeightDp).intValue();
		setMinimumWidth(width);
		setMinimumHeight(height);
		// One column per 120 dp, rounded up: 360 dp gives 3 columns, 400 dp gives 4.
		int colNum=Double.valueOf(Math.ceil(GuruTransferApplication.screenWidthDp/120.0F)).intValue();
		setNumColumns(colNum);
		setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
		attachScrollListener();
	}

	public NonScrollableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}
	
	private void attachScrollListener(){
		// Calls super because the override below only stores the listener without installing it.
		super.setOnScrollListener(new NonScrollableScrollListener(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 // The size is shifted right by two bits so it fits MeasureSpec's size bits alongside the
		 // mode bits.
		 int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		 super.onMeasure(widthMeasureSpec, expandSpec);
		 ViewGroup.LayoutParams params = getLayoutParams();
		 params.height = getMeasuredHeight();
	}
	
	public void setOnDetectScrollListener(ScrollDirectionListener listener) {
		scrollDetectListener=listener;
	}
	
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener){
		this.scrollListener=listener;
	}
 

}
