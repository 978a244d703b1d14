package com.tencent.ilive.uicomponent.roomswitchui_interface;

import android.view.View;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * The room's audience: the top-3 strip with the count, and the full list panel.
 */
public interface RoomAudienceUIInterface extends UIOuter {

    void setAdapter(RoomAudienceAdapter adapter);

    /**
     * The stub the full list panel goes in.
     */
    void setPanContainer(View container);

    void setFilter(IModule module);

    void setDataReceiver(ListDataReceiver receiver);

    void setClickAdapter(AudienceClickListener listener);

    /**
     * Loads the audience of the room; userId is the current user, left out of the counts.
     */
    void setRoomInfo(long userId, long roomId);

    void showListDialog(AudienceClickListener listener);

    interface ListDataReceiver {
        /**
         * The first page has arrived, or failed to.
         */
        void onLoad();
    }
}
