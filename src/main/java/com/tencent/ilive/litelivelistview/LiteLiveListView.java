/*
 * Extends ListView with a text header for pull-to-refresh and a LiteLiveListViewFooter for
 * load-more. onTouchEvent measures how far the list is pulled down while its first row shows, and
 * starts a refresh if released past pullRefreshDistance. onScroll starts a load once the end of
 * the list comes into view. The refreshing and loading flags block repeats until the owner calls
 * stopRefresh or stopLoadMore. The list is its own scroll listener and forwards scroll events to
 * any listener set from outside.
 */
package com.tencent.ilive.litelivelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top and loads more when scrolled to its end;
 * its owner hears of both through an IXListViewListener and ends them with stopRefresh and
 * stopLoadMore.
 */
public class LiteLiveListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * How far, in dp, the list must be pulled down to refresh.
     */
    public static final int PULL_REFRESH_DP = 60;

    public IXListViewListener listener;
    public OnScrollListener scrollListener;
    public TextView headerView;
    public LiteLiveListViewFooter footerView;
    public boolean pullRefreshEnable = true;
    public boolean pullLoadEnable = true;
    public boolean footerViewEnable = true;
    public boolean refreshing;
    public boolean loading;
    /**
     * -1 marks "no gesture"; a move arriving then uses its own position as the start, so its first
     * delta is 0.
     */
    public float lastY = -1;
    /**
     * Downward pull in pixels built up over the current gesture; reset on down, up and cancel.
     */
    public float pulled;

    public LiteLiveListView(Context context) {
        super(context);
        init(context);
    }

    public LiteLiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiteLiveListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(View.GONE);
        // Header and footer are added as non-selectable rows; they count in totalItemCount, which
        // onScroll subtracts.
        addHeaderView(headerView, null, false);
        footerView = new LiteLiveListViewFooter(context);
        addFooterView(footerView, null, false);
        // super is called because the override below only stores an outside listener, and the list
        // must stay registered itself to see scrolls.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The outside listener is called from onScrollStateChanged and onScroll, after this list's
        // own load-more check.
        this.scrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Disabling hides the header but leaves refreshing as it is.
        if (!enable) {
            hideHeader();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!enable) {
            // Disabling clears loading; either way the footer goes back to its normal state, so a
            // later enable can start a new load right away.
            loading = false;
        }
        footerView.setState(LiteLiveListViewFooter.STATE_NORMAL);
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * false takes the footer out of the list for good.
     */
    public void setFooterViewEnable(boolean enable) {
        if (footerViewEnable && !enable) {
            // Only the change from enabled to disabled removes the footer, so repeated false calls
            // don't remove it twice; footerView is still updated by the other methods.
            removeFooterView(footerView);
        }
        footerViewEnable = enable;
    }

    /**
     * For lists that change often (the chat): no scrolling or animation caches, no faded edges.
     */
    public void setLowPerformanceMode() {
        setScrollingCacheEnabled(false);
        setAnimationCacheEnabled(false);
        setVerticalFadingEdgeEnabled(false);
    }

    public LiteLiveListViewFooter getFooterView() {
        return footerView;
    }

    public void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    public void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    public void hideHeader() {
        headerView.setVisibility(View.GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        hideHeader();
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setState(LiteLiveListViewFooter.STATE_NORMAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, unaffected by the list's own scrolling.
                lastY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The pull is tracked only at the first row; once started, upward moves shrink it
                // too: 30 px down then 50 px up gives max(0, 30 - 50) = 0 and hides the header.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (deltaY > 0 || pulled > 0)) {
                    pulled = Math.max(0, pulled + deltaY);
                    headerView.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
                    // The header switches to the release prompt once the pull reaches the refresh
                    // distance.
                    headerView.setText(pulled >= pullRefreshDistance() ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // At a density of 2 the distance is 120 px, so releasing after a 130 px pull
                // starts a refresh, while 100 px only hides the header; during a refresh the
                // header stays.
                if (pullRefreshEnable && !refreshing && pulled >= pullRefreshDistance()) {
                    startRefresh();
                } else if (!refreshing) {
                    hideHeader();
                }
                pulled = 0;
                break;
            default:
                break;
        }
        // Every event still reaches ListView, so the list scrolls normally during a pull.
        return super.onTouchEvent(ev);
    }

    public final float pullRefreshDistance() {
        return PULL_REFRESH_DP * getResources().getDisplayMetrics().density;
    }

    public final void startRefresh() {
        // refreshing blocks new pulls and keeps the header up with its refreshing text until
        // stopRefresh.
        refreshing = true;
        headerView.setVisibility(View.VISIBLE);
        headerView.setText("正在刷新...");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Asks for more once the last row shows; again only after stopLoadMore.
     */
    public final void startLoadMore() {
        loading = true;
        // loading stays true until stopLoadMore or setPullLoadEnable(false), so the many onScroll
        // calls that follow do not ask again.
        footerView.setState(LiteLiveListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header and footer are not rows: with one of each and 10 rows, totalItemCount is 12 and
        // items is 10; an empty list never loads.
        int items = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // Fires once the last position, the footer while it is attached, is within view.
        if (pullLoadEnable && !loading && items > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
