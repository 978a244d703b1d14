package com.tencent.ilive.uicomponent.roomswitchui_interface;

import java.util.List;

/**
 * The audience data the list's views read.
 */
public interface RoomAudienceUIModelInterface {
    /**
     * The users on the contribution rank, first in every list.
     */
    List<UserUI> getRankUserList();
}
