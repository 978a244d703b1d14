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
    public InputComponent inputComponent2;

    /**
     * y() must run first because it creates inputComponent2. Sent text is raised as a
     * SendChatMessageEvent, which the chat module turns into an outgoing message.
     */
    @Override
    public void w() {
        y();
        //发送事件把回调返回上层
        inputComponent2.a(new SendClickCallback() {
            @Override
            public void send(String msg) {
                j().a(new SendChatMessageEvent(msg));
            }
        }
        );

    }


    @Override
    public void y() {
        // 创建
        inputComponent2 = (InputComponent) i().a(InputComponent.class).a(o().findViewById(R.id.operate_chat_slot)).a();
        // 初始化
        inputComponent2.a(h, InputLayoutStyle.STYLE_SINGLE_ICON, o()
                .findViewById(R.id.chat_input_slot),
                o().findViewById(R.id.chat_input_cover),
                o().findViewById(R.id.ll_operator));
        inputComponent2.G();


        // 输入法监听
        if (o().getContext() instanceof Activity) {
            o = (((Activity) o().getContext()).getWindow())
                    .getDecorView();
            o.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        j().a(ShowChatInputEvent.class,
                new Observer<ShowChatInputEvent>() {

                    @Override
                    public void onChanged(ShowChatInputEvent showChatInputEvent) {
                        // 显示输入框
                        ThreadCenter.postDelayedUITask(TencentLiveInputModule.this, new Runnable() {
                            @Override
                            public void run() {
                                inputComponent2.D();
                            }
                        }, 200);
                    }
                });
    }
}
