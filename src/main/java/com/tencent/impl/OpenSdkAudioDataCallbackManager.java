/*
 * Multiplexes audio-data listeners per source type onto the audio control. The first
 * registerCallback for a type registers one AudioDataCompleteCallbackWrapper with the control;
 * later calls only append listeners to that type's list. The wrapper copies each incoming frame
 * into an SdkCoreAudioFrame, runs every listener in order, and copies the possibly changed fields
 * back. init must run first to supply the AVContext; it drops all registrations and, when silence
 * packets are on, registers a pass-through byte-buffer callback for type 1. unregisterCallback
 * removes listeners from the local map only.
 */
package com.tencent.impl;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVContext;
import com.tencent.base.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpenSdkAudioDataCallbackManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile OpenSdkAudioDataCallbackManager instance;
    public boolean silencePacketOn = false;

    public AVContext avContext;
    /**
     * Per-type lists are CopyOnWriteArrayList, so dispatch can iterate while another thread adds
     * or removes listeners without ConcurrentModificationException.
     */
    public Map<Integer, List<CallbackWrapper2>> callbacksByType = new ConcurrentHashMap();
    /**
     * Records the wrapper object handed to the control for each source type; cleared together with
     * callbacksByType.
     */
    public Map<Integer, AVAudioCtrl.RegistAudioDataCompleteCallback> wrappersByType = new HashMap();

    public static OpenSdkAudioDataCallbackManager getInstance() {
        if (instance == null) {
            synchronized (OpenSdkAudioDataCallbackManager.class) {
                if (instance == null) {
                    instance = new OpenSdkAudioDataCallbackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clearing comes before openSilencePacket because unregistAudioDataCallbackAll would otherwise
     * drop the freshly registered silence callback.
     */
    public void init(AVContext avContext, boolean silencePacketOn) {
        this.avContext = avContext;
        this.silencePacketOn = silencePacketOn;
        LogUtils.getLogger().debug("OpenSdk|OpenSdkAudioDataCallbackManager","init openSilencePacket");
        clearAllCallbacks();
        if (silencePacketOn) {
            openSilencePacket();
        }
    }

    /**
     * Dereferences avContext, so it needs init to have set a non-null context first.
     */
    public final void openSilencePacket() {
        // source type 1 with a callback that leaves the audio data untouched
        int result = avContext.getAudioCtrl().registAudioDataCallbackWithByteBuffer(1, new AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer() {
            @Override
            public int onComplete(AVAudioCtrl.AudioFrameWithByteBuffer audioFrame, int sourceYype) {
                return 0;
            }
        });
        LogUtils.getLogger().debug("OpenSdk|OpenSdkAudioDataCallbackManager","openSilencePacket registerAudioDataCallback : {}", result);
    }

    public void clearAllCallbacks() {
        LogUtils.getLogger().debug("OpenSdk|OpenSdkAudioDataCallbackManager"," clearAllRegistCallback ");
        // Without a context nothing is cleared, including the local maps.
        if (avContext == null) {
            return;
        }
        avContext.getAudioCtrl().unregistAudioDataCallbackAll();
        wrappersByType.clear();
        callbacksByType.clear();
    }

    public int registerCallback(int audioDataSourceType, CallbackWrapper audioDataCompleteCallback) {
        LogUtils.getLogger().debug("OpenSdk|OpenSdkAudioDataCallbackManager","registerAudioDataCallback audioDataSourceType={}, audioDataCompleteCallback={}", audioDataSourceType, audioDataCompleteCallback);
        // An existing type just gets another listener, with no duplicate check: the same callback
        // added twice is dispatched twice and needs two unregisterCallback calls.
        if (callbacksByType.containsKey(audioDataSourceType)) {
            callbacksByType.get(audioDataSourceType).add(new CallbackWrapper2(audioDataCompleteCallback));
        } else {
            if (avContext == null) {
                LogUtils.getLogger().info("OpenSdk|OpenSdkAudioDataCallbackManager","->registerAudioDataCallback(int audioDataSourceType{}, CallbackWrapper audioDataCompleteCallback{})", audioDataSourceType, audioDataCompleteCallback);
                // 1101 tells the caller that no context is set yet; nothing is stored.
                return 1101;
            }
            AudioDataCompleteCallbackWrapper audioDataCompleteCallbackWrapper = new AudioDataCompleteCallbackWrapper(audioDataSourceType);
            int ret = avContext.getAudioCtrl().registAudioDataCallback(audioDataSourceType, audioDataCompleteCallbackWrapper);
            // On a nonzero control result nothing is stored locally, so the next registerCallback
            // for this type tries the control registration again.
            if (ret != 0) {
                LogUtils.getLogger().info("OpenSdk|OpenSdkAudioDataCallbackManager","registerAudioDataCallback failed, ret={}", ret);
                return ret;
            }
            wrappersByType.put(audioDataSourceType, audioDataCompleteCallbackWrapper);
            List<CallbackWrapper2> wrappers = new CopyOnWriteArrayList();
            wrappers.add(new CallbackWrapper2(audioDataCompleteCallback));
            callbacksByType.put(audioDataSourceType, wrappers);
        }
        LogUtils.getLogger().debug("OpenSdk|OpenSdkAudioDataCallbackManager","registerAudioDataCallback success");
        return 0;
    }

    /**
     * Matches listeners with equals and returns 0 even when the type or the callback is not found.
     */
    public int unregisterCallback(int audioDataSourceType, Object audioDataCompleteCallback) {
        LogUtils.getLogger().debug("OpenSdk|OpenSdkAudioDataCallbackManager","unregisterAudioDataCallback audioDataSourceType={}, callback={}", audioDataSourceType, audioDataCompleteCallback);
        List<CallbackWrapper2> wrappers = null;
        if (callbacksByType.containsKey(audioDataSourceType)) {
            wrappers = (List) callbacksByType.get(audioDataSourceType);

            for (CallbackWrapper2 wrapper : wrappers) {
                if (wrapper.callback.equals(audioDataCompleteCallback)) {
                    // Removing inside the for-each is allowed here because a CopyOnWriteArrayList
                    // iterator walks a snapshot.
                    wrappers.remove(wrapper);
                    if (wrappers.isEmpty()) {
                        callbacksByType.remove(audioDataSourceType);
                        // When the last type-1 listener leaves and silence packets are on, the
                        // pass-through byte-buffer callback is registered again for type 1.
                        if (audioDataSourceType == 1) {
                            LogUtils.getLogger().debug("OpenSdk|OpenSdkAudioDataCallbackManager","unregisterAudioDataCallback audioDataSourceType==MIXTOSEND, so openSilencePacket");
                            if (silencePacketOn) {
                                openSilencePacket();
                            }
                        }
                    }
                    // The loop ends right after the remove, so only the first match is
                    // removed.
                    break;
                }
            }
        } else {
            LogUtils.getLogger().info("OpenSdk|OpenSdkAudioDataCallbackManager","unregisterAudioDataCallback can't find audioDataSourceType={}", audioDataSourceType);
        }
        LogUtils.getLogger().debug("OpenSdk|OpenSdkAudioDataCallbackManager","unregisterAudioDataCallback success");
        return 0;
    }

    public static class CallbackWrapper2 {
        public CallbackWrapper callback;

        public CallbackWrapper2(CallbackWrapper callback) {
            this.callback = callback;
        }

        /**
         * Delegates straight to the listener and returns its result, which onComplete ignores.
         */
        public int dispatch(AVSdkCoreAudioFrame.SdkCoreAudioFrame sdkCoreAudioFrame, int sourceType) {
            return this.callback.onAudioFrame(sdkCoreAudioFrame, sourceType);
        }
    }

    /**
     * Non-static so it can reach callbacksByType; onComplete dispatches by the sourceType
     * argument, not by the stored field.
     */
    private class AudioDataCompleteCallbackWrapper extends AVAudioCtrl.RegistAudioDataCompleteCallback {
        public final int sourceType;

        private AudioDataCompleteCallbackWrapper(int sourceType) {
            this.sourceType = sourceType;
        }

        @Override
        public int onComplete(AVAudioCtrl.AudioFrame audioFrame, int sourceType) {

            // With no listeners for the type, the frame is left untouched and 0 is returned.
            if (callbacksByType.containsKey(sourceType)) {
                AVSdkCoreAudioFrame.SdkCoreAudioFrame sdkCoreAudioFrame = new AVSdkCoreAudioFrame.SdkCoreAudioFrame();
                // A null frame still reaches the listeners, as a fresh SdkCoreAudioFrame with its
                // default fields.
                if (audioFrame != null) {
                    sdkCoreAudioFrame.bitsPerSample = audioFrame.bits;
                    sdkCoreAudioFrame.channelCount = audioFrame.channelNum;
                    // The names do not line up: dataLen maps to duration, identifier to name and
                    // srcTye to frameSize. The copy-back below reverses exactly this mapping, so
                    // the two blocks must change together.
                    sdkCoreAudioFrame.duration = audioFrame.dataLen;
                    sdkCoreAudioFrame.name = audioFrame.identifier;
                    sdkCoreAudioFrame.sampleRate = audioFrame.sampleRate;
                    sdkCoreAudioFrame.frameSize = audioFrame.srcTye;
                    sdkCoreAudioFrame.timestamp = audioFrame.timeStamp;
                    sdkCoreAudioFrame.data = audioFrame.data;
                }

                // Read again because another thread may have removed the list between containsKey
                // and get; a null list returns 0.
                List wrappers = (List) callbacksByType.get(sourceType);
                if (wrappers == null) {
                    return 0;
                }
                Iterator ret = wrappers.iterator();

                // Every listener gets the same frame object, so a change made by an earlier
                // listener is visible to the later ones.
                while (ret.hasNext()) {
                    CallbackWrapper2 wrapper = (CallbackWrapper2) ret.next();
                    wrapper.dispatch(sdkCoreAudioFrame, sourceType);
                }

                // copy back whatever the callbacks changed
                if (audioFrame != null) {
                    audioFrame.bits = sdkCoreAudioFrame.bitsPerSample;
                    audioFrame.channelNum = sdkCoreAudioFrame.channelCount;
                    audioFrame.dataLen = sdkCoreAudioFrame.duration;
                    audioFrame.identifier = sdkCoreAudioFrame.name;
                    audioFrame.sampleRate = sdkCoreAudioFrame.sampleRate;
                    audioFrame.srcTye = sdkCoreAudioFrame.frameSize;
                    audioFrame.timeStamp = sdkCoreAudioFrame.timestamp;
                    audioFrame.data = sdkCoreAudioFrame.data;
                }
            }

            return 0;
        }
    }

    /**
     * Base class for listeners; onAudioFrame only defers to the superclass, so subclasses override
     * it to receive frames.
     */
    public static class CallbackWrapper extends AVSdkCoreAudioFrame.RegistSdkCoreAudioDataCompleteCallback {
        public CallbackWrapper() {
        }

        @Override
        public int onAudioFrame(AVSdkCoreAudioFrame.SdkCoreAudioFrame audioFrame, int sourceType) {
            return super.onAudioFrame(audioFrame, sourceType);
        }
    }
}
