/*
 * Shows a share panel for the content described by the intent extras, then closes the activity
 * once the panel goes away. The title comes from the first non-empty extra among "shareTitle",
 * "title" and "roomName". A ShareDelegate is filled from the extras and handed to a
 * LiveShareDialogFragment shown under the tag "record_share". The dismiss callback is the only
 * place the activity finishes.
 */
package com.tencent.now.app.share.widget;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * The share panel of a recording or a short video, opened over the page that asks for it: it
 * shares what the intent carries (source, title, page, cover, anchor) and closes with the panel.
 */
public class RecordShareActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("shareTitle");
        // Fallback order, for example: shareTitle "", title "Night run", roomName "Room 7" gives
        // "Night run". If all three are empty, the title passed on stays null or empty.
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra("title");
        }
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra("roomName");
        }
        ShareDelegate delegate = new ShareDelegate(this, null);
        // Missing anchor or room extras come through as 0.
        delegate.setAnchorInfo(intent.getLongExtra("anchorUin", 0), intent.getLongExtra("roomId", 0));
        delegate.setShareInfo(intent.getIntExtra("source", 0), false, title, intent.getStringExtra("url"),
                intent.getStringExtra("anchorName"), intent.getStringExtra("coverUrl"));
        delegate.setupShareChannels();

        // When the activity is recreated, the fragment manager can bring back the earlier panel
        // under the same tag. Removing it first leaves only the panel built here.
        Fragment restored = getFragmentManager().findFragmentByTag("record_share");
        if (restored != null) {
            getFragmentManager().beginTransaction().remove(restored).commit();
        }
        LiveShareDialogFragment panel = new LiveShareDialogFragment();
        panel.setShareDelegate(delegate);
        panel.setDismissListener(new ShareDismissListener() {
            @Override
            public void onDismiss(boolean succ) {
                // Finishes whether or not anything was sent, so this activity lives exactly as
                // long as its panel.
                finish();
            }
        });
        panel.show(getFragmentManager(), "record_share");
    }
}
