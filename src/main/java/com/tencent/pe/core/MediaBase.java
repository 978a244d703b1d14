package com.tencent.pe.core;

/**
 * Common part of rooms, users, pipelines and elements: a name and type from the build JSON, a
 * dictionary of descriptions, and the parent that events climb to.
 */
public class MediaBase {
    public static final String TAG = "MediaPE|MediaBase";
    public String name = "";
    public String type = "";
    public MediaBase parent;
    public MediaDictionary mediaBaseDictionary = new MediaDictionary();

    public void setParent(MediaBase parent) {
        this.parent = parent;
    }

    /**
     * Every entry is kept in mediaBaseDictionary and then handed to handleMessage.
     */
    public boolean setDescription(MediaDictionary description) {
        if (description == null) {
            return false;
        }
        mediaBaseDictionary.putAll(description);
        for (java.util.Map.Entry<String, Object> entry : description.entrySet()) {
            handleMessage(entry.getKey(), entry.getValue());
        }
        return true;
    }

    public MediaDictionary getDescription(MediaArray keys) {
        return mediaBaseDictionary;
    }

    public boolean handleMessage(String msg, Object message) {
        return false;
    }

    /**
     * Events climb from an element through its pipeline and user to the room.
     */
    public void postEvent(int eventid, Object event) {
        if (parent != null) {
            parent.postEvent(eventid, event);
        }
    }
}
