/*
 * Turns push messages on command 175 into video-rate notices. attachContext subscribes on the
 * adapter's push receiver. Each push is parsed as a gear-change protobuf, copied into a
 * VideoRatePushData and handed to the stored listener.
 */
package com.tencent.ilivesdk.changevideorateservice;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.ilivesdk.changevideorateservice_interface.ChangeVideoRateServiceAdapter;
import com.tencent.ilivesdk.changevideorateservice_interface.ChangeVideoRateServiceInterface;
import com.tencent.ilivesdk.changevideorateservice_interface.model.VideoRatePushData;
import com.tencent.ilivesdk.changevideorateservice_interface.model.VideoRateServiceListener;
import com.tencent.trpcprotocol.ilive.iliveStreamControl.IliveStreamControl;

public class ChangeVideoRateService implements ChangeVideoRateServiceInterface {


    public ChangeVideoRateServiceAdapter adapter;
    public VideoRateServiceListener listener;

    @Override
    public void registerAdapter(ChangeVideoRateServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attachContext(Context context) {
        // Uses the adapter stored by registerAdapter, so that call has to come first; otherwise
        // this line throws a NullPointerException.
        adapter.getPushReceiver().registerCallback(175, new PushCallback() {
            @Override
            public void onPush(int i, byte[] bytes, MsgExtInfo msgExtInfo) {

                // A payload that fails to parse only prints a stack trace, and no data reaches the
                // listener for that push.
                try {
                    IliveStreamControl.NotifyGearChange notifyGearChange = IliveStreamControl.NotifyGearChange.parseFrom(bytes);
                    VideoRatePushData data = new VideoRatePushData();
                    data.seqId = notifyGearChange.getAnchorId();
                    data.timestampMs = notifyGearChange.getRoomId();
                    data.videoRate = notifyGearChange.getRawLevel();
                    // The listener is read at push time, so one set after attachContext still
                    // receives later pushes.
                    listener.onVideoRatePush(data);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
