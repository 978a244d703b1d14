package com.tencent.ilive.opensdk.linkmicinterface;

/**
 * A link-mic session that uploads this user's stream.
 */
public interface LinkMicUploadInterface extends com.tencent.ilivesdk.interfaces.LinkMicUploadInterface {
}
