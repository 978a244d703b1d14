/*
 * Declares only the contract: init takes the adapter, and a send's outcome arrives through its
 * OnSendMessageCallback, with an error code and message on failure.
 */
package com.tencent.ilivesdk.messageservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;

/**
 * Room chat: sends messages, hands received pushes to listeners, reports rejected messages.
 */
public interface MessageServiceInterface extends ServiceBaseInterface {
    void init(MessageServiceAdapter adapter);

    MessageServiceAdapter getAdapter();

    void sendMessage(MessageData data, OnSendMessageCallback callback);

    void addReceiveMessageListener(ReceiveMessageListener listener);

    void setIllegalMessageListener(IllegalMessageListener listener);

    /**
     * Takes only a room id and has no callback of its own, unlike sendMessage.
     */
    void fetchRecentMessage(long roomId);

    interface ReceiveMessageListener {
        void onReceive(MessageData data);
    }

    interface IllegalMessageListener {
        void onIllegal(String content);
    }

    interface OnSendMessageCallback {
        void onSuccess(boolean local);

        void onFail(int errCode, String errMsg);
    }
}
