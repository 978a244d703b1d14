package com.tencent.now.app.mainpage.logic;

/** Told when a home list's data changes, loads for the first time, or finishes a refresh. */
public interface RefreshListener {
    void onDataChanged();

    /** Lists that don't mark their first load ignore it. */
    default void onFirstLoad() {
    }

    void onRefreshComplete();
}
