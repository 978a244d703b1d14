package com.tencent.now.app.mainpage.logic;

/** Told when a home list's data changes, loads for the first time, or finishes a refresh. */
public interface RefreshListener {
    void onDataChanged();

    /** Lists that don't mark their first load ignore it. */
    default void onFirstLoad() {
    }

    void onRefreshComplete();

    /** A feed list tells whether every page is in; the home pager learns it from its status listener instead. */
    default void setAllLoaded(boolean allLoaded) {
    }

    /** A load in progress (true) or done (false): the list shows its loading header meanwhile. */
    void onLoadingChanged(boolean isLoading);

    /** Puts the first data row just under the list's header offset. */
    void scrollToHeaderOffset();
}
