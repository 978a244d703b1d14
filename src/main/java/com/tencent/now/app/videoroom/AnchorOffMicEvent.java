package com.tencent.now.app.videoroom;

/**
 * The anchor went off mic.
 */
public class AnchorOffMicEvent {
}
