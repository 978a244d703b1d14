package com.tencent.shortvideoplayer.logic;

/**
 * Posted when a feed is deleted or marked not interesting: the lists drop it.
 */
public class DeleteFeedEvent {
    public String feedId;
}
