package com.tencent.ilive.uicomponent;

import android.view.View;

/**
 * Base of the UI components: the component factory creates it in the view its module gives it, and
 * the module destroys it with the page.
 */
public abstract class UIBaseComponent implements UIOuter {
    public View rootView;

    public void onCreate(View rootView) {
        this.rootView = rootView;
    }

    public void onDestroy() {
    }
}
