/*
 * Pipeline element that switches speaker output on and off through AudioRender and reports a
 * per-user dynamic volume. start and resume turn the speaker on, pause turns it off, and stop
 * leaves it as it is. The volume lookup takes its user from the element's own dictionary.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.base.LogUtils;
import com.tencent.impl.AudioRender;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;
import com.tencent.pe.utils.MapUtils;

public class AudioRenderElement
        extends MediaElement {
    public AudioRender audioRender = new AudioRender();

    public final boolean handleEnableSpeak(boolean enable) {
        LogUtils.getLogger().info("MediaPE|AudioRenderElement", String.format("->HandlerEnableSpeak(boolean aEnbale=%b)", new Object[]{Boolean.valueOf(enable)}));
        this.audioRender.scheduleSpeaker(enable);

        return true;
    }

    /**
     * Reads the "identifier" entry and parses it as a decimal long: "12345" queries user 12345. A
     * missing or non-numeric entry throws, is caught, and leaves -1.
     */
    public final long getDynamicVolume() {
        long dynamicVolume = -1L;
        try {
            String uselist = MapUtils.getString(this.mediaBaseDictionary, "identifier");
            dynamicVolume = this.audioRender.getDynamicVolume(Long.valueOf(uselist).longValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dynamicVolume;
    }

    @Override
    public boolean pause() {
        return handleEnableSpeak(false);
    }

    @Override
    public boolean resume() {
        return handleEnableSpeak(true);
    }

    @Override
    public boolean start() {
        handleEnableSpeak(true);

        return true;
    }

    @Override
    public boolean stop() {
        // Does not switch the speaker off; only pause and the speaker_enable message do.
        return true;
    }

    @Override
    public boolean handleMessage(String msg, Object message) {
        // Only "speaker_enable" is acted on, and its payload must be a Boolean; every message
        // returns true.
        switch (msg.hashCode()) {
            case 1940886979:
                if (msg.equals("speaker_enable"))
                    handleEnableSpeak(((Boolean) message).booleanValue());
                break;
        }

        return true;
    }

    @Override
    public MediaDictionary getDescription(MediaArray attributes) {
        if (attributes.contains("audioreceiver_dynamic_volumne")) {
            this.mediaBaseDictionary.put("audioreceiver_dynamic_volumne", Long.valueOf(getDynamicVolume()));
        }
        return this.mediaBaseDictionary;
    }
}
