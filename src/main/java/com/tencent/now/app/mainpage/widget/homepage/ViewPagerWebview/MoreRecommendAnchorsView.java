package com.tencent.now.app.mainpage.widget.homepage.ViewPagerWebview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.now.R;

/** The footer under the last feed of the follow list, pointing to more recommended anchors. */
public class MoreRecommendAnchorsView extends LinearLayout {
    public MoreRecommendAnchorsView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_more_recommend_anchors, this, true);
    }
}
