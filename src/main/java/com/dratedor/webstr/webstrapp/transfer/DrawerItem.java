package com.dratedor.webstr.webstrapp.transfer;

import android.content.Context;

/**
 * A row of the navigation drawer: its id, its label and its icon glyph
 */
public class DrawerItem {

    private int id;
    private String name;
    private String icon;

    public DrawerItem(Context context, int id, String name, int iconStringRes) {
        this.id = id;
        this.name = name;
        this.icon = context.getString(iconStringRes);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
