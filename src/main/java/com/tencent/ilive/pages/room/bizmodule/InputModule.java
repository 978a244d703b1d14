/*
 * Builds the chat input component into the chat slot as a single-icon input layout. When the root
 * view's context is an Activity, it also registers the module as a global layout listener on that
 * window's decor view.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.app.Activity;
import android.content.Context;

import com.tencent.ilive.commonpages.room.basemodule.BaseInputModule;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.uicomponent.inputcomponent_interface.InputComponent;
import com.tencent.ilive.uicomponent.inputcomponent_interface.InputLayoutStyle;

public class InputModule extends BaseInputModule {

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }
    
    @Override
    public void initInput() {

        // 聊天输入组件
        inputComponent = getComponentFactory().getComponent(InputComponent.class)
                .setRootView(getRootView().findViewById(R.id.operate_chat_slot))
                .build();

        // 配置聊天输入按钮
        inputComponent.initInputLayout(isAnchor, InputLayoutStyle.STYLE_SINGLE_ICON,
                getRootView().findViewById(R.id.chat_input_slot),
                getRootView().findViewById(R.id.chat_input_cover),
                getRootView().findViewById(R.id.ll_operator)
        );

        // Global layout changes are observed only when the context is an Activity; with any other
        // context no listener is added and inputView is left unassigned here.
        if (getRootView().getContext() instanceof Activity) {
            inputView = ((Activity) getRootView().getContext()).getWindow().getDecorView();
            inputView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

}
