/*
 * Orders strings of the form "month year", both parts integers separated by a space, newest first.
 * Years are compared descending, and months decide only when the years are equal. Example: "3
 * 2020" sorts before "11 2019".
 */
package com.dratedor.webstr.webstrapp.service;

import java.util.Comparator;
import java.util.StringTokenizer;

final class MonthYearComparator implements Comparator {
    /**
     * Each argument needs two space-separated tokens. Otherwise nextElement throws
     * NoSuchElementException, and a non-numeric token makes parseInt throw NumberFormatException.
     */
    public int compareMonthYear(String element1, String element2) {
        int result = 0;
        StringTokenizer tokenizer = new StringTokenizer(element1, " ");
        String month1 = tokenizer.nextElement().toString();
        String year1 = tokenizer.nextElement().toString();
        tokenizer = new StringTokenizer(element2, " ");
        String month2 = tokenizer.nextElement().toString();
        String year2 = tokenizer.nextElement().toString();

        Integer int1 = Integer.parseInt(year1);
        Integer int2 = Integer.parseInt(year2);
        if (int1.intValue() == int2.intValue()) {
            int1 = Integer.parseInt(month1);
            int2 = Integer.parseInt(month2);
            // Arguments are swapped to sort descending. For "3 2020" against "11 2020", 11
            // compareTo 3 is positive, so November sorts ahead of March.
            result = int2.compareTo(int1);
        } else
            result = int2.compareTo(int1);

        return result;
    }

    @Override
    public int compare(Object element1, Object element2) {
        // A non-String element throws ClassCastException here.
        return compareMonthYear((String) element1, (String) element2);
    }
}
