/*
 * Lists media sheets grouped by date, one row per map key, where each row shows the date text
 * above an inner grid of that date's sheets. Row order follows the map's key iteration order,
 * captured once in the constructor, so keys added to the map later never get a row. Each getView
 * call creates a new MediaGridAdapter for its row, and every inner grid shares the same summary
 * view and sheet handler.
 */
package com.dratedor.webstr.webstrapp.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratedor.webstr.webstrapp.CustomViews.NonScrollableGridView;
import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.handlers.MediaSheetHandler;
import com.dratedor.webstr.webstrapp.helpers.AppFonts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DateGroupAdapter extends BaseAdapter {

    private Map sheetsByDate;
    private List dates;
    private Context context;
    private GridViewHolder holder;
    private MediaSheetHandler sheetHandler;
    private TextView summaryView;
    private LayoutInflater inflater = LayoutInflater.from(GuruTransferApplication.appContext);

    public DateGroupAdapter(Context context, Map items, TextView textView, MediaSheetHandler sheetHandler) {
        sheetsByDate = items;
        this.context = context;
        summaryView = textView;
        // Positions index into this key snapshot, and getItem and getView look each key up in the
        // map again. Keys are cast to CharSequence when shown.
        dates = new ArrayList<String>(items.keySet());
        this.sheetHandler = sheetHandler;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int pos) {
        return sheetsByDate.get(dates.get(pos));
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(final int pos, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.grid_view, null);
            // The holder field is overwritten on every call and only refers to the row currently
            // being bound.
            holder = new GridViewHolder(this);
            holder.dateView = (TextView) view.findViewById(R.id.dateyear);
            holder.dateView.setTypeface(AppFonts.typeface);
            holder.grid = (NonScrollableGridView) view.findViewById(R.id.image_grid);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }

        holder.dateView.setText((CharSequence) dates.get(pos));
        // The minimum height scales with the sheet count, so a date with 5 sheets gets 5 * 120 =
        // 600.
        holder.grid.setMinimumHeight(((List) sheetsByDate.get(dates.get(pos))).size() * 120);
        holder.grid.setOnDetectScrollListener(new GridScrollListener(this));
        // A recycled row still gets a new adapter and scroll listener, replacing the ones left
        // from its previous position.
        MediaGridAdapter mediaGridAdapter = new MediaGridAdapter(context, ((List) getItem(pos)), summaryView, sheetHandler);
        holder.grid.setAdapter(mediaGridAdapter);
        return view;
    }
}
