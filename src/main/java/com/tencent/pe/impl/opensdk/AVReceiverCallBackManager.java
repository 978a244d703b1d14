/*
 * Fans out remote video frames from the AV SDK to any number of listeners, grouped by the
 * identifier carried on each frame. registerToOpenSdk installs one shared frameCallback on the
 * SDK's video control. For each frame, that callback looks up the identifier's list in callbackMap
 * and passes the frame to every listener in it. addCallback, removeCallback and removeAllCallbacks
 * change those per-identifier lists. Every list locks on the manager's one lock object, so adding,
 * removing, clearing and dispatching never overlap.
 */
package com.tencent.pe.impl.opensdk;

import android.text.TextUtils;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.LogUtils;
import com.tencent.impl.AVContextModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AVReceiverCallBackManager {
    /**
     * Set once by getInstance; volatile so the double-checked lock there sees a fully built
     * object.
     */
    public static volatile AVReceiverCallBackManager instance = null;
    /**
     * Monitor shared by every AVReceiverCallbackList of this manager, so all lists are serialised
     * against each other, not just against themselves.
     */
    public Integer lock = Integer.valueOf(0);
    /**
     * Keyed by frame identifier; a key exists only after addCallback and is dropped by
     * removeAllCallbacks, while removeCallback can leave an empty list behind.
     */
    public Map<String, AVReceiverCallbackList> callbackMap = Collections.synchronizedMap(new HashMap<String, AVReceiverCallbackList>());
    /**
     * The single callback handed to the SDK; frames whose identifier has no list are dropped
     * quietly.
     */
    public AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer frameCallback = new AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer() {
        @Override
        public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer videoFrame) {
            try {
                AVReceiverCallbackList list = AVReceiverCallBackManager.this.callbackMap.get(videoFrame.identifier);
                if (list != null) {
                    list.dispatchFrame(videoFrame);
                    return;
                }
            } catch (Exception e) {
                // Catching here keeps a failing listener from sending the exception back into the
                // SDK's frame thread; the remaining listeners for that frame are skipped.
                LogUtils.getLogger().printException(e);
            }
        }
    };

    public static AVReceiverCallBackManager getInstance() {
        // Double-checked locking: the unsynchronised test avoids locking once the instance exists,
        // and the second test stops two threads that both saw null from each creating one.
        if (instance == null)
            synchronized (AVReceiverCallBackManager.class) {
                if (instance == null)
                    instance = new AVReceiverCallBackManager();
            }
        return instance;
    }

    public void registerToOpenSdk() {
        LogUtils.getLogger().info("OpenSdk|AVReceiverCallBackManager", "registerToOpenSdk");
        // Frames reach the listeners only after this succeeds, so it must run after the AV context
        // and its video control exist; otherwise it just warns and installs nothing.
        if (AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance().getAVContext().getVideoCtrl() == null) {
            LogUtils.getLogger().warn("OpenSdk|AVReceiverCallBackManager", "av context is null or video ctrl is null");
            return;
        }
        AVContextModel.getInstance().getAVContext().getVideoCtrl().setRemoteVideoPreviewCallbackWithByteBuffer(this.frameCallback);
    }

    /**
     * Removes one occurrence of the listener; an empty or null identifier, or one never added, is
     * only logged.
     */
    public void removeCallback(String identifier, AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer remoteVideoPreviewCallbackWithByteBuffer) {
        LogUtils.getLogger().info("OpenSdk|AVReceiverCallBackManager", "removeCallback identifier = " + identifier);
        if (TextUtils.isEmpty(identifier)) {
            LogUtils.getLogger().warn("OpenSdk|AVReceiverCallBackManager", "removeCallback identifier = null");
            return;
        }
        if (this.callbackMap.containsKey(identifier)) {
            AVReceiverCallbackList aVReceiverCallbackList = this.callbackMap.get(identifier);
            if (aVReceiverCallbackList != null)
                aVReceiverCallbackList.removeCallback(remoteVideoPreviewCallbackWithByteBuffer);
            return;
        }
        LogUtils.getLogger().warn("OpenSdk|AVReceiverCallBackManager", "removeCallback identifier not exist");
    }

    /**
     * The list allows duplicates, so adding the same listener twice makes it receive each frame
     * twice until it is removed twice.
     */
    public void addCallback(String identifier, AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer remoteVideoPreviewCallbackWithByteBuffer) {
        LogUtils.getLogger().info("OpenSdk|AVReceiverCallBackManager", "addCallback identifier =" + identifier);
        if (TextUtils.isEmpty(identifier)) {
            LogUtils.getLogger().warn("OpenSdk|AVReceiverCallBackManager", "addCallback identifier = null");
            return;
        }
        AVReceiverCallbackList aVReceiverCallbackList = this.callbackMap.get(identifier);
        if (aVReceiverCallbackList != null) {
            aVReceiverCallbackList.addCallback(remoteVideoPreviewCallbackWithByteBuffer);
            return;
        }
        // First listener for this identifier: the list is built and filled before it is put in the
        // map, so a frame never finds an empty new list.
        aVReceiverCallbackList = new AVReceiverCallbackList();
        aVReceiverCallbackList.addCallback(remoteVideoPreviewCallbackWithByteBuffer);
        this.callbackMap.put(identifier, aVReceiverCallbackList);
    }

    private class AVReceiverCallbackList {
        /**
         * Guarded by the manager's lock, not by the list itself.
         */
        public ArrayList<AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer> callbacks = new ArrayList<>();

        private AVReceiverCallbackList() {
        }

        public void addCallback(AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer cb) {
            synchronized (AVReceiverCallBackManager.this.lock) {
                this.callbacks.add(cb);
                return;
            }
        }

        public void removeCallback(AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer cb) {
            synchronized (AVReceiverCallBackManager.this.lock) {
                this.callbacks.remove(cb);
                return;
            }
        }

        /**
         * Listeners run on the caller's thread while the lock is held, so a slow listener delays
         * add, remove and clear on every identifier. A listener that adds to or removes from this
         * same list during dispatch changes it mid-loop, and the ArrayList iterator throws;
         * frameCallback catches that.
         */
        public void dispatchFrame(AVVideoCtrl.VideoFrameWithByteBuffer frame) {
            synchronized (AVReceiverCallBackManager.this.lock) {
                for (AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer cb : this.callbacks) {
                    cb.onFrameReceive(frame);
                }
                return;
            }
        }

        /**
         * Used only by removeAllCallbacks, just before the list leaves the map.
         */
        public void clearCallbacks() {
            synchronized (AVReceiverCallBackManager.this.lock) {
                this.callbacks.clear();
                LogUtils.getLogger().info("OpenSdk|AVReceiverCallBackManager", "clear()");
                return;
            }
        }
    }

    /**
     * Clears the identifier's listeners and removes the key, so later frames for it are dropped
     * until addCallback is called again.
     */
    public void removeAllCallbacks(String identifier) {
        LogUtils.getLogger().info("OpenSdk|AVReceiverCallBackManager", "removeCallback identifier= " + identifier);
        if (TextUtils.isEmpty(identifier)) {
            LogUtils.getLogger().warn("OpenSdk|AVReceiverCallBackManager", "removeCallback identifier = null");
            return;
        }
        Map<String, AVReceiverCallbackList> callbacklist = this.callbackMap;
        if (callbacklist == null) {
            LogUtils.getLogger().warn("OpenSdk|AVReceiverCallBackManager", "removeCallback remoteVideoPreviewCallbackMap is null");
            return;
        }
        if (this.callbackMap.containsKey(identifier)) {
            AVReceiverCallbackList aVReceiverCallbackList = this.callbackMap.get(identifier);
            if (aVReceiverCallbackList != null)
                aVReceiverCallbackList.clearCallbacks();
            // The list is cleared before removal, so a frameCallback that already fetched it finds
            // no listeners.
            this.callbackMap.remove(identifier);
            LogUtils.getLogger().info("OpenSdk|AVReceiverCallBackManager", "removeCallback remoteVideoPreviewCallbackMap identifier = " + identifier);
            return;
        }
        LogUtils.getLogger().warn("OpenSdk|AVReceiverCallBackManager", "removeCallback identifier not exist");
    }
}
