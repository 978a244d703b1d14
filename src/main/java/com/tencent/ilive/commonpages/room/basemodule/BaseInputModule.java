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
    public boolean keyboardShown = false;

    public View inputView;

    @Override
    public void a(Context context) {
        super.a(context);

    }

    @Override
    public void c(boolean source) {
        super.c(source);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputComponent != null) {
            inputComponent.f();
        }
        // Reset so a later layout pass cannot report a stale shown state.
        keyboardShown = false;
        if (inputView != null) {
            inputView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * Must assign inputComponent, because w() uses it right after this call. Assign inputView as
     * well, so that onDestroy can unregister this layout listener.
     */
    public abstract void initInput();

    @Override
    public void onGlobalLayout() {
        // The keyboard check needs an Activity. With any other context no event is ever posted.
        if (o().getContext() instanceof Activity) {
            if (KeyboardUtil.isKeyboardShown((Activity) (o().getContext()))) {
                // Global layout fires often, so keyboardShown makes this edge-triggered: a
                // KeyboardEvent is posted only when the state flips.
                if (keyboardShown) {
                    return;
                }
                keyboardShown = true;
                KeyboardEvent event = new KeyboardEvent(true, KeyboardUtil.getKeyboardHeight((Activity) (o().getContext())));

                n().i("InputModule", "keyboard shown height = " + KeyboardUtil.getKeyboardHeight((Activity) (o().getContext())));
                j().a(event);
            } else {
                if (!keyboardShown) {
                    return;
                }
                keyboardShown = false;
                n().i("InputModule", "keyboard hide");
                KeyboardEvent event = new KeyboardEvent(false, 0);
                j().a(event);
            }
        }
    }

    @Override
    public void w() {
        super.w();

        initInput();

        inputComponent.a(new SendClickCallback() {
            @Override
            public void send(String message) {
                j().a(new SendChatMessageEvent(message));
            }
        });
    }


}
