package com.tencent.now.app.common.widget.listview;

import android.widget.AbsListView;

/**
 * Told which way a list moves: up when its first visible item grows, down when it shrinks.
 */
public interface IScrollDirection {

    void onScrollUp(AbsListView view, int firstVisible);

    void onScrollDown(AbsListView view, int scrollState);
}
