/*
 * Declares the contract for an IM backend. Listener setters register event handlers, and connect
 * and disconnect manage the session. Every query or send reports its result asynchronously through
 * one of the nested callback interfaces rather than a return value; only isConnected and
 * isLoggedIn answer synchronously.
 */
package com.tencent.now.im.proxy;

import com.tencent.now.im.account.IMUser;

import java.util.ArrayList;

public interface IIMProxy {

    // 注册后台IM连接检测
    void setConnListener(OnIMConnListener listener);

    // 注册后台消息接收监听器
    void setPushListener(OnIMPush listener);

    // 注册前台消息接收器
    void setMessagePushListener(OnIMMessagePush listener);

    // 注册IM就绪监听器
    void setReadyListener(OnIMReady listener);

    void setUserSigExpiredListener(OnUserSigExpired listener);

    // 连接IM
    boolean isConnected();
    boolean isLoggedIn();

    void connect(CommonCallback cb);

    // 断开IM连接
    void disconnect();

    // 自定义内容消息
    void sendCustomData(String ext, byte[] data, CommonValueCallback<byte[]> cb);

    // 透传数据
    void sendPayload(byte[] payload, CommonValueCallback<byte[]> cb);
    /**
     * Like sendPayload, with an extra timeout whose name marks it in seconds.
     */
    void sendPayloadWithTimeout(byte[] payload, CommonValueCallback<byte[]> cb, long timeOutInSec);

    // 发送C2C消息,L2L消息
    void sendMessage(long type,  IMMessage msg, OnSendMessage cb);

    // 获取历史消息
    void getMessages(int msgCount, long msgSeq, CommonValueCallback<ArrayList<IMMessage>> cb);

    // 获取最后更新时间
    void getLastMessageTime(long type, CommonValueCallback<Long> cb);

    // 获取用户信息
    void getUserInfo(CommonValueCallback<IMUser> cb, Object... users);

    // 批量id转换
    void transferIds(long[] ids, OnTransferId cb);

    // 批量名称转id
    void transferUserIds(String[] ids, OnTransferId cb);

    /**
     * 发送原始数据
     */
    void sendRawData(int cmd, byte[] data, CommonValueCallback<byte[]> cb);

    /**
     * 获取未读数
     */
    void getUnreadCounts(long[] ids, CommonValueCallback<long[]> cb);

    /**
     * 获取会话信息
     */
    void getConversations(long[] ids, CommonValueCallback<ArrayList<Conversation>> cb);

    /**
     * 清楚未读数
     */
    void deleteConversations(long[] ids, CommonCallback cb);


    // IM相关接口定义
    interface CommonCallback {
        /**
         * It has no error method, so connect and deleteConversations cannot report a failure
         * through it.
         */
        void onSuccess();
    }

    interface OnSendMessage {
        void onSuccess();
        /**
         * Unlike CommonValueCallback.onError, a send failure also carries a long ts.
         */
        void onError(int errCode, String errDesc, long ts);
    }

    interface CommonValueCallback<T> {
        void onSuccess(T t);
        void onError(int errCode, String errDesc);
    }

    interface OnTransferId {
        /**
         * A success hands back a String array and a long array together; transferIds and
         * transferUserIds both report through this callback.
         */
        void onSuccess(String[] names, long[] ids);
        void onError(int errCode, String errDesc);
    }

    interface OnIMMessagePush {
        void onMessageComing(IMMessage msg);
    }

    interface OnIMReady {
        void onReady();
    }

    interface OnUserSigExpired {
        void onUserSigExpired();
    }

}
