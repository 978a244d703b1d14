package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

/** The empty row of the follow list. */
public class FollowNoAnchorView extends BaseNoAnchorView {
    public FollowNoAnchorView(Context context) {
        super(context);
    }
}
