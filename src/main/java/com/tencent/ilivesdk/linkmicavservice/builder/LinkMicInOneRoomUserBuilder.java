/*
 * Collects settings for a same-room link-mic user through chained setters and copies them onto a
 * new LinkMicInOneRoomUser in build, which also stores that user in the user field. Unlike the
 * different-room builder, it takes the room key as raw bytes and has no audio flag or render rect.
 * userType, avatar and extras keep their defaults unless assigned directly.
 */
package com.tencent.ilivesdk.linkmicavservice.builder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.linkmicmanager.LinkMicInOneRoomUser;

import java.util.HashMap;
import java.util.Map;

public class LinkMicInOneRoomUserBuilder {
    public String tinyId;
    public String uid;
    public byte[] sigBytes;
    /**
     * Defaults to 1 and is passed to setLinkMicMode.
     */
    public int userType = 1;
    public long roomId;
    public Bitmap avatar;
    public View view;
    public Map<String,Object> extras = new HashMap<>();

    public LinkMicInOneRoomUserBuilder setTinyId(String tinyId) {
        this.tinyId = tinyId;
        return this;
    }

    public LinkMicInOneRoomUserBuilder setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public LinkMicInOneRoomUserBuilder setView(View view){
        this.view = view;
        return this;
    }

    public LinkMicInOneRoomUserBuilder setSigBytes(byte[] sigBytes) {
        this.sigBytes = sigBytes;
        return this;
    }

    public LinkMicInOneRoomUserBuilder setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public LinkMicInOneRoomUser user;

    public LinkMicInOneRoomUser build() {
        user = new LinkMicInOneRoomUser();
        if (user == null) {
            throw new RuntimeException("not set user type, can not create link mic user!");
        }
        user.setUserId(uid);
        user.setIdentifier(tinyId);
        user.setRoomId(roomId);
        // The room key is the raw signature bytes, null if setSigBytes was never called or was
        // given null.
        user.setRoomKey(sigBytes);
        user.setRootView(view);
        user.setLinkMicMode(userType);
        // avatar has no setter, so this passes null unless the field is assigned directly.
        user.setFrameBitmap(avatar);
        user.notifyEventData(extras);
        return user;
    }
}
