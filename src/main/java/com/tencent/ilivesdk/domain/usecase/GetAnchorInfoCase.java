/*
 * Builds the anchor's profile for a uid by joining two sources. The room service's live info gives
 * the anchor ids the room already knows, and the user info service gives the nick and head image.
 * The merged LiveAnchorInfo is posted to the answer, so BaseUseCase hands it to the observer on
 * the main thread.
 */
package com.tencent.ilivesdk.domain.usecase;

import androidx.lifecycle.MutableLiveData;

import com.tencent.ilivesdk.domain.factory.BaseUseCase;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveAnchorInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;
import com.tencent.livesdk.roomengine.RoomEngine;

/**
 * Fetches the anchor's profile by uid: the server's nick and head image over the room's own anchor
 * ids.
 */
public class GetAnchorInfoCase extends BaseUseCase<Long, LiveAnchorInfo> {

    @Override
    public void run(RoomEngine roomEngine, final Long uid, final MutableLiveData<LiveAnchorInfo> answer) {
        LiveInfo liveInfo = roomEngine.getService(RoomServiceInterface.class).getLiveInfo();
        // With no live info loaded yet, no room ids are copied and the answer carries only the
        // uid, nick and head URL.
        final LiveAnchorInfo roomAnchor = liveInfo == null ? null : liveInfo.anchorInfo;
        roomEngine.getService(UserInfoServiceInterface.class).queryUserInfo(uid,
                new UserInfoServiceInterface.OnQueryUserInfoCallback() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        LiveAnchorInfo anchorInfo = new LiveAnchorInfo();
                        // Room ids are copied only when the room's anchor is the anchor asked
                        // about; for any other uid they stay at their defaults.
                        if (roomAnchor != null && roomAnchor.uid == uid) {
                            anchorInfo.businessUid = roomAnchor.businessUid;
                            anchorInfo.clientType = roomAnchor.clientType;
                            anchorInfo.uin = roomAnchor.uin;
                            anchorInfo.userId = roomAnchor.userId;
                            anchorInfo.badge = roomAnchor.badge;
                        }
                        // Uid, nick and head URL are set for every answer, whatever the room's
                        // anchor is.
                        anchorInfo.uid = uid;
                        anchorInfo.nickName = userInfo.nick;
                        anchorInfo.headUrl = userInfo.headUrl;
                        // The query callback may run off the main thread, so postValue is used and
                        // LiveData moves the delivery to the main thread.
                        answer.postValue(anchorInfo);
                    }

                    // A failed query posts nothing, so the observer never hears about that
                    // request.
                    @Override
                    public void onFail(boolean isTimeout, int errCode, String errMsg) {
                    }
                });
    }
}
