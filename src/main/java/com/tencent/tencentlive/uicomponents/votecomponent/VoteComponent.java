package com.tencent.tencentlive.uicomponents.votecomponent;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * 投票组件接口
 */
public interface VoteComponent extends UIOuter {

    /**
     * 初始化
     *
     * @param context vote dialog context
     * @param adapter data adapter
     */
    void init(Context context, VoteComponentAdapter adapter);

    /**
     * 绑定投票容器
     *
     * @param voteDialogContainer 容器
     */
    void bindContainer(FrameLayout voteDialogContainer);

    /**
     * 从后台取进行中投票
     *
     * @param callback 状态回调
     */
    void requestCurrentQuestion(VoteStatusCallback callback);

    /**
     * 注册进行中投票
     *
     * @param callback 状态回调
     */
    void registerVoteStatusPush(VoteStatusCallback callback);

    /**
     * 打开设置投票 webview 弹窗的入口
     */
    void openVoteDialog();

    /**
     * 设置投票动画的偏移坐标
     *
     * @param x 横坐标
     */
    void setAnimationViewX(int x);
}
