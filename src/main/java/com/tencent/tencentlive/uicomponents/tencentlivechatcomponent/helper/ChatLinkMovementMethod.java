/*
 * Gives chat text link-span click handling. super.onTouchEvent is wrapped so any Exception it
 * throws is logged through the chat adapter's logger instead of propagating.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.EcommerceChatComponentImpl;

public class ChatLinkMovementMethod extends LinkMovementMethod {

    /**
     * A single shared instance is handed to every TextView that uses it.
     */
    public static ChatLinkMovementMethod sInstance = new ChatLinkMovementMethod();

    public static MovementMethod getInstance() {
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = false;
        try {
            // If an exception is thrown, result stays false, so the event is reported as not
            // handled.
            result = super.onTouchEvent(widget, buffer, event);
        } catch (Exception e) {
            EcommerceChatComponentImpl.getChatAdapter().getLogger().printThrowable(e);
        }
        return result;
    }
}
