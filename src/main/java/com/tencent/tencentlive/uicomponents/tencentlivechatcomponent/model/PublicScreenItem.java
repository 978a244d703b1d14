/*
 * Base for chat rows: each item carries an item type, a flag, a name tag and a needsInit marker,
 * and subclasses build their row in getView. inflateView calls getView and then clears needsInit,
 * so getView sees needsInit true on the first call after construction. NoLineClickSpan is the span
 * put on speaker names; a click reports the speaker's uid info to the chat component.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.EcommerceChatComponentImpl;

public abstract class PublicScreenItem {

    public static enum Flag {
        unknow_flag,
        privilege_message_normal_flag,
        privilege_message_checked_flag
    }

    /**
     * Starts as unknow_flag until a caller assigns another value.
     */
    public Flag flag = Flag.unknow_flag;
    public int nameTag = 0;
    public boolean needsInit;

    public int itemType;

    /**
     * needsInit starts true so the first getView call made through inflateView sees an item that
     * is not yet set up.
     */
    public PublicScreenItem(int type) {
        this.itemType = type;
        needsInit = true;
    }

    public Flag getFlag() {
        return flag;
    }


    public int getItemType() {
        return itemType;
    }

    public abstract View getView(Context context, View convertView, ViewGroup parent);

    public View inflateView(Context context, View convertView, ViewGroup parent) {
        View view = getView(context, convertView, parent);
        needsInit = false;
        return view;
    }

    // No prefix is currently put before the speaker name
    public final String getPrefix(int tag) {
        return "";
    }

    public static class NoLineClickSpan extends ClickableSpan {
        public String text;
        public ChatViewMessage message;

        public NoLineClickSpan(ChatViewMessage msg, String text) {
            this.text = text;
            this.message = msg;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Reads message.speaker when the click happens, so the message given to the
            // constructor must have a speaker.
            EcommerceChatComponentImpl.notifyChatItemClicked(message.speaker.uidInfo);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Replaces ClickableSpan's default link color and underline, so clickable names keep
            // the same white at alpha 0xcc as the name span.
            ds.setColor(0xccffffff);
            ds.setUnderlineText(false);
        }
    }
}
