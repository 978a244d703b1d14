/*
 * Creates media rooms and caches them by type, so getMediaRoom hands back the same room until
 * createMediaRoom is called again for that type. Each new room is configured with whatever map
 * MediaElementBuilder holds at that moment, so the configuration has to be loaded before the first
 * room is made.
 */
package com.tencent.pe;

import com.tencent.base.LogUtils;
import com.tencent.pe.core.MediaRoom;
import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;

import java.util.HashMap;

/**
 * Makes media rooms from the configuration MediaElementBuilder loaded. Type 1 is the AV SDK
 * (opensdk) room; the last room made of each type is kept for getMediaRoom.
 */
public class MediaRoomBuilder {
    public static final String TAG = "MediaPE|MediaRoomBuilder";
    public static final int ROOM_TYPE_OPENSDK = 1;

    public static MediaRoomBuilder instance = new MediaRoomBuilder();

    public HashMap<Integer, MediaRoom> rooms = new HashMap<>();

    public static MediaRoomBuilder getInstance() {
        return instance;
    }

    public MediaRoom createMediaRoom(int roomType) {
        if (roomType != ROOM_TYPE_OPENSDK) {
            LogUtils.getLogger().error(TAG, "createMediaRoom unknown room type " + roomType);
            return null;
        }
        MediaRoom room = new MediaRoomOpenSDK();
        HashMap<String, Object> config = MediaElementBuilder.getInstance().getMediaElement();
        if (config != null) {
            // The same map is passed as both the build and the pipeline JSON.
            room.setBuildAndPipelineJson(config, config);
        } else {
            // A room made before the configuration is loaded is still cached and returned without
            // it, and getMediaRoom keeps returning that room.
            LogUtils.getLogger().error(TAG, "createMediaRoom before the pipeline config was loaded");
        }
        rooms.put(roomType, room);
        return room;
    }

    public MediaRoom getMediaRoom(int roomType) {
        MediaRoom room = rooms.get(roomType);
        if (room == null) {
            // Unknown types return null and are not cached, so each call logs the error again.
            room = createMediaRoom(roomType);
        }
        return room;
    }
}
