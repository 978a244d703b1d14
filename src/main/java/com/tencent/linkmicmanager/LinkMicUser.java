/*
 * Base class for a link-mic user. The constructor builds the shared media room and a roles
 * strategy manager bound to it. Setters fill the session fields that subclass start and stop
 * methods read. dispatchEvent fans events out to every registered listener. Subclasses switch
 * roles only through applyRolesInfo.
 */
package com.tencent.linkmicmanager;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.tencent.ilive.opensdk.linkmicinterface.LinkMicEventInterface;
import com.tencent.ilive.opensdk.linkmicinterface.LinkMicEventListener4User;
import com.tencent.ilive.opensdk.linkmicinterface.LinkMicInterface;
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
     * A HashSet, so adding the same listener twice keeps one entry and it is called once per
     * event, in no defined order.
     */
    public Set<LinkMicEventListener4User> eventListeners = new HashSet<>();
    public long roomId;
    public String identifier;
    public MediaRoomOpenSDK mediaRoom;
    public String userId;
    public byte[] roomKey;
    public View rootView;
    public Rect renderRect;
    public int linkMicMode;
    public Bitmap frameBitmap;
    public MediaRolesStrategyManager rolesStrategyManager;

    public LinkMicUser() {
        // Class.cast throws ClassCastException if the builder's room for type 1 is not a
        // MediaRoomOpenSDK.
        mediaRoom = MediaRoomOpenSDK.class.cast(MediaRoomBuilder.getInstance().createMediaRoom(1));
        rolesStrategyManager = new MediaRolesStrategyManager();
        rolesStrategyManager.init(
                MediaElementBuilder.getInstance().getMediaElement(),
                mediaRoom
        );
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLinkMicMode(int mode) {
        this.linkMicMode = mode;
    }

    public void setFrameBitmap(Bitmap bitmap) {
        frameBitmap = bitmap;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void notifyEventData(Map<String, Object> data) {

    }

    public void setRoomKey(byte[] key) {
        roomKey = key;
    }

    public void setRenderRect(Rect rect) {
        this.renderRect = rect;
    }

    /**
     * This only drops listeners and view and bitmap references; it does not end an active link,
     * which subclasses must handle.
     */
    @Override
    public void release() {
        // 退出清空监听器
        eventListeners.clear();
        frameBitmap = null;
        rootView = null;
    }

    /**
     * Each listener is called synchronously on the caller's thread. A listener must not register
     * or unregister during onEvent, because the HashSet iterator would then throw
     * ConcurrentModificationException.
     */
    public void dispatchEvent(int eventId, Map<String, Object> params) {
        if (eventListeners == null) {
            return;
        }
        java.util.Iterator<LinkMicEventListener4User> aIter = eventListeners.iterator();
        while (aIter.hasNext()) {
            LinkMicEventListener4User aEventListener = aIter.next();
            aEventListener.onEvent(eventId, params);
        }
    }

    @Override
    public void registerEventListener(LinkMicEventListener4User eventListener) {
        eventListeners.add(eventListener);
    }

    @Override
    public void unregisterEventListener(LinkMicEventListener4User eventListener) {
        eventListeners.remove(eventListener);
    }

    /**
     * Roles change only through updateStrategy, which is always passed null as its second
     * argument.
     */
    public void applyRolesInfo(MediaRolesInfo rolesInfo) {
        // rolesStrategyManager处理角色
        rolesStrategyManager.updateStrategy(rolesInfo, null);
    }

}
