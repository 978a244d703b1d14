package com.tencent.shortvideoplayer.comments;

/**
 * Posted when a comment was added to a feed.
 */
public class AddCommentNumberEvent {
    public String feedId;
}
