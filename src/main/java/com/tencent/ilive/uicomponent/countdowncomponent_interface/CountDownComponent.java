/*
 * Declares a countdown UI component contract that receives a callback for countdown events and an
 * adapter.
 */
package com.tencent.ilive.uicomponent.countdowncomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface CountDownComponent extends UIOuter {


    /**
     * 设置倒计时回调
     */
    void setCountDownCallback(CountDownCallback countDownCallback);


    void setCountDownAdapter(CountDownComponentAdapter adapter);


}
