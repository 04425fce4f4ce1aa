/*
 * Caches one menu row's name and icon views for MenuAdapter.
 */
package com.dratedor.webstr.webstrapp.exlibs;

import android.widget.TextView;

class MenuItemHolder {
    TextView nameView;
    FontView iconView;
}
