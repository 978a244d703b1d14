package com.tencent.now.app.mainpage.widget.homepage.viewmodel;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import com.tencent.now.R;
import com.tencent.now.app.mainpage.data.BaseHomepageData;
import com.tencent.now.app.mainpage.widget.homepage.BaseHomepageListItem;
import com.tencent.now.databinding.LayoutFailedFollowFeedViewBinding;

/**
 * A feed of the follow list whose publishing failed: a line of text in a zone whose tap is the
 * row's own tap, handed to the row's click listener.
 */
public class FailedFollowFeedViewModel extends BaseHomepageListItem {
    /** The line the row shows. */
    public String text;

    public FailedFollowFeedViewModel(Context context) {
        super(context);
        LayoutFailedFollowFeedViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_failed_follow_feed_view, this, true);
        binding.setViewModel(this);
    }

    @Override
    public void setParams(BaseHomepageData data) {
    }

    public void onClick() {
        performClick();
    }
}
