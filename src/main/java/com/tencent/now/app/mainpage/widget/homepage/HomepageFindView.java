package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.now.R;

/** The "find" header of a home list, shown to a logged-in user when the page asks for it. */
public class HomepageFindView extends LinearLayout {
    public HomepageFindView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_homepage_find, this, true);
    }
}
