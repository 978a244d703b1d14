/*
 * Hosts the anchor rank strip. onCreate inflates layout_anchor_rank into the given ViewStub and
 * wires its RankCtrlView with the adapter's logger and data reporter. Data passed to setRankData
 * goes straight to that view, which cycles the entries and reports each entry's exposure. The
 * view's background and visibility changes are applied to the inflated root. A tap on the root
 * hands the entry currently shown to the AnchorRankListener. The adapter and listener are plain
 * fields read when they are used.
 */
package com.tencent.ilive.anchorrankcomponent;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;

import com.tencent.ilive.anchorrankcomponent.view.RankCtrlView;
import com.tencent.ilive.anchorrankcomponent_interface.AnchorRankComponent;
import com.tencent.ilive.anchorrankcomponent_interface.AnchorRankComponentAdapter;
import com.tencent.ilive.anchorrankcomponent_interface.AnchorRankListener;
import com.tencent.ilive.anchorrankcomponent_interface.model.ComponentAnchorRankData;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class AnchorRankComponentImpl extends UIBaseComponent implements AnchorRankComponent {
    /**
     * Inflated layout; it takes the rank view's background and visibility and carries the click
     * listener.
     */
    public View mRootView;
    public AnchorRankComponentAdapter mRankAdapter;
    public AnchorRankListener          mRankListener;
    public RankCtrlView                mRankCtrlView;

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setRankData(ComponentAnchorRankData data) {
        // Only valid after onCreate has inflated the stub, because mRankCtrlView is assigned
        // only there.
        mRankCtrlView.setRankDataList(data.rankList);
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);

        // Any other view is ignored, which leaves mRootView and mRankCtrlView null.
        if (view instanceof ViewStub) {
            final ViewStub viewStub = (ViewStub)view;
            viewStub.setLayoutResource(R.layout.layout_anchor_rank);
            mRootView = viewStub.inflate();
            mRankCtrlView = mRootView.findViewById(R.id.anchor_rank);
            // setRankAdapter must be called before onCreate, because the adapter is
            // dereferenced here.
            mRankCtrlView.setLogger(mRankAdapter.getLogger());
            mRankCtrlView.setDataReporter(mRankAdapter.getDataReporter());
            // Applies rank view changes to the whole strip, so an empty rank list hides the root.
            mRankCtrlView.setRankCtrlListener(new RankCtrlView.RankCtrlListener() {
                @Override
                public void onBackgroundChanged(Drawable backgroundDrawable) {
                    mRootView.setBackground(backgroundDrawable);
                }

                @Override
                public void onVisibilityChanged(int visibility) {
                    mRootView.setVisibility(visibility);
                }
            });

            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logging goes through the adapter, so the adapter must still be set when a
                    // click arrives.
                    mRankAdapter.getLogger().i("AnchorRankComponentImpl", "mRootView onClick");
                    if (mRankListener != null) {
                        // Clicks that arrive before the first entry has started, while curRankData
                        // is still null, are dropped.
                        if (mRankCtrlView != null && mRankCtrlView.getCurRankData() != null) {
                            mRankListener.onClickRankView(v, mRankCtrlView.getCurRankData());
                        }
                    }
                }
            });

        }

    }

    @Override
    public void setRankListener(AnchorRankListener rankListener) {
        // Read at click time, so the listener may be set before or after onCreate.
        this.mRankListener = rankListener;
    }

    @Override
    public void setRankAdapter(AnchorRankComponentAdapter rankAdapter) {
        this.mRankAdapter = rankAdapter;
    }
}
