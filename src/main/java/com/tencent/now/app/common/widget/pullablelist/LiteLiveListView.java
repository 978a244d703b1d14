/*
 * Extends ListView with a pull-down header and a load-more footer. Touch moves grow the header
 * while the list sits at its top. On release the header either starts a refresh through
 * IXListViewListener or closes. The list registers itself as its own scroll listener, forwarding
 * events to any outside one. A load-more starts when scrolling stops on the last row or when the
 * footer is tapped. The refreshing and loadingMore flags keep the two from overlapping until the
 * owner calls stopRefresh or stopLoadMore.
 */
package com.tencent.now.app.common.widget.pullablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list that refreshes when pulled down past its header and loads more when its footer is
 * reached or tapped; the owner ends each with stopRefresh / stopLoadMore.
 */
public class LiteLiveListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this, so a 90-px drag grows the header by 50 px.
     */
    private static final float PULL_RATIO = 1.8f;

    private final LinearLayout headerView;
    private final LiteLiveListViewFooter footerView;
    /**
     * Header height, not counting extraHeaderOffset, that a release must reach to refresh: 60 dp,
     * which is 180 px at density 3.
     */
    private final int refreshHeight;
    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    /**
     * Set while a refresh runs; pulling, release handling and load-more are all skipped until
     * resetHeader clears it.
     */
    boolean refreshing;
    /**
     * Set by startLoadMore and cleared only by stopLoadMore, so further load requests are ignored
     * in between.
     */
    boolean loadingMore;
    private int extraHeaderOffset;
    /**
     * Last raw y of the touch stream; -1 means there is none, so the next event seeds it before
     * any delta is taken.
     */
    private float lastY = -1;
    /**
     * True once the footer has been added, or once setFooterViewEnable(false) has barred it.
     */
    private boolean footerAdded;

    public LiteLiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.addView(new ProgressBar(context));
        // Zero height hides the header until a pull or startLoading gives it one.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);
        footerView = new LiteLiveListViewFooter(context);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Calls super, because the override below only stores an outside listener. The list must
        // stay its own scroll listener to notice stops at the end.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the first adapter, so it stays last.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Outside listeners are kept aside and fed from onScroll and onScrollStateChanged, so the
        // list's own registration stays in place.
        this.scrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            resetHeader();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // Hiding the footer leaves it in the list; startLoadMore also checks the flag, so neither
        // a scroll nor a tap loads more.
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * false keeps the footer out of the list for good (it is taken out if already in).
     */
    public void setFooterViewEnable(boolean enable) {
        if (!enable) {
            if (footerAdded) {
                removeFooterView(footerView);
            }
            // Marking the footer as added keeps setAdapter from putting it back.
            footerAdded = true;
        }
    }

    public LiteLiveListViewFooter getFooterView() {
        return footerView;
    }

    /**
     * Room kept above the header, for a bar drawn over the top of the list.
     */
    public void setExtraHeaderOffset(int offset) {
        extraHeaderOffset = offset;
        // Padding pushes the spinner below the bar; setHeaderHeight adds the same offset whenever
        // the header is open.
        headerView.setPadding(0, offset, 0, 0);
    }

    /**
     * Shows the header spinning without asking the listener.
     */
    public void startLoading() {
        refreshing = true;
        setHeaderHeight(refreshHeight);
    }

    public void stopLoading() {
        resetHeader();
    }

    /**
     * Refreshes as if pulled: the header spins and the listener is asked.
     */
    public void autoRefresh() {
        startLoading();
        // Scrolls to the top so the opened header is visible.
        setSelection(0);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        resetHeader();
    }

    public void resetHeader() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(LiteLiveListViewFooter.STATE_NORMAL);
        }
    }

    void startLoadMore() {
        // Returns early while disabled, already loading or refreshing, so one request runs at a
        // time and never during a refresh.
        if (!pullLoadEnabled || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerView.setState(LiteLiveListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    int getHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        // Negative heights clamp to 0, and only an open header gets the offset. With offset 40, a
        // height of 60 becomes 100 and a height of -5 becomes 0.
        params.height = Math.max(0, height) + (height > 0 ? extraHeaderOffset : 0);
        headerView.setLayoutParams(params);
    }

    /**
     * A pull at the top grows the header; let go past the refresh height it refreshes, short of it
     * the header closes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN was seen, the first event seeds lastY, so its delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulls only at the top and only while not refreshing. An open header also follows
                // upward moves, so it can be pushed closed again.
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // The offset is taken off before the damped delta is added, and
                    // setHeaderHeight adds it back. With offset 40, height 100 and delta 18: 60 +
                    // 10 = 70, stored as 110.
                    setHeaderHeight((int) (Math.max(0, getHeaderHeight() - extraHeaderOffset) + deltaY / PULL_RATIO));
                    // Consuming the move keeps the list from scrolling while the header is
                    // dragged.
                    return true;
                }
                break;
            // UP, CANCEL and every other action end the gesture and reset lastY.
            default:
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && getHeaderHeight() > 0) {
                    // Compares the height without its offset: with refreshHeight 180 and offset 0,
                    // a header of 190 refreshes and one of 170 closes.
                    if (getHeaderHeight() - extraHeaderOffset >= refreshHeight) {
                        autoRefresh();
                    } else {
                        resetHeader();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A scroll that comes to rest on the last row (the footer) loads more.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // Needs at least one item besides header and footer, so an empty list never asks for more.
        // Last visible position equal to getCount() - 1 means the final row is in view.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
