package com.tencent.now.framework.im;

import com.tencent.av.channel.AVAppChannel;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * Hands the answer of an id conversion (user id to tiny id or back) to the AV SDK's callback: the
 * answer maps each user id to its tiny id, in the order asked.
 */
public class IdToIdCallbackImpl implements TIMValueCallBack<java.util.LinkedHashMap<String, Long>> {
    private final AVAppChannel.IdToIdCallback callback;

    public IdToIdCallbackImpl(AVAppChannel.IdToIdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String desc) {
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    @Override
    public void onSuccess(java.util.LinkedHashMap<String, Long> ids) {
        if (callback == null) {
            return;
        }
        String[] identifiers = new String[ids.size()];
        long[] tinyIds = new long[ids.size()];
        int i = 0;
        for (java.util.Map.Entry<String, Long> e : ids.entrySet()) {
            identifiers[i] = e.getKey();
            tinyIds[i] = e.getValue() == null ? 0 : e.getValue();
            i++;
        }
        callback.onSuccess(identifiers, tinyIds);
    }
}
