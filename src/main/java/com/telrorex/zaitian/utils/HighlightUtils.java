/*
 * Colours every occurrence in a string of each single character of a search key, for showing
 * matches in a text view.
 */
package com.telrorex.zaitian.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class HighlightUtils {

    public static SpannableString highlightText(int color, String key, String s) throws Exception {
        if (TextUtils.isEmpty(key)) {
            return SpannableString.valueOf(s);
        }

        SpannableString span = new SpannableString(s);
        // Each key character is matched on its own, not the key as a whole: key "ab" on "abca"
        // colours positions 0, 3 and 1. A repeated key character adds a second span on the same
        // positions.
        for (int i = 0; i < key.length(); i++) {
            String m = key.charAt(i) + "";
            if (s.contains(m))//高亮
            {
                int fromPosition = s.indexOf(m);
                while (fromPosition != -1) {
                    ForegroundColorSpan p = new ForegroundColorSpan(color);
                    span.setSpan(p, fromPosition, fromPosition + m.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    fromPosition = s.indexOf(m, fromPosition + m.length());
                }
            }
        }
        return span;
    }
}
