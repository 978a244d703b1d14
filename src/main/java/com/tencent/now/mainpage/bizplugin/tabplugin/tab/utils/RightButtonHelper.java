/*
 * Maps a right-button name, compared without regard to case, to a drawable, and for the name
 * "search" opens the search screen and reports the click.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.mainpage.R;

public class RightButtonHelper {
    public static int getIconResId(String name) {
        // 0 is returned for an empty or null name and for any name other than search or filter.
        int resId = 0;
        if (TextUtils.isEmpty(name)) {
            return resId;
        }
        if ("search".compareToIgnoreCase(name) == 0) {
            resId = R.drawable.search;
        } else if ("filter".compareToIgnoreCase(name) == 0) {
            resId = R.drawable.filter;
        }
        return resId;
    }

    public static boolean openSearchIfMatch(String name) {
        boolean isMatched = false;
        if (TextUtils.isEmpty(name)) {
            return isMatched;
        }
        // "Search" or "SEARCH" also match, since the comparison ignores case.
        if ("search".compareToIgnoreCase(name) == 0) {
            Intent intent = new Intent("com.tencent.litenow.search");
            // Starts the implicit action from whichever activity is currently on top.
            AppRuntime.getActivityMgr().getTopActivity().startActivity(intent);
            ReportTask reportTask = new ReportTask();
            // Reports module search with action click, only after the activity has been started.
            reportTask.setModule("search").setAction("click").report();
            isMatched = true;
        }
        return isMatched;
    }
}
