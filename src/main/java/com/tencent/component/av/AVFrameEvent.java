package com.tencent.component.av;

/** Posted every 31 video frames while a stream plays. */
public class AVFrameEvent {
}
