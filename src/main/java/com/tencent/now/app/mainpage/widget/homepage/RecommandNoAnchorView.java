package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

/** The empty row of the recommend list. */
public class RecommandNoAnchorView extends BaseNoAnchorView {
    public RecommandNoAnchorView(Context context) {
        super(context);
    }
}
