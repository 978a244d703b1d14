/*
 * Shows each non-empty message text in one TextView and hides it SHOW_MS after the latest message
 * arrived. addMessage resets a single pending hideTask on the view, so messages replace each other
 * rather than queue. release cancels that task when the owner goes away.
 */
package com.tencent.ilive.uicomponent.chatcomponent;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponentAdapter;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;

/**
 * Shows the latest e-commerce message (type 6) on its own line above the chat for a few seconds.
 */
public class EcommerceChatViewController {
    public static final long SHOW_MS = 3000;

    public TextView messageView;
    public ChatComponentAdapter adapter;

    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            messageView.setVisibility(View.GONE);
        }
    };

    public EcommerceChatViewController(TextView messageView, ChatComponentAdapter adapter) {
        this.messageView = messageView;
        this.adapter = adapter;
    }

    public void addMessage(ChatMessageData data) {
        if (messageView == null || TextUtils.isEmpty(data.content)) {
            return;
        }
        adapter.getLogger().i("EcommerceChatViewController", "ecommerce_message content is " + data.content);
        // Dropping the pending hide first gives each message its full span: messages at 0 and 2000
        // ms hide at 5000 ms, not 3000.
        messageView.removeCallbacks(hideTask);
        messageView.setText(data.content);
        messageView.setVisibility(View.VISIBLE);
        messageView.postDelayed(hideTask, SHOW_MS);
    }

    public void release() {
        if (messageView != null) {
            messageView.removeCallbacks(hideTask);
        }
    }
}
