package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.now.R;

/** The header a home list shows while offline or logged out. */
public class HomepageNoNetView extends LinearLayout {
    public HomepageNoNetView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_homepage_no_net, this, true);
    }
}
