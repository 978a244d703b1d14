package com.tencent.mediasdk.nowsdk.video;

/**
 * Notification that the camera can't be used by the live being started.
 */
public class CameraBroadcastEvent {
}
