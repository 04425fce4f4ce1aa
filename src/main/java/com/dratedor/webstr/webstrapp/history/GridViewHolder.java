/*
 * Holds the grid and date label of one row so a DateGroupAdapter can reuse the row's views.
 */
package com.dratedor.webstr.webstrapp.history;

import android.widget.TextView;

import com.dratedor.webstr.webstrapp.CustomViews.NonScrollableGridView;

class GridViewHolder {
    final DateGroupAdapter adapter;
    NonScrollableGridView grid;
    TextView dateView;

    GridViewHolder(DateGroupAdapter dateGroupAdapter) {
        adapter = dateGroupAdapter;
    }
}
