/*
 * Reads the anchor id and chat kind from the intent, requests the anchor's chat info, and fills
 * the layout's views from the answer. Until the answer comes the views keep their layout content;
 * a failed answer only writes a failure text into the state view. showInfo is protected, so a
 * subclass can change how the info is shown.
 */
package com.tencent.now.app.onetoone;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.now.R;
import com.tencent.now.app.onetoone.logic.AnchorChatInfoProtoImpl;
import com.tencent.now.app.onetoone.logic.IProtoRspCallback;
import com.tencent.now.app.onetoone.model.AnchorChatInfo;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.widget.CircleImageView;

/**
 * An anchor's one-to-one chat info ("anchor_uid"): name, city, signature, rating, tags and what a
 * chat of the asked kind ("chat_type": 1 voice, any other video) costs, as the anchor detail
 * request answers.
 */
public class FreeChatAnchorInfoActivity extends AppActivity {
    protected long anchorUid;
    protected int chatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_chat_anchor_info);
        // A missing extra gives uid 0 and chat type -1, and -1 counts as video in showInfo.
        anchorUid = getIntent().getLongExtra("anchor_uid", 0L);
        chatType = getIntent().getIntExtra("chat_type", -1);
        AnchorChatInfoProtoImpl.requestAnchorChatInfo(anchorUid, new IProtoRspCallback<AnchorChatInfo>() {
            @Override
            public void onEvent(int errCode, @Nullable String message, @Nullable AnchorChatInfo data) {
                // The answer can arrive after the activity has started finishing; then no view is
                // touched.
                if (isFinishing()) {
                    return;
                }
                // A nonzero errCode or null data shows the failure text and leaves the other
                // fields as they were.
                if (errCode != 0 || data == null) {
                    ((TextView) findViewById(R.id.anchor_info_state)).setText(R.string.anchor_info_load_failed);
                    return;
                }
                showInfo(data);
            }
        });
    }

    protected void showInfo(AnchorChatInfo info) {
        ((TextView) findViewById(R.id.anchor_info_state)).setText("");
        ((TextView) findViewById(R.id.anchor_info_nick)).setText(info.nick);
        ((TextView) findViewById(R.id.anchor_info_city)).setText(info.city);
        ((TextView) findViewById(R.id.anchor_info_signature)).setText(info.signature);
        ((TextView) findViewById(R.id.anchor_info_score)).setText(info.score);
        ((TextView) findViewById(R.id.anchor_info_tags)).setText(TextUtils.join(" ", info.personalTags));
        // Type 1 takes the audio price and every other value, the default -1 included, takes the
        // video price.
        AnchorChatInfo.AnchorOrderConfig config = chatType == 1 ? info.audioOrderConfig : info.videoOrderConfig;
        ((TextView) findViewById(R.id.anchor_info_price)).setText(
                getString(R.string.anchor_info_price, config.price, config.time));
        // Universal Image Loader loads the avatar asynchronously into the round image view.
        ImageLoader.getInstance().displayImage(info.avatar, (CircleImageView) findViewById(R.id.anchor_info_avatar));
    }
}
