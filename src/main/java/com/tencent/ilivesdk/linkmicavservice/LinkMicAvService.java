/*
 * Runs a single link-mic session at a time. startLinkMic records the session info keyed by tinyId,
 * and createLinkMic builds a link-mic object with one of two builders chosen by linkMicType.
 * startLinkMic then registers a logging listener on that object and starts it. The built object
 * lives in the shared linkMic field, which setMuted, stopLinkMic and releaseLinkMic all act on.
 * Releasing stops the object, frees it, unregisters the listener and clears the field. The
 * context, adapter and destroy hooks do nothing.
 */
package com.tencent.ilivesdk.linkmicavservice;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.ViewGroup;

import com.tencent.ilive.opensdk.linkmicinterface.LinkMicEventInterface;
import com.tencent.ilive.opensdk.linkmicinterface.LinkMicEventListener4User;
import com.tencent.ilive.opensdk.linkmicinterface.LinkMicInterface;
import com.tencent.ilivesdk.linkmicavservice.builder.LinkMicInDifferRoomUserBuilder;
import com.tencent.ilivesdk.linkmicavservice.builder.LinkMicInOneRoomUserBuilder;
import com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvInfo;
import com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvServiceAdapter;
import com.tencent.ilivesdk.linkmicavservice_interface.LinkMicAvServiceInterface;

import java.util.HashMap;
import java.util.Map;

public class LinkMicAvService implements LinkMicAvServiceInterface {
    /**
     * The one active link-mic object; createLinkMic reassigns it and releaseLinkMic sets it back
     * to null.
     */
    public LinkMicInterface linkMic;
    /**
     * Session infos keyed by tinyId and created lazily on the first start; a repeated tinyId
     * replaces the earlier entry.
     */
    public Map<Long, LinkMicAvInfo> linkMicAvInfos;
    /**
     * The context is ignored.
     */
    @Override
    public void attachContext(Context context) {
    }

    /**
     * 连麦事件监听，这里仅做日志记录
     */
    public LinkMicEventListener4User eventListener = new LinkMicEventListener4User() {
        // This same field instance is passed both to registerEventListener in startLinkMic and to
        // unregisterEventListener in releaseLinkMic.
        @Override
        public void onEvent(int eventId, Map<String, Object> param) {
            Log.d("LinkMicAvService", "eventId=" + eventId);
        }
    };

    @Override
    public void startLinkMic(LinkMicAvInfo linkMicAvInfo, ViewGroup viewGroup) {
        // Null info is ignored. Otherwise the info is stored before the object is built, so it
        // stays in the map whatever createLinkMic returns.
        if (linkMicAvInfo == null) {
            return;
        }
        if (linkMicAvInfos == null) {
            linkMicAvInfos = new HashMap<>();
        }
        linkMicAvInfos.put(linkMicAvInfo.tinyId, linkMicAvInfo);
        // For a linkMicType other than 0, 1 or 2, createLinkMic hands back whatever the field
        // already held, possibly null, and that object is started again.
        linkMic = createLinkMic(linkMicAvInfo, viewGroup);
        if (linkMic != null) {
            // The listener is registered only when the object also implements
            // LinkMicEventInterface, and registration happens before the object is started.
            if (linkMic instanceof LinkMicEventInterface) {
                ((LinkMicEventInterface) linkMic).registerEventListener(eventListener);
            }
            linkMic.startLinkMic();
        }
    }

    // 按连麦方式创建连麦对象；方式未知时保留当前连麦对象
    public LinkMicInterface createLinkMic(LinkMicAvInfo info, final ViewGroup viewGroup) {
        // Returns null for null info without touching the field.
        if (info == null) {
            return null;
        }

        // Type 0 builds a different-room user, types 1 and 2 share one same-room branch, and any
        // other value leaves the field unchanged; the field is returned in every case.
        switch (info.linkMicType) {
            case 0:
                // releaseLinkMic ignores its argument and acts only on the linkMic field.
                releaseLinkMic(info);
                // Numeric ids become strings by concatenation with "", so tinyId 42 gives "42",
                // and uid is filled from appId. The signature goes in both as raw bytes and as a
                // string decoded with the platform default charset, which is empty when the bytes
                // are null. Audio receiving is enabled.
                linkMic = new LinkMicInDifferRoomUserBuilder()
                        .setRoomId(info.roomId)
                        .setView(viewGroup)
                        .setTinyId("" + info.tinyId)
                        .setUid("" + info.appId)
                        .setSigBytes(info.linkMicSig)
                        .setLinkMicSig(info.linkMicSig != null ? new String(info.linkMicSig) : "")
                        .setEnabled(true).build();
                break;
            case 1:
            case 2:
                Rect visibleRect = new Rect();
                // viewGroup must be non-null here, since getLocalVisibleRect is called on it.
                viewGroup.getLocalVisibleRect(visibleRect);
                // The same-room builder gets only the raw signature bytes, with no string key and
                // no enabled flag.
                linkMic = new LinkMicInOneRoomUserBuilder()
                        .setRoomId(info.roomId)
                        .setView(viewGroup)
                        .setTinyId("" + info.tinyId)
                        .setUid("" + info.appId)
                        .setSigBytes(info.linkMicSig).build();

                break;
        }
        return linkMic;
    }

    /**
     * Muting maps to disabling audio receive on the current object. With no active object the call
     * is dropped and not remembered for a later start.
     */
    @Override
    public void setMuted(boolean isMute) {
        if (linkMic != null) {
            linkMic.enableReceiveAudio(!isMute);
        }
    }

    @Override
    public void stopLinkMic(LinkMicAvInfo linkMicAvInfo) {
        // Returns early when info is null or when nothing was ever started, because the map is
        // still null.
        if (linkMicAvInfo == null || linkMicAvInfos == null) {
            return;
        }
        // The entry is removed by tinyId, but the release that follows stops whatever object is
        // current, whichever info was passed.
        linkMicAvInfos.remove(linkMicAvInfo.tinyId);
        releaseLinkMic(linkMicAvInfo);
    }

    /**
     * Steps run in order: stop, release, unregister the listener, clear the field. The null check
     * makes repeated calls no-ops, and the argument is not read.
     */
    public final void releaseLinkMic(LinkMicAvInfo linkMicAvInfo) {
        if (linkMic != null) {
            linkMic.stopLinkMic();
            linkMic.release();
            if (linkMic instanceof LinkMicEventInterface) {
                ((LinkMicEventInterface) linkMic).unregisterEventListener(eventListener);
            }
            linkMic = null;
        }
    }

    /**
     * Does nothing, so an active object is not released here.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * The adapter is discarded and nothing is stored.
     */
    @Override
    public void setAdapter(LinkMicAvServiceAdapter adapter) {

    }
}
