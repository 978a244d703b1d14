package com.tencent.ilive.uicomponent.roomswitchui_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.uicomponent.UIBaseAdapter;

import java.util.List;

/**
 * What the audience list asks of its room: the audience, page by page, the rank, and the users
 * coming and going.
 */
public interface RoomAudienceAdapter extends UIBaseAdapter {
    LogInterface getLogger();

    DataReportInterface getReporter();

    PanConfig getPanConfig();

    void requestUserList(long roomId, int index, ISeverUIBack callback);

    void requestRankUsers(long roomId, long scene, ISeverUIBack callback);

    void setUserEventListener(IUserUIEvent listener);

    /**
     * From now on the listener hears of users coming and going.
     */
    void startListening();

    void release();

    interface ISeverUIBack {
        void onResult(List<UserUI> list, boolean isEnded, int totalNum);

        void onError(int errCode, String errMsg);
    }

    interface IUserUIEvent {
        void onUserEnter(long roomId, UserUI user, int totalCount);

        void onUserLeave(long roomId, UserUI user, int totalCount);

        void onRankListChanged(List<UserUI> users);
    }
}
