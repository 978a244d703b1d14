/*
 * The layout field must be set and the layout must have been laid out first, because the row
 * counts come from its lineCounts.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the children of the first lineCount lines of the layout.
 */
public class LimitLinesTask implements Runnable
{
    public int lineCount = 0;
    public FlowLayout layout;

    @Override
    public void run()
    {
        // Caps lineCount at the number of recorded rows; for example, lineCounts [3, 2, 4] with
        // lineCount 2 keeps 5 children, and lineCount 0 removes all children.
        int numRows = lineCount > layout.lineCounts.size() ? layout.lineCounts.size() : lineCount;
        int _limit = 0;
        for (int i = 0; i < numRows; i++)
        {
            _limit += layout.lineCounts.get(i).intValue();
        }

        // The kept children are collected before removeAllViews, which detaches them all, and are
        // then re-added in the same order.
        List<View> retain = new ArrayList<View>();
        for (int i = 0; i < _limit; i++)
        {
            retain.add(layout.getChildAt(i));
        }
        layout.removeAllViews();
        for (View r : retain)
        {
            layout.addView(r);
        }
    }
}
