/*
 * Shows one anchor as a vertical column of a play container, the name and the watch count, and
 * keeps the bound AnchorData for taps and the auto-play queries. Until setParams binds an anchor,
 * each query returns null.
 */
package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.mainpage.data.AnchorData;
import com.tencent.now.app.mainpage.data.BaseHomepageData;

/**
 * A recommended anchor's row: name and watchers; it auto-plays the anchor's stream when allowed,
 * and a tap opens the anchor's room.
 */
public class RecommendAnchorView extends BaseHomepageListItem {
    private TextView nameView;
    private TextView watchCountView;
    private FrameLayout playContainer;
    /**
     * Set only by setParams; the click listener and every getter read it.
     */
    private AnchorData anchorData;

    public RecommendAnchorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        playContainer = new FrameLayout(context);
        nameView = new TextView(context);
        watchCountView = new TextView(context);
        // Added in this order, so the play container sits above the name and the watch count.
        addView(playContainer);
        addView(nameView);
        addView(watchCountView);
        // A tap opens the anchor's room: the jump url the anchor came with, else the room's link.
        setOnClickListener(v -> AppRuntime.getTNowHandler().handle(TextUtils.isEmpty(anchorData.jumpUrl)
                ? "tnow://openpage/anchor?roomid=" + anchorData.id : anchorData.jumpUrl, null));
    }

    @Override
    public void setParams(BaseHomepageData data) {
        // Data of another type is ignored and the earlier anchor stays shown.
        if (!(data instanceof AnchorData)) {
            return;
        }
        anchorData = (AnchorData) data;
        nameView.setText(anchorData.name);
        // The count is shown as its plain decimal digits, with no unit or grouping.
        watchCountView.setText(String.valueOf(anchorData.watchCount));
    }

    @Override
    public FrameLayout getAutoPlayView() {
        // A null view tells the caller this anchor must not auto-play, either because nothing is
        // bound yet or because allowPlay is false.
        return anchorData != null && anchorData.allowPlay ? playContainer : null;
    }

    @Override
    public String getAutoPlayUrl() {
        return anchorData != null ? anchorData.rtmpUrl : null;
    }

    @Override
    public String getAnchorId() {
        // The uid goes out as its decimal string, e.g. 10001 becomes "10001".
        return anchorData != null ? String.valueOf(anchorData.getUid()) : null;
    }

    @Override
    public String getLabel() {
        return anchorData != null ? anchorData.tagWording : null;
    }
}
