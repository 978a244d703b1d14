/*
 * Builds the countdown component into the countdown slot of the root view when the module is
 * created and gives it a finish callback that does nothing, so reaching zero triggers no action
 * from this module; destroying the module only runs the base cleanup.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;

import com.tencent.ilive.anchor.R;
import com.tencent.ilive.uicomponent.countdowncomponent_interface.CountDownCallback;
import com.tencent.ilive.uicomponent.countdowncomponent_interface.CountDownComponent;

/**
 * 主播倒计时组件
 */
public class CountDownModule extends RoomBizModule {

    public CountDownComponent countDownComponent;

    @Override
    public void onCreate(Context context) {
        // Runs the base setup first, because the component factory and the root view used below
        // are read from the base module.
        super.onCreate(context);
        countDownComponent = getComponentFactory().getComponent(CountDownComponent.class)
                .setRootView(getRootView().findViewById(R.id.countdown_slot))
                .build();
        countDownComponent.setCountDownCallback(new CountDownCallback() {
            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
