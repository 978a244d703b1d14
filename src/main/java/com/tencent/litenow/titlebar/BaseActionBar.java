/*
 * Base for title bars, holding a constructor-supplied Context and a root view that subclasses set.
 */
package com.tencent.litenow.titlebar;

import android.content.Context;
import android.view.View;

public abstract class BaseActionBar {

    public View rootView = null;
    public Context context = null;

    public BaseActionBar(Context context) {
        this.context = context;
    }
}
