/*
 * Scroll-direction callback for the file grid. Both the up and down handlers are empty, so
 * scrolling triggers nothing.
 */
package com.dratedor.webstr.webstrapp.activities;

import com.dratedor.webstr.webstrapp.CustomViews.ScrollDirectionCallback;

class GridScrollListener implements ScrollDirectionCallback{

    final GridSetupRunnable parent;

    GridScrollListener(GridSetupRunnable argParent){
        parent =argParent;
    }
    @Override
    public void onScrolledUp() {
    }

    @Override
    public void onScrolledDown() {
    }
}
