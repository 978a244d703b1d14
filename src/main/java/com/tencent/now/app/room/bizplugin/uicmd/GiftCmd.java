/*
 * Room UI command carrying a gift id; unset ids stay Integer.MIN_VALUE.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class GiftCmd extends BaseRoomUICmd {

    public long giftId = Integer.MIN_VALUE;
}
