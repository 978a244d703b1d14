package com.tencent.tencentlive.uicomponents.morecomponent;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * 直播间更多功能按钮
 */
public interface TencentLiveMoreComponent extends UIOuter {
    /**
     * 设置更多面板的点击监听
     */
    void setOnMoreItemClick(OnMoreItemClick listener);

    /**
     * 弹出更多面板
     *
     * @param fragmentActivity 所在的Activity
     * @param landscape 是否横屏直播
     */
    void showMoreDialog(FragmentActivity fragmentActivity, boolean landscape);

    /**
     * 控制单个item是否显示（显示新增，隐藏移除，而不是直接改为隐藏or显示）
     *
     * @param type    更多面板的具体点击项
     * @param visible 是否显示
     */
    void setItemShown(OnMoreItemClick.MoreItemType type, boolean visible);

    /**
     * 修改单个item的图标
     *
     * @param type 更多面板的具体点击项
     * @param icon 新的 item 图标
     */
    void setItemIcon(OnMoreItemClick.MoreItemType type, int icon);

    /**
     * 控制单个item的小红点是否显示
     *
     * @param type          更多面板的具体点击项
     * @param needShowReddot 是否显示
     */
    void setItemRedDot(OnMoreItemClick.MoreItemType type, boolean needShowReddot);
}
