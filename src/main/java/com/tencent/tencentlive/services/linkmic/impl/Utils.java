/*
 * Shared helpers for the link-mic implementation: a static room adapter used by the service and
 * the state manager, logging wrappers that prefix every tag, and a converter from the server's
 * AnchorInfo to LinkMicAnchorInfo.
 */
package com.tencent.tencentlive.services.linkmic.impl;

import com.tencent.tencentlive.services.linkmic.model.LinkMicAnchorInfo;
import com.tencent.tencentlive.utils.RoomServiceAdapter;
import com.tencent.tencentlive.utils.ServiceUtils;
import com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano.AnchorInfo;

public class Utils {
    /**
     * Set by EcLinkMicService.attachRoomEngine and cleared by onDestroy. While it is null, the
     * state manager skips all SDK work.
     */
    public static RoomServiceAdapter roomAdapter;

    /**
     * Each tag becomes EcLinkMicServiceLog| followed by the module, for example
     * EcLinkMicServiceLog|EcLinkStateMgr.
     */
    public static void logDebug(String module, String msg) {
        ServiceUtils.getLogService().d("EcLinkMicServiceLog|" + module, msg);
    }

    public static void logInfo(String module, String msg) {
        ServiceUtils.getLogService().i("EcLinkMicServiceLog|" + module, msg);
    }

    public static void logError(String module, String msg) {
        ServiceUtils.getLogService().e("EcLinkMicServiceLog|" + module, msg);
    }

    /**
     * Returns null for a missing anchor or a non-positive uid, the same uid rule that
     * checkCurAnchorInfo applies. explicitUid maps to explicitId.
     */
    public static LinkMicAnchorInfo toLinkMicAnchorInfo(AnchorInfo anchorInfoProtocol) {
        if (anchorInfoProtocol == null || anchorInfoProtocol.anchorUid <= 0) {
            return null;
        }

        LinkMicAnchorInfo anchorInfo = new LinkMicAnchorInfo();
        anchorInfo.uid = anchorInfoProtocol.anchorUid;
        anchorInfo.roomId = anchorInfoProtocol.anchorRoomid;
        anchorInfo.explicitId = anchorInfoProtocol.explicitUid;
        anchorInfo.headUrl = anchorInfoProtocol.headUrl;
        anchorInfo.nick = anchorInfoProtocol.nick;

        return anchorInfo;
    }

}
