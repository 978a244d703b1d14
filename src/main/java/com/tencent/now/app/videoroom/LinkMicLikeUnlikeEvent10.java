package com.tencent.now.app.videoroom;

/**
 * A link-mic gift was sent: the likes and unlikes it adds to the guest.
 */
public class LinkMicLikeUnlikeEvent10 {
    public int likeCount;
    public int unlikeCount;
}
