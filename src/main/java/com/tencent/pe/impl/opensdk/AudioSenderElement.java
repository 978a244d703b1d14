/*
 * Pipeline element whose only job is to report sender-side quality statistics. When getDescription
 * is asked for "sender_qualityparam", processMediaInfoPacket checks for an AV context and room and
 * copies the current quality stats into the element's dictionary. The buffer and lifecycle
 * overrides do nothing and report success.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.base.LogUtils;
import com.tencent.impl.AVContextModel;
import com.tencent.impl.AVSdkCoreQualityStats;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

public class AudioSenderElement
        extends MediaElement {
    /**
     * Returns false when the dictionary, AV context or room is missing, and true otherwise, even
     * if no stats were found; in that case the key keeps any older value.
     */
    public final boolean processMediaInfoPacket(MediaDictionary dictionary) {
        if (dictionary == null) {
            LogUtils.getLogger().info("MediaPE|AudioSenderElement", "->processMediaInfoPacket(MediaDictionary dictionary).dictionary is null");
            return false;
        }
        if (AVContextModel.getInstance().getAVContext() == null) {
            LogUtils.getLogger().info("MediaPE|AudioSenderElement", "->processMediaInfoPacket(MediaDictionary dictionary)->AVContextModel.getInstance().getAVContext() is null");
            return false;
        }
        if (AVContextModel.getInstance().getAVContext().getRoom() == null) {
            LogUtils.getLogger().info("MediaPE|AudioSenderElement", "->processMediaInfoPacket(MediaDictionary dictionary)->AVContextModel.getInstance().getAVContext().getRoom()  is null");
            return false;
        }
        AVSdkCoreQualityStats qualityStats = null;
        // Stats are read only while the model reports a room.
        if (AVContextModel.getInstance().hasRoom()) {
            qualityStats = AVContextModel.getInstance().getQualityStats();
        }
        if (qualityStats != null) {
            dictionary.put("sender_qualityparam", qualityStats);
        } else {
            LogUtils.getLogger().info("MediaPE|AudioSenderElement", "->processMediaInfoPacket(MediaDictionary dictionary)AVContextModel.getInstance().getAVContext().getRoom().getAVQualityStats() is null");
        }
        return true;
    }

    @Override
    public int doProcess(MediaBuffer input, MediaBuffer output) {
        return 0;
    }

    @Override
    public int postOutputData(MediaBuffer output) {
        return 0;
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    @Override
    public String getElementType() {
        // Returns the type string kept by the base class, not this class's name as the other
        // elements do.
        return mElementType;
    }

    @Override
    public MediaDictionary getDescription(MediaArray attributes) {
        if (attributes.contains("sender_qualityparam")) {
            // Writes into the same dictionary it returns, so the caller sees the stats in the
            // result.
            processMediaInfoPacket(this.mediaBaseDictionary);
        }

        return this.mediaBaseDictionary;
    }

    @Override
    public int input(MediaBuffer buffer) {
        return 0;
    }
}
