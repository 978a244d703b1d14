/*
 * Carries one unit of media as a string-keyed description map plus an integer media type. Payload
 * and metadata, such as frame size or audio bytes, are stored under the AVMediaSetting key names.
 * Pipeline elements pass these buffers from one element to the next.
 */
package com.tencent.pe.core;

import java.util.HashMap;
import java.util.Map;

public class MediaBuffer {
    public static final String TAG = "MediaPE|MediaBuffer";
    public int mediaType = 0;
    public Map<String, Object> mDescrption = new HashMap<>();

    /**
     * Stores the raw bytes under MEDIA_DATA; clearing the freshly created map first has no visible
     * effect.
     */
    public MediaBuffer(byte[] data) {
        mDescrption.clear();
        mDescrption.put(AVMediaSetting.MEDIA_DATA, data);
    }

    public MediaBuffer() {
        mDescrption.clear();
    }

    /**
     * Merges rather than replaces: keys already in this buffer that are absent from the source
     * survive, and the values themselves are shared references, not copied. A null source, or a
     * source whose map is null, leaves this buffer unchanged, including its type.
     */
    public void copy(MediaBuffer oriBuffer) {
        if (oriBuffer == null || oriBuffer.mDescrption == null) {
            return;
        }
        mediaType = oriBuffer.mediaType;
        if (mDescrption != null) {
            mDescrption.putAll(oriBuffer.mDescrption);
        } else {
            mDescrption = new HashMap<>(oriBuffer.mDescrption);
        }
    }

    public void clear() {
        mDescrption.clear();
    }

    public Object getDescriptionValue(String key) {
        if (mDescrption != null) {
            return mDescrption.get(key);
        }
        return null;
    }

    /**
     * Returns the live map, so changes made through it alter this buffer.
     */
    public Map getDescriptionMap() {
        return mDescrption;
    }

    public int getType() {
        return this.mediaType;
    }

    public void setType(int type) {
        this.mediaType = type;
    }

    /**
     * Merges the given entries into the existing map and ignores a null argument.
     */
    public void setDescription(Map descriptionMap) {
        if (descriptionMap != null) {
            if (mDescrption == null) {
                mDescrption = new HashMap<>(descriptionMap);
            } else {
                mDescrption.putAll(descriptionMap);
            }
        }
    }


    /**
     * Recreates the map if it was set to null, so a put always succeeds.
     */
    public void setDescription(String key, Object obj) {
        if (mDescrption == null) {
            mDescrption = new HashMap<>();
        }
        mDescrption.put(key, obj);
    }

    public interface AVMediaSetting {
        String MEDIA_TYPE = "media_type";
        String VIDEO_FRAME = "video_frame";
        String VIDEO_TEXTURE_ID = "videoTextureID";
        String VIDEO_WIDTH = "videoWidth";
        String VIDEO_HEIGHT = "videoHeight";
        String VIDEO_ROTATE = "rotate";
        String AUDIO_DATA_BUFFER = "AUDIO_DATA_BUFFER";
        String AUDIO_DATA_BYTES = "AUDIO_DATA_BYTES";
        String AUDIO_DATA_SIZE = "AUDIO_DATA_SIZE";
        String MEDIA_DATA = "mediaData";

        String RECORD_AUDIO_DATA = "RECORD_AUDIO_DATA";
        String RECORD_VIDEO_DATA = "RECORD_VIDEO_DATA";
    }


}
