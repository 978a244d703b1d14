package com.tencent.now.app.mainpage.logic;

/** Posted when the user deleted one of their feeds; lists drop the feed with this id. */
public class OnDeleteEvent {
    public final String feedId;

    public OnDeleteEvent(String feedId) {
        this.feedId = feedId;
    }
}
