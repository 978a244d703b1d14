package com.tencent.room.RoomCenter;

import com.tencent.now.app.room.framework.BaseBootstrap;
import com.tencent.now.app.room.framework.BaseHelper;
import com.tencent.now.app.room.framework.IRoomObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room UI set the room activity chose: the bootstrap with its plugins, the helper, and the
 * extra plugins a room type adds by name. The room fragment builds its LiveRoomView from these.
 */
public class RoomUICore {
    private static BaseBootstrap roomBootstrap;
    private static BaseHelper roomUIConfig;
    private static final Map<String, Class<? extends IRoomObject>> plugins = new LinkedHashMap<>();

    public static void bootstrap(BaseBootstrap bootstrap, BaseHelper helper) {
        roomBootstrap = bootstrap;
        roomUIConfig = helper;
    }

    public static void registerPlugin(String name, Class<? extends IRoomObject> plugin) {
        plugins.put(name, plugin);
    }

    public static List<Class<? extends IRoomObject>> getRegisteredPlugins() {
        return new ArrayList<>(plugins.values());
    }

    public static BaseBootstrap getRoomBootstrap() {
        return roomBootstrap;
    }

    public static BaseHelper getRoomUIConfig() {
        return roomUIConfig;
    }

    public static void release() {
        roomBootstrap = null;
        roomUIConfig = null;
        plugins.clear();
    }
}
