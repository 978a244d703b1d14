package com.tencent.now.app.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tencent.now.R;

/**
 * The "more" menu of a feed in the follow list: its publisher may delete it, anyone else may
 * report it. A choice closes the menu and goes to the listener.
 */
public class FollowFeedMoreDialog extends Dialog implements View.OnClickListener {

    public interface OnOprateListener {
        void onDelete();

        void onReport();
    }

    private OnOprateListener listener;

    public FollowFeedMoreDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_follow_feed_more);
        findViewById(R.id.follow_feed_more_delete).setOnClickListener(this);
        findViewById(R.id.follow_feed_more_report).setOnClickListener(this);
        findViewById(R.id.follow_feed_more_cancel).setOnClickListener(this);
    }

    public void setOnOprateListener(OnOprateListener listener) {
        this.listener = listener;
    }

    /** isSelf: the signed-in user published the feed, so it offers delete instead of report. */
    public void showDialog(boolean isSelf) {
        findViewById(R.id.follow_feed_more_delete).setVisibility(isSelf ? View.VISIBLE : View.GONE);
        findViewById(R.id.follow_feed_more_report).setVisibility(isSelf ? View.GONE : View.VISIBLE);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.follow_feed_more_delete) {
            listener.onDelete();
        } else if (v.getId() == R.id.follow_feed_more_report) {
            listener.onReport();
        }
    }
}
