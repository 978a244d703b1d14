/*
 * Holds a static map from each key to its extensions, filled at class load with the room's
 * operate-bar extensions and changed by registerExtension and unregisterExtension. The map's
 * monitor guards every access, but onCreate, onDestroy and process run outside it. callExtension
 * iterates a snapshot, so changes made during a call apply from the next call onward.
 */
package com.tencent.component.core.extension;

import com.tencent.base.Global;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.bizplugin.operatorplugin.ext.ChatExt;
import com.tencent.now.app.room.bizplugin.operatorplugin.ext.GiftExt;
import com.tencent.now.app.room.bizplugin.operatorplugin.ext.LinkMicExt;
import com.tencent.now.app.room.bizplugin.operatorplugin.ext.MoreExt;
import com.tencent.now.app.room.bizplugin.operatorplugin.ext.MusicExt;
import com.tencent.now.app.room.bizplugin.operatorplugin.ext.PrivateMsgExt;
import com.tencent.now.app.room.bizplugin.operatorplugin.ext.RecordExt;
import com.tencent.now.app.room.bizplugin.operatorplugin.ext.ShareExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls extensions by key: callExtension hands the data to every extension registered under the key,
 * in the order they were registered. An extension is created (onCreate) when registered and
 * destroyed (onDestroy) when unregistered.
 */
public class ExtensionCenter {

    private static final String TAG = "ExtensionCenter";
    private static final Map<String, List<IExtension>> extensions = new HashMap<>();

    // The room's operate-bar buttons: OperatorLogic calls the extension of each show key.
    static {
        // Each registration runs onCreate with the global context during class initialization, so
        // the first use of ExtensionCenter creates all eight extensions.
        registerExtension("show_chat", new ChatExt());
        registerExtension("show_gift", new GiftExt());
        registerExtension("show_linkmic", new LinkMicExt());
        registerExtension("show_share", new ShareExt());
        registerExtension("show_privatemsg", new PrivateMsgExt());
        registerExtension("show_more", new MoreExt());
        registerExtension("show_music", new MusicExt());
        registerExtension("show_record", new RecordExt());
    }

    public static void registerExtension(String key, IExtension extension) {
        // A null key or a null extension is ignored without a log line.
        if (key == null || extension == null) {
            return;
        }
        synchronized (extensions) {
            List<IExtension> list = extensions.get(key);
            if (list == null) {
                list = new ArrayList<>();
                extensions.put(key, list);
            }
            // An extension already under this key is neither added again nor given a second
            // onCreate. The same object can still be registered under other keys.
            if (list.contains(extension)) {
                return;
            }
            list.add(extension);
        }
        // onCreate runs after the lock is released, so extension code never runs while the map is
        // locked.
        extension.onCreate(Global.getContext());
    }

    public static void unregisterExtension(String key, IExtension extension) {
        boolean removed = false;
        synchronized (extensions) {
            List<IExtension> list = extensions.get(key);
            if (list != null) {
                removed = list.remove(extension);
                // Empty lists are removed, so callExtension then treats the key as unknown and
                // logs a warning.
                if (list.isEmpty()) {
                    extensions.remove(key);
                }
            }
        }
        // onDestroy is called only when the extension was actually found and removed. An unknown
        // key or extension changes nothing.
        if (removed) {
            extension.onDestroy();
        }
    }

    public static void callExtension(String key, ExtensionData data) {
        List<IExtension> targets;
        synchronized (extensions) {
            List<IExtension> list = extensions.get(key);
            // The copy lets process register or unregister extensions without disturbing the loop
            // below.
            targets = list == null ? null : new ArrayList<>(list);
        }
        if (targets == null) {
            LogUtil.warn(TAG, "no extension for %s", key);
            return;
        }
        for (IExtension extension : targets) {
            extension.process(data);
        }
    }
}
