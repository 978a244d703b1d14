/*
 * Builds the room's speak input box and connects it to the chat through events. Text the user
 * sends is posted as a SendChatMessageEvent, and a ShowChatInputEvent opens the input view after a
 * short delay.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.commonpages.room.basemodule.BaseInputModule;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.events.SendChatMessageEvent;
import com.tencent.ilive.pages.room.events.ShowChatInputEvent;
import com.tencent.ilive.uicomponent.inputcomponent_interface.InputComponent;
import com.tencent.ilive.uicomponent.inputcomponent_interface.InputLayoutStyle;
import com.tencent.ilive.uicomponent.inputcomponent_interface.SendClickCallback;

/**
 * 发言输入框
 */
public class TencentLiveInputModule extends BaseInputModule implements ThreadCenter.HandlerKeyable {
    /**
     * Null until initInput builds it.
     */
    public InputComponent inputComponent2;

    /**
     * initInput() must run first because it creates inputComponent2. Sent text is raised as a
     * SendChatMessageEvent, which the chat module turns into an outgoing message.
     */
    @Override
    public void onInflateComponents() {
        initInput();
        //发送事件把回调返回上层
        inputComponent2.setSendCallback(new SendClickCallback() {
            @Override
            public void send(String msg) {
                // Only posts the event; the chat module's observer queries the profile and sends
                // the message.
                getEvent().post(new SendChatMessageEvent(msg));
            }
        }
        );

    }


    @Override
    public void initInput() {
        // 创建
        inputComponent2 = getComponentFactory().getComponent(InputComponent.class).setRootView(getRootView().findViewById(R.id.operate_chat_slot)).build();
        // 初始化
        inputComponent2.initInputLayout(isLandscape, InputLayoutStyle.STYLE_SINGLE_ICON, getRootView()
                .findViewById(R.id.chat_input_slot),
                getRootView().findViewById(R.id.chat_input_cover),
                getRootView().findViewById(R.id.ll_operator));
        inputComponent2.hideStubView();


        // 输入法监听
        if (getRootView().getContext() instanceof Activity) {
            inputView = (((Activity) getRootView().getContext()).getWindow())
                    .getDecorView();
            inputView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        getEvent().observe(ShowChatInputEvent.class,
                new Observer<ShowChatInputEvent>() {

                    @Override
                    public void onChanged(ShowChatInputEvent showChatInputEvent) {
                        // 显示输入框
                        ThreadCenter.postDelayedUITask(TencentLiveInputModule.this, new Runnable() {
                            @Override
                            public void run() {
                                inputComponent2.showInputView();
                            }
                        }, 200);
                    }
                });
    }
}
