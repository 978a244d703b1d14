package com.tencent.now.app.SubscribeRecommend.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.now.R;

/** One of the three anchors of a recommend row: a pickable avatar, the nick and a line under it. */
public class SimpleRecommendSubscribeItemView extends FrameLayout {

    public SimpleRecommendSubscribeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_simple_recommend_subscribe_item, this, true);
    }
}
