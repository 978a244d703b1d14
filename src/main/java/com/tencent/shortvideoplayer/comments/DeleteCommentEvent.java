package com.tencent.shortvideoplayer.comments;

/**
 * Posted when deleting a comment of a feed has been answered.
 */
public class DeleteCommentEvent {
    public boolean success;
    public String feedId;
    public Comment comment;

    /**
     * The deleted comment.
     */
    public static class Comment {
        public long id;
    }
}
