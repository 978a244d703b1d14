package com.tencent.ilive.pages.room.bizmodule;

/**
 * A room module the room pages add; the room layouts hold no view of its own, so it only takes
 * part in the room's lifecycle.
 */
public class WholeUIModule extends RoomBizModule {
}
