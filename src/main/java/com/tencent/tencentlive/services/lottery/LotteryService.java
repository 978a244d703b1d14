/*
 * Turns lottery push notifications into string maps for one listener. Setting the adapter
 * immediately registers a callback for push command 212 on the adapter's push receiver. Each push
 * is parsed as a NotifyResult, and its web URL and optional size go to the current listener. The
 * listener is read when each push arrives.
 */
package com.tencent.tencentlive.services.lottery;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano.NotifyResult;

import java.util.HashMap;

public class LotteryService implements LotteryServiceInterface {

    public LotteryServiceAdapter adapter;
    public LotteryMessageListener listener;

    /**
     * Registration happens inside this setter, so the adapter must be non-null and able to return
     * a push receiver at this point.
     */
    public void setAdapter(LotteryServiceAdapter adapter) {
        this.adapter = adapter;
        registerPushCallback();
    }

    public final void registerPushCallback() {
        adapter.getPushReceiver().registerCallback(212, new PushCallback() {
            @Override
            public void onPush(int cmd, byte[] data, MsgExtInfo extData) {
                NotifyResult r = null;
                try {
                    r = NotifyResult.parseFrom(data);
                    // A push that arrives before setMessageListener is parsed but then dropped;
                    // nothing is queued for a later listener.
                    if (r != null && listener != null) {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("url", r.webActUrl);
                        // The "url" key is always put, possibly with a null value, whereas "width"
                        // and "height" appear only when webConfig is present; for example, width
                        // 375 is stored as the string "375".
                        if (r.webConfig != null) {
                            hashMap.put("width", String.valueOf(r.webConfig.width));
                            hashMap.put("height", String.valueOf(r.webConfig.height));
                        }
                        adapter.getLogger().i("LotteryService", "NotifyResult hashMap=" + hashMap);
                        listener.onLotteryResult(hashMap);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setMessageListener(LotteryMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachContext(Context context) {

    }

    @Override
    public void onDestroy() {

    }
}
