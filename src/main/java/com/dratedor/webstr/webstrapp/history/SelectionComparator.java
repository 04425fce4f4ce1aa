/*
 * Orders labels of the form "month year" newest first: by year descending, then by the month
 * number from MediaLibrary.parseMonth, also descending.
 */
package com.dratedor.webstr.webstrapp.history;

import com.dratedor.webstr.webstrapp.service.MediaLibrary;

import java.util.Comparator;
import java.util.StringTokenizer;

/**
 * Sorts selection labels in descending order
 */
class SelectionComparator implements Comparator {

    SelectionComparator(DropDownAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Each label needs at least two tokens and a numeric second token; otherwise tokenizing or
     * Integer.parseInt throws out of the sort.
     */
    public int compareSelections(String selectionX, String selectionY) {
        StringTokenizer st = new StringTokenizer(selectionX, " ");
        int monthX = MediaLibrary.parseMonth(st.nextElement().toString());
        String yearX = st.nextElement().toString();
        st = new StringTokenizer(selectionY, " ");
        int monthY = MediaLibrary.parseMonth(st.nextElement().toString());
        String yearY = st.nextElement().toString();
        Integer x = Integer.parseInt(yearX);
        Integer y = Integer.parseInt(yearY);
        int result;

        if (x.intValue() == y.intValue()) {
            // The operands are swapped to get descending order: for months 3 (x) and 7 (y) in the
            // same year, the result is positive, so y sorts first.
            result = Integer.valueOf(monthY).compareTo(monthX);
        } else {
            result = y.compareTo(x);
        }

        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSelections((String) lhs, (String) rhs);
    }

    final DropDownAdapter adapter;
}
