/*
 * Splits the text of a multi-entry autocomplete field into tokens separated only by commas, so
 * spaces stay inside a token and are not treated as separators.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

/**
 * Custom tokenizer for setting email ids separated only by ","
 */
class EmailTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    final SendEmailActivity activity;

    EmailTokenizer(SendEmailActivity activity) {
        this.activity = activity;
    }

    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;

        while (i > 0 && text.charAt(i - 1) != ',') {
            i--;
        }
        while (i < cursor && text.charAt(i) == ',') {
            i++;
        }

        return i;
    }

    /**
     * Returns the index of the first comma at or after the cursor, or the text length if there is
     * none.
     */
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        int len = text.length();

        while (i < len) {
            if (text.charAt(i) == ',') {
                return i;
            } else {
                i++;
            }
        }

        return len;
    }

    public CharSequence terminateToken(CharSequence text) {
        int i = text.length();

        while (i > 0 && text.charAt(i - 1) == ' ') {
            i--;
        }

        if (i > 0 && text.charAt(i - 1) == ',') {
            return text;
        } else {
            // For styled text, the comma is appended and every span over the original range is
            // copied across, so the suggestion keeps its styling.
            if (text instanceof Spanned) {
                SpannableString sp = new SpannableString(text + ",");
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                        Object.class, sp, 0);
                return sp;
            } else {
                return text + ",";
            }
        }
    }
}
