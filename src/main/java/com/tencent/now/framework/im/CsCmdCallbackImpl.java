package com.tencent.now.framework.im;

import com.tencent.av.channel.AVAppChannel;
import com.tencent.imsdk.TIMValueCallBack;

/** Hands the answer of a command sent over the IM connection back to the AV SDK's callback. */
public class CsCmdCallbackImpl implements TIMValueCallBack<byte[]> {
    private final AVAppChannel.CsCmdCallback callback;

    public CsCmdCallbackImpl(AVAppChannel.CsCmdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String desc) {
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    @Override
    public void onSuccess(byte[] data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
