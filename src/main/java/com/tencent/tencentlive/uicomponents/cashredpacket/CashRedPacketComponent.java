/*
 * Declares the cash red packet component: init() supplies the context and the host adapter, and
 * showSendRedPacketDlg() opens the send dialog over the given activity.
 */
package com.tencent.tencentlive.uicomponents.cashredpacket;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.uicomponent.UIOuter;

public interface CashRedPacketComponent extends UIOuter {

    /**
     * 初始化现金红包组件
     */
    void init(Context context, CashRedPacketComponentAdapter adapter);

    /**
     * 显示送红包弹窗
     */
    void showSendRedPacketDlg(FragmentActivity activity);
}
