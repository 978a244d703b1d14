package com.tencent.ilive.supervisionhistorycomponent.ui;

/**
 * Callbacks from the history data manager to the list page.
 */
public interface RefreshListener {

    public void onRefreshStart();

    public void onDataChanged();

    // noMore is true when loading further pages should be disabled
    public void onLoadFinished(boolean noMore);
}
