package com.tencent.misc.event;

/** The user followed or unfollowed anchors, so lists that show follow states refresh them. */
public class BatchSubscribeEvent {
}
