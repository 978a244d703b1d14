package com.tencent.now.app.find.resultpage;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** The view of one find result row; it shows the row's info. */
abstract class BaseFindItem extends LinearLayout {
    /** The lines above and below the row. */
    protected View divider1;
    protected View divider2;

    BaseFindItem(Context context) {
        super(context);
    }

    public abstract void setParams(BaseFindInfo info);
}
