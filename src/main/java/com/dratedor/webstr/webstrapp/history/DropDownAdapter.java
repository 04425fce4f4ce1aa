/*
 * Shows month labels as a checkbox list and filters the shared media grid by the checked ones.
 * Selection state lives in DropDownListActivity.selectedFlags, which uses the same indices as
 * items. The static selectedCount, firstSelected and filter outlive any single adapter.
 * toggleSelection flips one flag and updates the summary label and the filter text. updateGroups
 * maps each checked label to its file list from DropDownListActivity.fileMap, orders the map
 * newest first and installs a new DateGroupAdapter on DropDownListActivity.fileGrid.
 */
package com.dratedor.webstr.webstrapp.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.activities.DropDownListActivity;
import com.dratedor.webstr.webstrapp.handlers.MediaSheetHandler;
import com.dratedor.webstr.webstrapp.helpers.AppFonts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * [WebStr]
 * Drop Down Adapter Class
 */
public class DropDownAdapter extends BaseAdapter {

    /**
     * Dates to be filtered
     */
    private ArrayList items;
    /**
     * Layout Inflater
     */
    private LayoutInflater inflater;
    /**
     * Grid Group Adapter
     */
    private DateGroupAdapter gridAdapter;
    /**
     * Title View
     */
    private TextView summaryView;
    /**
     * Holder
     */
    private DropDownViewHolder holder;
    /**
     * {@link MediaSheetHandler}
     */
    private MediaSheetHandler host;
    /**
     * Current Selection Count
     */
    private static int selectedCount = 0;
    /**
     * First Selection in case of Multiple
     */
    private static String firstSelected = "";
    /**
     * Previous Filter
     */
    private static String filter = "";

    /**
     * Adapter Constructor
     *
     * @param context   {@link Context}
     * @param items     dates to be filtered
     * @param title     View
     * @param delegator {@link MediaSheetHandler}
     */
    public DropDownAdapter(Context context, ArrayList items,
                           TextView title, MediaSheetHandler delegator) {
        // The caller's list is copied, so later changes to it do not change the row count.
        this.items = new ArrayList();
        this.items.addAll(items);

        inflater = LayoutInflater.from(context);
        summaryView = title;
        host = delegator;
    }

    /**
     * Get Previous Filter
     *
     * @return String
     */
    public static String getFilter() {
        return filter;
    }

    /**
     * Toggle Checkbox Selection of one rows
     *
     * @param position row position
     */
    void toggleSelection(int position) {
        int i;

        // selectedCount is changed only here, so it matches selectedFlags only while every flag
        // change goes through this method.
        if (!DropDownListActivity.selectedFlags[position]) {
            DropDownListActivity.selectedFlags[position] = true;
            ++selectedCount;
        } else {
            DropDownListActivity.selectedFlags[position] = false;
            --selectedCount;
        }

        // With nothing checked the label goes back to the prompt, but the filter keeps its last
        // value.
        if (selectedCount == 0) {
            summaryView.setText(R.string.select_string);
        } else {
            // The scan finds the checked row with the lowest index, which is not necessarily the
            // row clicked first.
            if (selectedCount == 1) {
                for (i = 0; i < DropDownListActivity.selectedFlags.length; ++i) {
                    if (DropDownListActivity.selectedFlags[i]) {
                        firstSelected = (String) items.get(i);
                        break;
                    }
                }

                summaryView.setText(firstSelected);
                setFilter(firstSelected);
            } else if (selectedCount > 1) {
                for (i = 0; i < DropDownListActivity.selectedFlags.length; ++i) {
                    if (DropDownListActivity.selectedFlags[i]) {
                        firstSelected = (String) items.get(i);
                        break;
                    }
                }

                // With rows 1, 4 and 6 checked and items[1] = "A", this gives "A & 2 more"; the
                // filter text is the same string.
                summaryView.setText(firstSelected + " & " + (selectedCount - 1) + " more");
                setFilter(firstSelected + " & " + (selectedCount - 1) + " more");
            }
        }
    }

    /**
     * Re-populate Adapter Grid View
     *
     * @param filteredRecords Filtered Records
     */
    private void showGroupedGrid(Map filteredRecords) {
        // The inflated layout only supplies a context; the grid is emptied of its old adapter by
        // setting a new one.
        DropDownListActivity.fileGrid.invalidateViews();
        View gridView = inflater.inflate(R.layout.group_grid_view, null);

        gridAdapter = new DateGroupAdapter(gridView.getContext(), filteredRecords, DropDownListActivity.fileSizeText, host);
        gridAdapter.notifyDataSetChanged();

        DropDownListActivity.fileGrid.setAdapter(gridAdapter);
    }

    /**
     * Update Filtered Grid Group
     */
    final void updateGroups() {
        int i;
        // The capacity is a sizing hint only; the map grows as needed.
        Map filterGroups = new HashMap<String, ArrayList>(selectedCount);

        for (i = 0; i < DropDownListActivity.selectedFlags.length; ++i) {
            if (DropDownListActivity.selectedFlags[i]) {
                // If fileMap has no entry for a label, the map stores null for it.
                filterGroups.put(items.get(i), DropDownListActivity.fileMap.get(items.get(i)));
            }
        }

        // With nothing checked the grid shows the full, unfiltered fileMap.
        if (!filterGroups.isEmpty()) {
            Map sortedGroups = new LinkedHashMap<String, ArrayList>();
            List sortedLabels = new ArrayList(filterGroups.keySet());
            Iterator labelIterator;

            // SelectionComparator orders the labels by year and then month, newest first; the
            // LinkedHashMap below keeps that order.
            Collections.sort(sortedLabels, new SelectionComparator(this));
            labelIterator = sortedLabels.iterator();

            while (labelIterator.hasNext()) {
                String tmpLabel = (String) labelIterator.next();
                // Keeps the first two space-separated tokens, so "X Y Z" becomes "X Y". A label
                // with fewer than two tokens throws NoSuchElementException. Two labels with the
                // same first two tokens collapse into one entry, and the later one wins.
                StringTokenizer st = new StringTokenizer(tmpLabel, " ");
                String groupLabel = st.nextElement().toString() + " " + st.nextElement().toString();

                sortedGroups.put(groupLabel, filterGroups.get(tmpLabel));
            }

            filterGroups.clear();
            showGroupedGrid(sortedGroups);
        } else {
            showGroupedGrid(DropDownListActivity.fileMap);
        }
    }

    /**
     * Set new Filter
     *
     * @param selectionLabel New Filter
     */
    public void setFilter(String selectionLabel) {
        filter = selectionLabel;
    }

    /**
     * Get Count of Filter Items
     *
     * @return Integer Count
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Adapter Get Item
     *
     * @param i position
     * @return null
     */
    @Override
    public Object getItem(int i) {
        // Rows are built straight from items in getView, so no item object or id is exposed.
        return null;
    }

    /**
     * Adapter Get Item Id
     *
     * @param i position
     * @return 0
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Adapter  List Item View
     *
     * @param position    list row position
     * @param convertView view id
     * @param parent      ViewGroup
     * @return View row id
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call because convertView is ignored; the holder field
        // then always points to the last row built.
        View itemView = inflater.inflate(R.layout.drop_down_list_row, null);
        holder = new DropDownViewHolder(this);

        holder.checkBox = (CheckBox) itemView.findViewById(R.id.DropDownList_checkbox);
        holder.checkBox.setTypeface(AppFonts.typeface);

        itemView.setTag(holder);
        holder.checkBox.setText((CharSequence) items.get(position));
        holder.checkBox.setOnClickListener(new DropDownClickListener(this, position));

        // Each row's checked state is read from selectedFlags, so a redrawn row shows the current
        // selection.
        if (DropDownListActivity.selectedFlags[position]) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return itemView;
    }
}
