/*
 * Pipeline element that drives the shared MovieRecorderManager. setDescription turns dictionary
 * keys into init, configuration, start, stop and cancel calls. doProcess forwards the video
 * ImageData and AudioFrame values found in each input buffer. Frames are forwarded only after an
 * Init entry with a RecordParam and between the element's start and stop, on top of the manager's
 * own recording checks.
 */
package com.tencent.pe.impl.common;

import android.app.Activity;
import android.graphics.Rect;

import com.tencent.base.LogUtils;
import com.tencent.data.AudioFrame;
import com.tencent.data.ImageData;
import com.tencent.interfaces.IRecorder;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

import java.util.Iterator;
import java.util.Map;

public class RecorderElement extends MediaElement {

    /**
     * The singleton, so all RecorderElements configure and feed the same recorder.
     */
    public MovieRecorderManager recorderManager = MovieRecorderManager.getInstance();
    public RecordParam recordParam = null;
    /**
     * Set only by an Init entry carrying a RecordParam, even when the manager logs that init
     * failed because a session is running.
     */
    public boolean initialized = false;
    /**
     * Toggled by the pipeline start and stop, independently of the recorder's session state.
     */
    public boolean started = false;

    public RecorderElement(){

    }


    /**
     * Entries are handled in the dictionary's iteration order, so a Start seen before Init in the
     * same call is rejected. Numeric and boolean values are unboxed by cast, so a null or wrongly
     * typed value throws. Unknown keys are ignored and the result is always true.
     */
    @Override
    public boolean setDescription(MediaDictionary desc) {
        Iterator<Map.Entry<String, Object>> it = desc.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String key = entry.getKey();

            Object value = entry.getValue();

            switch (key) {
                case "Init":
                {
                    if( value != null && (value instanceof RecordParam)){
                        recordParam = (RecordParam)value;
                        recorderManager.init(recordParam.context, recordParam.activity,
                                recordParam.recorderType, recordParam.region, recordParam.outputPath,
                                recordParam.outputDuration, recordParam.isCustomRecord);
                        initialized = true;
                    }
                    break;
                }
                case "SetBitrate":
                {
                    recorderManager.setBitRate((int) value);
                    break;
                }
                case "SetIFrameInterval":
                {
                    recorderManager.setIFrameInterval((int) value);
                    break;
                }
                case "SetFramerate":
                {
                    recorderManager.setFrameRate((int) value);
                    break;
                }
                case "SetIsScreenRecord":
                {
                    recorderManager.setScreenRecord((boolean) value);
                    break;
                }
                case "Start":
                {
                    if(initialized) {
                        recorderManager.start();
                    } else {
                        LogUtils.getLogger().info("MediaPE|RecorderElement","MEDIA_DESC_KEY_RECORD_Start  error,  mRecorderManager is not init");
                    }
                    break;
                }
                // The output path that stop returns is discarded here.
                case "Stop":
                {
                    recorderManager.stop();
                    break;
                }
                case "Cancel":
                {
                    recorderManager.cancel();
                    break;
                }
                case "SetWidth":
                {
                    recorderManager.setRecordWidth((int) value);
                    break;
                }
                case "SetHeight":
                {
                    recorderManager.setRecordHeight((int) value);
                    break;
                }
                case "SetRecorderCallBack":
                {
                    recorderManager.setEventCallback((IRecorder.IRecordEventCallback) value);
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public boolean start() {
        started = true;
        return super.start();
    }

    @Override
    public boolean stop() {
        started = false;
        return super.stop();
    }

    @Override
    public int doProcess(MediaBuffer input, MediaBuffer output) {

        // The output is never written and the result is always 0; a null input is ignored.
        if (input != null) {

            if (  initialized && started && recorderManager != null ) {
                // 实际工作区， 将ImageData 和 AudioFrame 送到 Recorder

                Object recordImageData = input.getDescriptionValue("RECORD_VIDEO_DATA");

                // Either key may be absent; a buffer can carry video, audio or both.
                if( recordImageData != null &&  (recordImageData instanceof ImageData ) ) {
                    recorderManager.pushVideoFrame((ImageData)recordImageData);
                }

                Object recordAudioFrame = input.getDescriptionValue("RECORD_AUDIO_DATA");

                if ( recordAudioFrame != null&&  (recordAudioFrame instanceof AudioFrame) ) {
                    recorderManager.pushAudioFrame((AudioFrame)recordAudioFrame );
                }
            }
        }

        return 0;
    }


    /**
     * An inner, non-static class, so creating one needs an enclosing RecorderElement, as in
     * element.new RecordParam().
     */
    public class RecordParam {
        public Object context;
        public Activity activity;
        public IRecorder.RecorderType recorderType;
        public String outputPath;
        public int outputDuration;
        public Rect region;
        public boolean isCustomRecord;
    }
}
