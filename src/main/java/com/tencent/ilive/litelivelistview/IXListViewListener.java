package com.tencent.ilive.litelivelistview;

/**
 * What a LiteLiveListView asks of its owner when pulled down or scrolled to its end.
 */
public interface IXListViewListener {
    void onRefresh();

    void onLoadMore();
}
