package com.tencent.now.app.videoroom.guide.follow;

/**
 * A dialog over the room opened (isDlgShwoing) or closed.
 */
public class DismissEvent {
    public boolean isDlgShwoing;
}
