/*
 * Declares the click checks a host supplies: a repeat-click test within a threshold, a state
 * reset, permission checks for an activity or context, and click handling.
 */
package com.tencent.falco.base.libapi.hostproxy;

import android.app.Activity;
import android.content.Context;

public interface ClickEventInterface {

    //时间间隔内判断是否已经点击过
    boolean isClickTooFast(long threshold);

    //清除点击状态
    void clearState();

    //判断是否可以点击
    boolean canClick(Activity activity);

    //判断是否可以点击
    boolean canClickIn(Context context);

    void handleClick(Activity activity);

}
