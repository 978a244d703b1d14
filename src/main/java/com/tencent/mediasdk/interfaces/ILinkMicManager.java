/*
 * Starts a link-mic session through several entry points, which differ in what identifies the
 * session. These are a link type with fps, a URL, a key, a room with user name and session key, a
 * signature, a cover bitmap, or a test user name. Each entry point takes an event callback and
 * returns a BaseLinkMic. getCurrentLinkMic gives access to the current session.
 */
package com.tencent.mediasdk.interfaces;

import android.graphics.Bitmap;

import com.tencent.mediasdk.opensdk.linkMic.BaseLinkMic;

public interface ILinkMicManager {

    BaseLinkMic startLinkMic(int linkType, int fps, byte[] signature, BaseLinkMic.ILinkMicEventCallback callback);

    BaseLinkMic startLinkMicWithUrl(BaseLinkMic.ILinkMicEventCallback callback, String url);

    BaseLinkMic startLinkMicWithKey(byte[] key, BaseLinkMic.ILinkMicEventCallback callback, String privilegeKey);

    BaseLinkMic startLinkMicWithRoom(long roomId, String userName, String sessionKey,BaseLinkMic.ILinkMicEventCallback callback);

    BaseLinkMic startLinkMicWithSignature(int linkType, byte[] signature,BaseLinkMic.ILinkMicEventCallback callback);

    BaseLinkMic startLinkMicWithCover(Bitmap cover, byte[] signature, BaseLinkMic.ILinkMicEventCallback callback);

    BaseLinkMic startLinkMicWithName(int linkType, BaseLinkMic.ILinkMicEventCallback callback, String testUserName);

    BaseLinkMic getCurrentLinkMic();

}
