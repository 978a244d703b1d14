/*
 * Base for one rendered chat row. It holds the message, the owning component and that component's
 * adapter, and it builds its view through bindView, which calls the subclass's createView and then
 * clears needsRender. NoLineClickSpan makes text clickable and shows the sender's user card
 * through the component.
 */
package com.tencent.ilive.uicomponent.chatcomponentinterface.model;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponentAdapter;

public abstract class PublicScreenItem {
    public ChatMessageData messageData;
    /**
     * Taken from component.getAdapter() once in the constructor; because the field is final, a
     * later setAdapter on the component does not change it.
     */
    public final ChatComponentAdapter adapter;
    //是否需要重新渲染界面
    public boolean needsRender;
    public ChatComponent chatComponent;
    public int layoutType = 0;
    public long timestamp = 0;

    public PublicScreenItem(ChatMessageData msgData, ChatComponent component) {
        // A null component throws here, because getAdapter is called on it.
        adapter = component.getAdapter();
        messageData = msgData;
        needsRender = true;
        chatComponent = component;
    }

    public abstract View createView(@NonNull Context context, @Nullable View convertView, @NonNull ViewGroup parent);

    public int getMessageType() {
        if (messageData != null) {
            return messageData.msgType;
        }
        // Returned when no message data is set.
        return -1;
    }

    public View bindView(@NonNull Context context, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = createView(context, convertView, parent);
        // Cleared only after createView returns; if createView throws, the flag stays true.
        needsRender = false;
        return view;
    }

    public void setMessageData(ChatMessageData messageData) {
        this.messageData = messageData;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class NoLineClickSpan extends ClickableSpan {

        public String text;
        public ChatMessageData messageData;
        public ChatComponent chatComponent;


        public NoLineClickSpan(ChatMessageData messageData, String text, ChatComponent chatComponent) {
            super();
            this.text = text;
            this.messageData = messageData;
            this.chatComponent = chatComponent;
        }

        @Override
        public void onClick(View widget) {
            // Uses the speaker of the stored message; the text field plays no part in the click.
            chatComponent.showUserCard(messageData.speakerInfo.uidInfo);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the link colour but drops the usual underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
