/*
 * A link-mic user for a link within one room that relays media-user and media-room events to its
 * listeners and renames only the stream-terminated event. It also carries two boolean flags,
 * mIsAgreed and mIsAnchorLinkMicing, both false at start.
 */
package com.tencent.ilivesdk.user;

import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilivesdk.interfaces.LinkMicUploadInterface;
import com.tencent.pe.config.PEConst;

import java.util.Map;

public class LinkMicInOneRoomUser extends LinkMicUser implements LinkMicUploadInterface{
    public boolean                mIsAgreed            = false;
    public boolean                mIsAnchorLinkMicing  = false;


    /**
     * avstreamTerminated is sent to listeners as event 3. All other events pass through unchanged.
     */
    public RtcCoreEventObserver mediaUserObserver = new RtcCoreEventObserver() {
        @Override
        public void onEvent(int eventType, Map params) {
            LogUtils.getLogger().debug("LinkMic|LinkMicInOneRoomUser", "media user eventType:" + eventType);
            if (eventType == PEConst.EVENTS.avstreamTerminated) {
                dispatchEvent(3, params);
            } else {
                dispatchEvent(eventType, params);
            }
        }
    };

    /**
     * Unlike the cross-room user, this observer forwards room events without logging them.
     */
    public RtcCoreEventObserver roomObserver = new RtcCoreEventObserver() {
        @Override
        public void onEvent(int eventType, Map params) {
            dispatchEvent(eventType, params);
        }
    };
}
