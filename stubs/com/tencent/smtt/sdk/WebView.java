// Stand-in for the X5 WebView SDK (com.tencent.smtt.sdk.WebView): the X5 browser core is not here, so the view is the system
// android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view that draws the page; the system WebView draws it itself. */
    public View getView() {
        return this;
    }
}
