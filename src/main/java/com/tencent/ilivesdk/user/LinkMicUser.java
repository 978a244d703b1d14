/*
 * Base for link-mic users. The constructor creates a media room and a roles strategy manager bound
 * to that room and the shared media element, so each instance owns its own room. updateRoles hands
 * role changes to that manager, and dispatchEvent sends an event to every registered listener.
 */
package com.tencent.ilivesdk.user;

import com.tencent.ilivesdk.interfaces.LinkMicEventInterface;
import com.tencent.ilivesdk.interfaces.LinkMicEventListener;
import com.tencent.ilivesdk.interfaces.LinkMicInterface;
import com.tencent.ilivesdk.interfaces.LinkMicParam;
import com.tencent.pe.MediaElementBuilder;
import com.tencent.pe.MediaRoomBuilder;
import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;
import com.tencent.pe.roles.MediaRolesInfo;
import com.tencent.pe.roles.MediaRolesStrategyManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class LinkMicUser implements LinkMicInterface, LinkMicParam, LinkMicEventInterface {
    /**
     * A HashSet, so a listener added twice is called only once per event, and call order is not
     * fixed.
     */
    public Set<LinkMicEventListener> eventListeners = new HashSet<>();

    public MediaRoomOpenSDK mediaRoom;

    public MediaRolesStrategyManager rolesStrategyManager;

    public String userId;
    public String toUserIds;
    public long roomId;


    public LinkMicUser() {
        // The cast throws ClassCastException if the builder returns anything other than a
        // MediaRoomOpenSDK.
        mediaRoom = MediaRoomOpenSDK.class.cast(MediaRoomBuilder.getInstance().createMediaRoom(1));
        rolesStrategyManager = new MediaRolesStrategyManager();
        rolesStrategyManager.init(MediaElementBuilder.getInstance().getMediaElement(), mediaRoom);
    }

    public void updateRoles(MediaRolesInfo info) {
        rolesStrategyManager.updateStrategy(info, null);
    }

    public void dispatchEvent(int event, Map<String, Object> params) {
        // Guards against this public field being set to null; in that case nothing is sent.
        if (eventListeners == null) {
            return;
        }
        for (LinkMicEventListener listener: eventListeners) {
            listener.onEvent(event, params);
        }
    }

}
