package com.tencent.tencentlive.uicomponents.playcomponent;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * 更多功能组件
 *
 */
public interface PlayComponent extends UIOuter {

    /**
     * setPlayAdapter must have run first. Landscape gives at most three columns and portrait five,
     * capped by the number of shown items.
     */
    void showPlayDialog(FragmentActivity activity, boolean isLandscape);

    /**
     * 设置功能按钮点击事件监听器
     *
     * @param listener 功能按钮点击事件监听器
     */
    void setOnPlayItemClickListener(OnPlayItemClick listener);

    /**
     * 设置是否显示
     *
     * @param type 功能按钮类型
     * @param show true 表示显示； false 表示不显示
     */
    void setItemShown(OnPlayItemClick.PlayItemType type, boolean show);

    /**
     * 设置是否显示激活态(彩色图标)
     *
     * @param type 功能按钮类型
     * @param enabled true 表示激活； false 表示不激活
     */
    void setItemEnabled(OnPlayItemClick.PlayItemType type, boolean enabled);

    /**
     * 设置小红点显示
     *
     * @param type 功能按钮类型
     * @param checked true 表示显示小红点； false 表示不显示小红点
     */
    void setItemRedDot(OnPlayItemClick.PlayItemType type, boolean checked);


    /**
     * 设置Adapter
     *
     * @param adapter playAdapter
     */
    void setPlayAdapter(PlayAdapter adapter);

    /**
     * 返回播放按钮位置
     *
     * @return 按钮位置
     */
    int[] getPlayIconLocation();

    /**
     * 设置ICON图
     *
     * @param type 功能类型
     * @param iconId 图片id
     */
    void setItemIcon(OnPlayItemClick.PlayItemType type, int iconId);

    /**
     * 设置文本
     *
     * @param type 功能类型
     * @param text 文本
     * @param count 文字颜色，0 表示默认颜色
     */
    void setItemText(OnPlayItemClick.PlayItemType type, String text, int count);

    /**
     * 展示引导
     *
     * @param activity Activity
     */
    void showGuide(FragmentActivity activity);
}
