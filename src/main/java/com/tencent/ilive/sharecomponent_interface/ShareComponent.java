/*
 * The share window's public API: show it over an activity view, inject an adapter, dismiss it, and
 * receive results.
 */
package com.tencent.ilive.sharecomponent_interface;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * 主要功能:
 * 1.供各业务调用控制分享窗口弹出
 * 2.供各业务调用设置分享数据展示内容
 * 3.上报分享数据结果给各业务方
 */

public interface ShareComponent extends UIOuter {
    /**
     * 控制分享窗口弹出
     */
    void show(FragmentActivity fragmentAtivity, int viewId);

    //外观&逻辑通过seter注入
    void setAdapter(ShareAdapter adapter);

    public void dismiss();

    /**
     * The listener receives icon clicks and share results.
     */
    public void setShareListener(ShareListener listener);
}
