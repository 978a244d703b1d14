/*
 * Collects settings for a different-room link-mic user through chained setters, each returning the
 * builder, and copies them onto a new LinkMicInDifferRoomUser in build. userType, avatar,
 * visibleRect and extras have no setters and keep their defaults unless the public fields are
 * assigned directly. build also stores the created user in the user field, so each call creates
 * and records a fresh object.
 */
package com.tencent.ilivesdk.linkmicavservice.builder;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.tencent.linkmicmanager.LinkMicInDifferRoomUser;

import java.util.HashMap;
import java.util.Map;

public class LinkMicInDifferRoomUserBuilder {

    public String tinyId;
    public String uid;
    public byte[] sigBytes;
    public boolean enabled;

    /**
     * Defaults to 1 and is passed to setLinkMicMode; no setter changes it.
     */
    public int userType = 1;
    public long roomId;
    public Bitmap avatar;
    public Rect visibleRect;
    public View view;
    public String linkMicSig;
    /**
     * Starts empty and is handed to notifyEventData on every build.
     */
    public Map<String,Object> extras = new HashMap<>();

    public LinkMicInDifferRoomUserBuilder setView(View view){
        this.view = view;
        return this;
    }

    public LinkMicInDifferRoomUserBuilder setTinyId(String tinyId) {
        this.tinyId = tinyId;
        return this;
    }

    public LinkMicInDifferRoomUserBuilder setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public LinkMicInDifferRoomUserBuilder setSigBytes(byte[] sigBytes) {
        this.sigBytes = sigBytes;
        return this;
    }

    public LinkMicInDifferRoomUserBuilder setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public LinkMicInDifferRoomUserBuilder setLinkMicSig(String linkMicSig) {
        this.linkMicSig = linkMicSig;
        return this;
    }
    public LinkMicInDifferRoomUserBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public LinkMicInDifferRoomUser user;

    public LinkMicInDifferRoomUser build() {
        user = new LinkMicInDifferRoomUser();
        if (user == null) {
            throw new RuntimeException("not set user type, can not create link mic user!");
        }

        user.setUserId(uid);
        user.setIdentifier(tinyId);
        user.setRoomId(roomId);
        user.setRootView(view);

        user.setLinkMicMode(userType);
        user.setFrameBitmap(avatar);
        // The room key is the string form of the signature, set through setLinkMicSig.
        user.setLinkRoomKey(linkMicSig);
        // enabled stays false unless setEnabled(true) is called, and it decides whether audio is
        // received.
        user.enableReceiveAudio(enabled);
        // visibleRect has no setter, so this passes null unless the field is assigned directly.
        user.setRenderRect(visibleRect);
        user.notifyEventData(extras);
        return user;
    }
}
