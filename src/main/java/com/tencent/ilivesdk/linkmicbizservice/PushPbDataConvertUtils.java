package com.tencent.ilivesdk.linkmicbizservice;

import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicLocationInfoNative;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicStateListener;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicStatusInfoNative;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicUserNative;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicUserStatus;
import com.tencent.trpcprotocol.ilive.iliveLinkMicExtSvr.iliveLinkMicExtSvr.nano.LinkMicEvent;
import com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano.LinkMicInfoGetRsp;
import com.tencent.trpcprotocol.ilive.linkMic.linkMicSvr.nano.UserPlaceInfo;

import java.util.ArrayList;

/**
 * Turns the link mic server's messages (the info query's reply and push 216) into the service's
 * own models.
 */
public class PushPbDataConvertUtils {

    /**
     * The settings of a state change push. The mode follows the same rule as the info query: audio
     * is mode 2, else same screen 0 and big-small screen 1.
     */
    public static LinkMicStateListener.LinkMicState toLinkMicState(LinkMicEvent event) {
        LinkMicStateListener.LinkMicState state = new LinkMicStateListener.LinkMicState();
        if (event.state == null) {
            return state;
        }
        state.type = (int) event.state.playType;
        if (event.state.mediaType == LinkMicStateListener.LinkMicVideoType.AUDIO.ordinal()) {
            state.linkMicType = 2;
        } else if (event.state.mixType == LinkMicStateListener.LinkMicPushType.BIG_SMALL_SCREEN.ordinal()) {
            state.linkMicType = 1;
        }
        return state;
    }

    /**
     * The users of a notice push; the push names the session only, so the list starts empty.
     */
    public static LinkMicStateListener.LinkMicList toLinkMicList(LinkMicEvent event) {
        LinkMicStateListener.LinkMicList list = new LinkMicStateListener.LinkMicList();
        list.users = new ArrayList<LinkMicUserNative>();
        list.waitingUsers = new ArrayList<LinkMicUserNative>();
        list.applyUsers = new ArrayList<LinkMicUserNative>();
        list.totalCount = list.users.size();
        return list;
    }

    /**
     * The messages carry no window places: every user keeps the component's default layout.
     */
    public static LinkMicLocationInfoNative toLocationInfo(LinkMicEvent event) {
        return new LinkMicLocationInfoNative();
    }

    public static LinkMicLocationInfoNative toLocationInfo(LinkMicInfoGetRsp rsp) {
        return new LinkMicLocationInfoNative();
    }

    /**
     * Every placed user is OTHER: the reply tells who is muted, not who paused.
     */
    public static LinkMicStatusInfoNative toStatusInfo(LinkMicInfoGetRsp rsp) {
        LinkMicStatusInfoNative info = new LinkMicStatusInfoNative();
        if (rsp.placeInfos != null) {
            for (UserPlaceInfo placeInfo : rsp.placeInfos) {
                info.userStatusMap.put(placeInfo.uid, LinkMicUserStatus.OTHER);
            }
        }
        return info;
    }
}
