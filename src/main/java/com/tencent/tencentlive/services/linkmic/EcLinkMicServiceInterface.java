package com.tencent.tencentlive.services.linkmic;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.tencentlive.services.linkmic.model.EcLinkMicState;
import com.tencent.tencentlive.services.linkmic.model.LinkMicAnchorInfo;
import com.tencent.tencentlive.services.linkmic.model.LinkMicInviteInfo;
import com.tencent.tencentlive.services.linkmic.model.LinkMicReplyInfo;

/**
 * 表示连麦的服务接口
 */

public interface EcLinkMicServiceInterface extends ServiceBaseInterface {

    /**
     * 是否接受连麦邀请
     */
    boolean isAcceptLinkMicInvite();

    /**
     * 连麦申请回调
     */
    interface ApplyLinkMicCallback {
        /**
         * 连麦请求成功回调
         * @param anchorInfo 连麦信息
         */
        void onSuccess(LinkMicAnchorInfo anchorInfo);

        /**
         * 连麦请求出错回调
         * @param isTimeout 是否超时
         * @param errCode 错误码
         * @param errMsg 错误描述
         */
        void onError(boolean isTimeout, int errCode, String errMsg);
    }

    /**
     * 连麦状态回调
     */
    interface EcLinkMicStateListener {
        /**
         * 连麦状态改变回调
         * @param state 当前连麦状态
         */
        void onStateChanged(EcLinkMicState state);
    }

    /**
     * 连麦邀请/回复回调
     */
    interface LinkMicInviteListener {
        /**
         * 当收到连麦邀请后回调该接口
         * @param linkMicInviteInfo 连麦邀请信息
         */
        void onInvite(LinkMicInviteInfo linkMicInviteInfo);

        /**
         * 当收到连麦回复后回调该接口
         * @param linkMicReplyInfo 连麦回复信息
         */
        void onReply(LinkMicReplyInfo linkMicReplyInfo);
    }

    /**
     * 设置是否接受连麦邀请回调
     */
    interface SetAcceptLinkMicInviteCallback {

        /**
         * 操作成功回调
         */
        void onSuccess();

        /**
         * 操作失败回调
         */
        void onError(boolean isTimeout, int errCode, String errMsg);
    }

    /**
     * Result of closeLinkMic. It has no onSuccess data, unlike ApplyLinkMicCallback. onError takes
     * the same arguments as the other callbacks, so isTimeout separates a timeout from an error
     * code.
     */
    interface CloseLinkMicCallback {
        /**
         * 操作成功回调
         */
        void onSuccess();

        /**
         * 操作失败回调
         */
        void onError(boolean isTimeout, int errCode, String errMsg);
    }

    /**
     * 连麦申请
     * @param callback 连麦请求回调
     */
    void applyLinkMic(ApplyLinkMicCallback callback);

    /**
     * 关闭连麦
     */
    void closeLinkMic(CloseLinkMicCallback callback);

    /**
     * 注册连麦状态监听
     * @param listener 连麦状态监听
     */
    void addStateListener(EcLinkMicStateListener listener);

    /**
     * 注册连麦邀请/回复监听
     * @param listener 连麦邀请监听
     */
    void addInviteListener(LinkMicInviteListener listener);

    /**
     * 设置是否接受连麦邀请
     * @param accept 是否接受连麦邀请
     * @param callback 回调
     */
    void setAcceptLinkMicInvite(boolean accept, SetAcceptLinkMicInviteCallback callback);

    /**
     * 释放
     */
    void release();

    /**
     * 取消申请连麦
     * @param callback 回调
     */
    void cancelApplyLinkMic(ApplyLinkMicCallback callback);

    /**
     * 移除连麦状态监听
     */
    void removeStateListener(EcLinkMicStateListener listener);

    /**
     * 移除连麦邀请/回复监听
     */
    void removeInviteListener(LinkMicInviteListener listener);

    /**
     * 取消已连麦
     * @param callback 回调
     */
    void cancelLinkMic(ApplyLinkMicCallback callback);

    /**
     * 接受连麦邀请
     * @param callback 回调
     */
    void acceptLinkMic(long linkMicUid, ApplyLinkMicCallback callback);

    /**
     * 获取连麦状态
     * @return 连麦状态
     */
    EcLinkMicState getState();

    /**
     * 获取连麦信息
     * @return 连麦信息
     */
    LinkMicAnchorInfo getAnchorInfo();
}
