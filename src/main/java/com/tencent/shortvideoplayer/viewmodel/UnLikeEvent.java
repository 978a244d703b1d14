package com.tencent.shortvideoplayer.viewmodel;

/**
 * Posted when a like of a feed was taken back, with its new like count.
 */
public class UnLikeEvent {
    public String feedId;
    public int likeNumber;
}
