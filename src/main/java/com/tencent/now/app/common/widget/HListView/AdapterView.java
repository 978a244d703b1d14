package com.tencent.now.app.common.widget.HListView;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The parent of a list of items, named by item listeners beside the item they report.
 */
public abstract class AdapterView<T> extends ViewGroup {

    public AdapterView(Context context) {
        super(context);
    }
}
