/*
 * Turns a downward drag on a web page that is already at its top into a refresh, and leaves every
 * other touch to the page. onInterceptTouchEvent follows each gesture from ACTION_DOWN and claims
 * the rest of it once a pull starts; onTouchEvent then handles the claimed events and checks the
 * distance on release. The two handlers share the pulling flag and the down point.
 */
package com.tencent.now.app.web.webframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a page's WebView. While refresh is enabled, a downward pull of the page scrolled to its top
 * past the trigger distance refreshes it. With horizontal interception on, sideways drags stay with
 * the page (for its own sliders) and never start a pull.
 */
public class CustomPullRefreshLayout extends FrameLayout implements IWebRefreshParent {

    /**
     * In dp; the constructor scales it to pixels, e.g. 64 × 2.0 density = 128 px.
     */
    private static final int TRIGGER_DP = 64;

    private OfflineWebView webView;
    private RefreshListener refreshListener;
    private boolean enableRefresh;
    private boolean interceptHorizonScroll;
    private final int touchSlop;
    private final float triggerDistance;
    private float downX;
    private float downY;
    private boolean pulling;

    public CustomPullRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setInterceptHorizonScroll(boolean intercept) {
        this.interceptHorizonScroll = intercept;
    }

    @Override
    public void attachWebView(OfflineWebView webView) {
        this.webView = webView;
        // A web view that already has a parent becomes the refresh target but is not added again,
        // since adding a child that has a parent throws.
        if (webView.getParent() == null) {
            addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    @Override
    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void startRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        } else if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void release() {
        // Only drops the references; the web view stays a child of this layout.
        refreshListener = null;
        webView = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || webView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each new gesture starts unclaimed.
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (interceptHorizonScroll && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                // Example: with a 16 px slop, a finger 20 px below its down point while the page
                // is at scroll 0 sets pulling, so this returns true and takes the gesture.
                if (dy > touchSlop && webView.getScrollY() == 0) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            pulling = false;
            // Measured from the down point: with a 128 px trigger, a release 100 px lower ends the
            // pull without refreshing.
            if (ev.getY() - downY >= triggerDistance) {
                startRefresh();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
        }
        return true;
    }
}
