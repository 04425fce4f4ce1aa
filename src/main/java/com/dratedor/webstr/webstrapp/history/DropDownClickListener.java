/*
 * Click handler for a drop-down row that toggles the selection at the position fixed at
 * construction. It then calls updateGroups, so the groups are refreshed after the new state is
 * set.
 */
package com.dratedor.webstr.webstrapp.history;

import android.view.View;

/**
 * Toggles a drop-down row and refreshes the grouped grid
 */
class DropDownClickListener implements View.OnClickListener {

    DropDownClickListener(DropDownAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.toggleSelection(position);
        adapter.updateGroups();
    }

    final DropDownAdapter adapter;
    final int position;
}
