package com.tencent.now.app.mainpage.widget.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.R;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.mainpage.logic.BaseLiteDataMgr;

/**
 * A home list page that builds its list only when first shown: onLazyInit sets up the list and
 * its data manager, then the first page is asked for.
 */
public abstract class LazyLiteHomePager extends Fragment {
    protected View rootView;
    protected LiteLiveListView listView;
    protected BaseLiteDataMgr dataMgr;
    protected boolean showing = false;
    private boolean lazyInited = false;
    /** When a page last showed, or left, auto-play; shared by the home pages. */
    protected static long lastShowTime;
    protected static long lastHideTime;

    public abstract int getPagerType();

    /** Sets up the list and creates dataMgr; runs once, the first time the page shows. */
    public abstract void onLazyInit();

    /** The page was left (its owner went away from it). */
    public void onPageLeave() {
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_lite_home_pager, container, false);
        lazyInited = false;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // shown before its view existed: build now
        if (showing) {
            onShow();
        }
    }

    public void onShow() {
        showing = true;
        if (lazyInited || rootView == null) {
            return;
        }
        lazyInited = true;
        // The list is there only once built: the pages take a null list as not built yet.
        listView = (LiteLiveListView) rootView.findViewById(R.id.listview);
        onLazyInit();
        listView.setPullLoadEnable(isLoadMoreEnabled());
        if (dataMgr != null) {
            dataMgr.requestRefresh();
        }
    }

    public void onHide() {
        showing = false;
    }

    /** In a view pager (the user page's feed tab) the page shows when it becomes the current one. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onShow();
        } else {
            showing = false;
        }
    }
}
