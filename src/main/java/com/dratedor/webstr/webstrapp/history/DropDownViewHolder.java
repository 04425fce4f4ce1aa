package com.dratedor.webstr.webstrapp.history;

import android.widget.CheckBox;

/**
 * Row holder of the drop-down list
 */
class DropDownViewHolder {
    CheckBox checkBox;

    DropDownViewHolder(DropDownAdapter adapter) {
        this.adapter = adapter;
    }

    final DropDownAdapter adapter;
}
