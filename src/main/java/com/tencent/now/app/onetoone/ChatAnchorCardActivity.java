package com.tencent.now.app.onetoone;

import android.content.Context;
import android.content.Intent;

/**
 * The chat card of an anchor: the anchor's one-to-one info, opened over any screen.
 */
public class ChatAnchorCardActivity extends FreeChatAnchorInfoActivity {

    /**
     * mediaType is the chat kind (1 voice, any other video).
     */
    public static void startChatCardActivity(Context context, long anchorUid, int mediaType) {
        Intent intent = new Intent(context, ChatAnchorCardActivity.class);
        intent.putExtra("anchor_uid", anchorUid);
        intent.putExtra("chat_type", mediaType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
