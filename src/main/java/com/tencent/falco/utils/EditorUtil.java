/*
 * Input filters for text fields: they strip CR and LF from typed or pasted text and cut it so the
 * whole field stays within a length budget. The base filter counts characters. The subclass
 * overrides length(), so the same trimming loop counts ASCII as one and every other char as two.
 */
package com.tencent.falco.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class EditorUtil {

    /**
     * Drops line breaks and keeps the text within maxLength characters.
     */
    public static class DisableEnterEditLengthFilter implements InputFilter {
        public final int maxLength;

        public DisableEnterEditLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        /**
         * The overridable measure, used both for the kept text and for each new character, so room
         * and count are always in the same unit.
         */
        public int length(CharSequence text) {
            return text.length();
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder input = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c != '\n' && c != '\r') {
                    input.append(c);
                }
            }
            // Measures the field text that survives the edit: everything before dstart and after
            // dend. E.g. maxLength 10 with 8 characters kept leaves room 2, so pasting "xyz" keeps
            // "xy".
            int kept = length(dest.subSequence(0, dstart)) + length(dest.subSequence(dend, dest.length()));
            int room = maxLength - kept;
            int count = 0;
            int cut = 0;
            // Takes new characters one at a time until the next one would exceed room; a negative
            // room keeps none.
            while (cut < input.length()) {
                int next = count + length(input.subSequence(cut, cut + 1));
                if (next > room) {
                    break;
                }
                count = next;
                cut++;
            }
            // Null tells Android to accept the source unchanged. It is returned only when no line
            // break was removed and nothing was cut, which keeps any spans in the source.
            if (cut == end - start && input.length() == end - start) {
                return null;
            }
            return input.subSequence(0, cut);
        }
    }

    /**
     * As DisableEnterEditLengthFilter, counting a Chinese character as two and a Latin one as one.
     */
    public static class DisableEnterEditLengthFilterChEn extends DisableEnterEditLengthFilter {
        public DisableEnterEditLengthFilterChEn(int maxLength) {
            super(maxLength);
        }

        @Override
        public int length(CharSequence text) {
            int length = 0;
            for (int i = 0; i < text.length(); i++) {
                // Char values below 0x80 count 1 and all others count 2, so "中a" measures 3 and a
                // surrogate pair counts 4.
                length += text.charAt(i) < 0x80 ? 1 : 2;
            }
            return length;
        }
    }
}
