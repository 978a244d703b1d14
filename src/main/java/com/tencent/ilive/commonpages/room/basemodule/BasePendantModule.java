package com.tencent.ilive.commonpages.room.basemodule;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;

/**
 * The portrait anchor room's pendant module; the room layouts hold no pendant slot, so it only
 * takes part in the room's lifecycle.
 */
public class BasePendantModule extends RoomBizModule {
}
