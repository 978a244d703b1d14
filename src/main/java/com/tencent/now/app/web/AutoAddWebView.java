/*
 * Keeps at most one WebView. The first show creates it and adds it to the activity's content
 * frame; later shows only move it and load the new URL. The rect string is parsed into size and
 * margins scaled from dp. An empty URL or a missing activity does nothing, and a bad rect is
 * logged and ignored. destroy removes and destroys the view and forgets the activity, so show does
 * nothing until init runs again.
 */
package com.tencent.now.app.web;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;

/**
 * A web page that a page in a room pops up over the room: show adds it to the activity's content
 * at the given place, destroy takes it away. The place is "left,top,width,height" in dp.
 */
public class AutoAddWebView {
    private static final String TAG = "AutoAddWebView";

    private Activity activity;
    private WebView webView;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void show(String url, String rect) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        FrameLayout.LayoutParams params = toLayoutParams(rect);
        if (params == null) {
            LogUtil.error(TAG, "bad rect " + rect);
            return;
        }
        if (webView == null) {
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(webView, params);
        } else {
            webView.setLayoutParams(params);
        }
        webView.loadUrl(url);
    }

    private FrameLayout.LayoutParams toLayoutParams(String rect) {
        if (TextUtils.isEmpty(rect)) {
            return null;
        }
        // Exactly four comma-separated numbers are needed; any other count returns null.
        String[] parts = rect.split(",");
        if (parts.length != 4) {
            return null;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int[] values = new int[4];
        try {
            for (int i = 0; i < 4; i++) {
                // Rounds to the nearest pixel: 15dp at density 1.5 is 22.5, and adding 0.5 before
                // the cast gives 23.
                values[i] = (int) (Float.parseFloat(parts[i].trim()) * density + 0.5f);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        // Example: "10,20,100,50" at density 2 gives a 200x100 view with a left margin of 20 and a
        // top margin of 40.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(values[2], values[3]);
        params.leftMargin = values[0];
        params.topMargin = values[1];
        return params;
    }

    public void destroy() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        activity = null;
    }
}
