/*
 * Implements ScrollDirectionListener for a DateGroupAdapter, which it receives at construction and
 * keeps in a final field for the listener's lifetime.
 */
package com.dratedor.webstr.webstrapp.history;

import com.dratedor.webstr.webstrapp.CustomViews.ScrollDirectionListener;

class GridScrollListener implements ScrollDirectionListener {
    final DateGroupAdapter adapter;

    GridScrollListener(DateGroupAdapter dateGroupAdapter) {
        adapter = dateGroupAdapter;
    }

    @Override
    public void onScrolledDown() {
    }

    @Override
    public void onScrolledUp() {
    }
}
