package com.tencent.now.app.common.widget;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

/**
 * Helpers for views inside list rows.
 */
public class ListViewHelper {

    /**
     * The tag of the list row that holds the view (the row is the ancestor whose parent is the
     * list), or null when the view is in no list.
     */
    public static Object getItemTag(View view) {
        View row = view;
        while (row != null) {
            ViewParent parent = row.getParent();
            if (parent instanceof AdapterView) {
                return row.getTag();
            }
            row = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
