package com.tencent.now.app.room.events;

/**
 * The room was touched outside the input: the medal panel collapses.
 */
public class NotifyTouchToHideEvent {
}
