/*
 * Fills menu rows from a list of DrawerItem objects, showing each item's icon glyph in a FontView
 * and its name in a TextView set to AppFonts.typeface. A row is inflated only when the list offers
 * no recycled view; the new row's child views are looked up once and kept in a MenuItemHolder
 * stored as the view's tag, so later calls just read the tag and rebind text.
 */
package com.dratedor.webstr.webstrapp.exlibs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.helpers.AppFonts;
import com.dratedor.webstr.webstrapp.transfer.DrawerItem;

import java.util.List;

public class MenuAdapter extends ArrayAdapter {

    List items;
    int layoutResource;
    Context context;

    public MenuAdapter(Context context, int layoutResource, List items) {
        super(context, layoutResource, items);
        this.context = context;
        this.items = items;
        this.layoutResource = layoutResource;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MenuItemHolder holder;
        if (view == null) {
            // The context passed to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            holder = new MenuItemHolder();
            // Passing false lets the list attach the row itself while parent still supplies layout
            // params.
            view = inflater.inflate(layoutResource, parent, false);
            holder.nameView = (TextView) view.findViewById(R.id.mnItemName);
            holder.iconView = (FontView) view.findViewById(R.id.mnIcon);
            view.setTag(holder);
        } else {
            holder = (MenuItemHolder) view.getTag();
        }
        // Every list entry must be a DrawerItem; any other type throws ClassCastException here.
        DrawerItem item = (DrawerItem) items.get(position);
        holder.iconView.setText(item.getIcon());
        holder.nameView.setText(item.getName());
        holder.nameView.setTypeface(AppFonts.typeface);
        return view;
    }
}
