/*
 * Push handler contract: canHandlePush tests a downstream message, and handlePush processes it and
 * reports completion through HandlePushCallback.onPushHandled.
 */
package com.tencent.wns.data.push;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

public interface IPush {

    boolean canHandlePush(QmfDownstream msg);


    void handlePush(QmfDownstream msg, HandlePushCallback handlePushCallback);

    public interface HandlePushCallback {
        void onPushHandled();
    }
}
