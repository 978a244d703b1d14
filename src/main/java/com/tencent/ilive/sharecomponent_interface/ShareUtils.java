/*
 * Turns a text into share tags by splitting it on '#' pairs and wrapping any piece that is not
 * already a tag.
 */
package com.tencent.ilive.sharecomponent_interface;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具方法
 */

public class ShareUtils {

    /**
     * Example: "a#b#c" splits into "a", "#b#" and "c", and the result is "#a##b##c#".
     */
    public static String formatTags(String tagsStr) {
        if (TextUtils.isEmpty(tagsStr)) {
            return "";
        }
        List<String> tags = splitTags(tagsStr, null);
        StringBuilder sb = new StringBuilder();
        if (tags != null) {
            int count = tags.size();
            for (int i = 0; i < count; i++) {
                String tag = tags.get(i);
                if (!isTag(tag, i == count - 1)) {
                    sb.append("#").append(tag).append("#");
                } else {
                    sb.append(tag);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reuses the given list only when it is an ArrayList, clearing it first. Each '#'-enclosed run
     * becomes its own item, and the text between runs is kept as plain items.
     */
    public static List<String> splitTags(String str, List<String> list) {
        if (list instanceof ArrayList) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }

        int position = 0;
        int start = str.indexOf('#');

        while (start != -1) {
            int next = str.indexOf('#', start + 1);

            if (next == -1) {
                break;
            }

            // In adjacent "##", the first '#' is dropped and the search restarts at the second
            // one.
            if (next == start + 1) { //## 情况
                start = next;
                continue;
            }

            if (position < start) {
                list.add(str.substring(position, start));
            }
            list.add(str.substring(start, next + 1));
            position = next + 1;
            start = str.indexOf('#', position);
        }
        if (position < str.length()) {
            list.add(str.substring(position));
        }
        return list;
    }

    /**
     * A tag is at least 3 characters long, starts and ends with '#', and has no '#' as its second
     * character.
     */
    public static boolean isTag(String text, boolean routine) {
        int len = text.length();
        return len >= 3 && text.charAt(0) == '#' && text.charAt(len - 1) == '#' && text.charAt(1) != '#';
    }
}
