/*
 * Sends incoming video buffers through the BeautyWrapper returned by getInstance and re-emits the
 * processed frames downstream. input hands each buffer to doProcess, which fills or adopts a
 * VFrame from the buffer's description map and calls processFrame. Processed frames come back
 * through the BeautyOutputDataListener, which start registers and stop removes; it copies each
 * frame's fields into one reused outputBuffer and posts it. handleMessage turns string actions
 * into wrapper calls for enabling, filter levels, pausing, resuming and release.
 */
package com.tencent.pe.impl.opensdk;

import android.content.ContentValues;

import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.impl.videobeauty.BeautyWrapper;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

public class VideoFilterElement extends MediaElement {
    public boolean                  running;
    public BeautyWrapper            beautyWrapper;
    /**
     * Replaced by the producer's own VFrame whenever a buffer carries "video_frame", so later
     * buffers without that key write their fields into that adopted object.
     */
    public VFrame                   vFrame;
    /**
     * A single instance is reused for every processed frame, so each post overwrites the
     * descriptions set for the previous frame.
     */
    public MediaBuffer              outputBuffer;
    public BeautyOutputDataListener outputListener;

    public VideoFilterElement() {
        super();
        vFrame = new VFrame();
        outputBuffer = new MediaBuffer();
        this.outputListener = new BeautyOutputDataListener();
        beautyWrapper = BeautyWrapper.getInstance();
    }

    @Override
    public int doProcess(MediaBuffer inputdata, MediaBuffer outputData) {
        Object mediaData = inputdata.getDescriptionMap().get("mediaData");
        if (inputdata.getDescriptionMap().containsKey("video_frame")) {
            // The producer supplies a complete frame, so it is used as-is and none of the
            // individual size or type keys are read.
            vFrame = (VFrame) inputdata.getDescriptionMap().get("video_frame");
        } else {
            // These casts unbox, so a missing videoWidth, videoHeight or media_type entry throws
            // NullPointerException.
            vFrame.width = (Integer) inputdata.getDescriptionMap().get("videoWidth");
            vFrame.height = (Integer) inputdata.getDescriptionMap().get("videoHeight");
            vFrame.mediaType = (Integer) inputdata.getDescriptionMap().get("media_type");
            // Rotation is optional; when it is absent, the value left from the previous frame is
            // kept.
            if (inputdata.getDescriptionMap().containsKey("rotate")) {
                vFrame.rotate = (Integer) inputdata.getDescriptionMap().get("rotate");
            }
            // With no pixel data the frame is marked noData, mediaType is forced to 1 whatever
            // media_type said, and the target size copies the source size.
            if (mediaData == null) {
                vFrame.mediaType = 1;
                vFrame.recycle = false;
                vFrame.targetWidth = vFrame.width;
                vFrame.targetHeight = vFrame.height;
                vFrame.data = null;
                vFrame.noData = true;
            } else {
                vFrame.noData = false;
                // Any non-byte[] payload leaves data holding the array from the previous call,
                // even though noData is false.
                if (mediaData instanceof byte[]) {
                    vFrame.data = (byte[]) mediaData;
                }
            }
        }
        // The result is ignored and 1 is returned; processed output arrives only through
        // outputListener, never in outputData.
        beautyWrapper.processFrame(vFrame);
        return 1;
    }

    @Override
    public MediaDictionary getDescription(MediaArray key) {

        // Each flag is added only when the caller asks for it, and its value is always true.
        // Entries stay in the inherited dictionary across calls.
        if (key.contains("IsSupportPtuBeautyRender")) {
            mediaBaseDictionary.put("IsSupportPtuBeautyRender", true);
        }
        if (key.contains("IsUsePtuBeautyRender")) {
            mediaBaseDictionary.put("IsUsePtuBeautyRender", true);
        }
        return mediaBaseDictionary;
    }

    @Override
    public boolean handleMessage(String action, Object values) {
        LogUtils.getLogger().info("MediaPE|VideoFilterElement", "handleMessage:" + action + " values=" + values);
        char c;
        // Actions are first mapped to a code, then dispatched. An unknown action becomes 65535,
        // which matches no case below, so it is only logged.
        switch (action) {
            case "beautymode":
                c = 2;
                break;
            case "beautyCutPicture":
                c = 0;
                break;
            case "cosmeticslevel":
                c = 1;
                break;
            case "video filter pause":
                c = 3;
                break;
            case "video filter resume":
                c = 4;
                break;
            case "setvideoFilter":
                c = 5;
                break;

            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                beautyWrapper.release();
                break;
            case 1:
                // values must be ContentValues; getAsInteger returns null for a missing key, and
                // unboxing that null throws.
                ContentValues contentValues = (ContentValues) values;
                int cosmeticsTye = (int) contentValues.getAsInteger("cosmeticslevel_type");
                int cosmeticsLevel = (int) contentValues.getAsInteger("cosmeticslevel_level");
                beautyWrapper.setFilterValue(cosmeticsTye, cosmeticsLevel);
                break;
            case 2:
                // values must be an Integer: any positive number enables the wrapper, and zero or
                // a negative number disables it.
                beautyWrapper.setEnabled(((int) values > 0) ? true : false);
                break;
            case 3:
                beautyWrapper.stopRender();
                break;
            case 4:
                beautyWrapper.startRender();
                break;
            case 5:
                ContentValues valuesMap = (ContentValues)values;
                String faceFilterType = valuesMap.getAsString("face_filter_type");
                float faceFilterLevel = valuesMap.getAsFloat("face_filter_level");
                if (beautyWrapper != null) {
                    beautyWrapper.setFilterLevel(faceFilterType, faceFilterLevel);
                }
                break;
        }
        // Every action returns false, whether or not it matched.
        return false;
    }

    @Override
    public int input(MediaBuffer inputData) {
        // The fresh output buffer is discarded because doProcess never writes to it. Results reach
        // downstream only via the listener.
        doProcess(inputData, new MediaBuffer());
        return 0;
    }

    @Override
    public boolean start() {
        running = true;
        // From here on, frames the wrapper finishes are delivered to outputListener; stop clears
        // this by passing null.
        beautyWrapper.setStreamPacket(outputListener);
        return true;
    }

    @Override
    public boolean stop() {
        running = false;
        beautyWrapper.setStreamPacket(null);
        return true;
    }

    class BeautyOutputDataListener implements IStreamPacket {
        @Override
        public boolean onDataArrived(ICoreFrame iFrame) {
            if (null == iFrame) {
                return false;
            }

            // The cast assumes the wrapper always delivers VFrame instances. The caller always
            // gets false, and a null frame is ignored before this point.
            VFrame outData = (VFrame) iFrame;
            outputBuffer.setDescription("videoHeight", outData.height);
            outputBuffer.setDescription("videoWidth", outData.width);
            outputBuffer.setDescription("mediaData", outData.data);
            outputBuffer.setDescription("media_type", outData.mediaType);
            outputBuffer.setDescription("rotate", outData.rotate);
            postOutputData(outputBuffer);
            return false;
        }
    }
}
