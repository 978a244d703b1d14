/*
 * Declares the public contract of the operate-more panel: the host sets an adapter and a click
 * listener, supplies shortcut data, attaches it to an activity, shows it in portrait or landscape,
 * sets per-type badge counts and refreshes the list.
 */
package com.tencent.ilive.operatemorecomponent;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.uicomponent.UIOuter;

public interface OperateMoreComponent extends UIOuter {
    /**
     * 设置管理的adapter
     **/
    public void setAdapter(OperateMoreAdapter adapter);

    /**
     * 设置管理类型点击事件回调
     */
    public void setOnOperateClickListener(OnOperateClick onOperateClick);

    /**
     * 业务方快捷栏的数据
     **/
    void setOperateData(OperateData operateData);

    /**
     * 设置需要注册的fragmentManager
     */
    void attachTo(FragmentActivity fragmentActivity);

    /**
     * 展示管理布局
     **/
    void show(FragmentActivity activity, boolean isLandscape);

    /**
     * 设置item的badge显示
     **/
    void setItemBadge(OnOperateClick.OperateType operateType, int count);

    /**
     * 刷新列表
     */
    void refresh();
}
