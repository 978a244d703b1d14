package com.tencent.now.app.room.events;

/**
 * The self user's medals changed.
 */
public class UserMedalEvent {
}
