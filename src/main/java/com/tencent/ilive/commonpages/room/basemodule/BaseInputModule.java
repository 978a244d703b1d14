/*
 * Base for the room's chat input: subclasses create the input component in initInput, and each
 * message sent from it is posted as a SendChatMessageEvent. As a global layout listener, the
 * module turns soft keyboard show and hide changes into KeyboardEvent posts. onDestroy clears the
 * input cache and unregisters the listener from inputView.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.KeyboardEvent;
import com.tencent.ilive.pages.room.events.SendChatMessageEvent;
import com.tencent.ilive.uicomponent.inputcomponent_interface.InputComponent;
import com.tencent.ilive.uicomponent.inputcomponent_interface.SendClickCallback;

/**
 * 消息输入框模块
 */
public abstract class BaseInputModule extends RoomBizModule implements ViewTreeObserver.OnGlobalLayoutListener {

    public InputComponent inputComponent;//评论组件
    /**
     * Holds the last visibility reported in a KeyboardEvent; onGlobalLayout posts only when the
     * measured state differs from it.
     */
    public boolean keyboardShown = false;

    public View inputView;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

    }

    @Override
    public void onEnterRoom(boolean source) {
        super.onEnterRoom(source);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are assigned by the subclass, so each may be null here and is checked.
        if (inputComponent != null) {
            inputComponent.clearInputCache();
        }
        keyboardShown = false;
        if (inputView != null) {
            inputView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Must assign inputComponent, because onInflateComponents() uses it right after this call. Assign inputView as
     * well, so that onDestroy can unregister this layout listener.
     */
    public abstract void initInput();

    @Override
    public void onGlobalLayout() {
        // KeyboardUtil reads keyboard state from an Activity, so with any other root context no
        // event is posted.
        if (getRootView().getContext() instanceof Activity) {
            if (KeyboardUtil.isKeyboardShown((Activity) (getRootView().getContext()))) {
                // Global layout fires on every layout pass, so later passes with the keyboard
                // still open are ignored and only the change from hidden to shown is posted.
                if (keyboardShown) {
                    return;
                }
                keyboardShown = true;
                KeyboardEvent event = new KeyboardEvent(true, KeyboardUtil.getKeyboardHeight((Activity) (getRootView().getContext())));

                getLog().i("InputModule", "keyboard shown height = " + KeyboardUtil.getKeyboardHeight((Activity) (getRootView().getContext())));
                getEvent().post(event);
            } else {
                // Likewise, only the change from shown to hidden is posted, and a hide event
                // carries height 0.
                if (!keyboardShown) {
                    return;
                }
                keyboardShown = false;
                getLog().i("InputModule", "keyboard hide");
                KeyboardEvent event = new KeyboardEvent(false, 0);
                getEvent().post(event);
            }
        }
    }

    @Override
    public void onInflateComponents() {
        super.onInflateComponents();

        initInput();

        // The send callback is set once the subclass has created the component; each message typed
        // by the user becomes an event that other modules handle.
        inputComponent.setSendCallback(new SendClickCallback() {
            @Override
            public void send(String message) {
                getEvent().post(new SendChatMessageEvent(message));
            }
        });
    }


}
