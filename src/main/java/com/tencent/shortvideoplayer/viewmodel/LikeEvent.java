package com.tencent.shortvideoplayer.viewmodel;

/**
 * Posted when a feed was liked, with its new like count.
 */
public class LikeEvent {
    public String feedId;
    public int likeNumber;
}
