/*
 * Queries answer through ICallback, which hands back pages together with a total count. Push
 * events reach the IUserEvent listener given to setUserEventListener, and the enter and exit
 * events each carry the room's total count.
 */
package com.tencent.ilivesdk.roomaudienceservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

import java.util.List;

/**
 * The room's audience: paged lists, the rank list, and enter/exit/rank pushes.
 */
public interface RoomAudienceServiceInterface extends ServiceBaseInterface {
    void registerPush();

    void queryUserList(long roomId, int index, ICallback callback);

    void queryRankList(long uid, long roomId, ICallback callback);

    void setUserEventListener(IUserEvent listener);

    interface IUserEvent {
        void onUserEnter(long roomId, UserServer user, int totalCount);

        void onUserExit(long roomId, UserServer user, int totalCount);

        void onRankUserListUpdate(List<UserServer> users);
    }
}
