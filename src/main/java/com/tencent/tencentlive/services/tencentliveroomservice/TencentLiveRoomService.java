package com.tencent.tencentlive.services.tencentliveroomservice;

import android.content.Context;

import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.EnterExitRoomCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceAdapter;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveAnchorInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveRoomInfo;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;
import com.tencent.livesdk.servicefactory.ServiceAccessorMgr;

/**
 * The anchor's room: entering it makes the live info of the room the anchor opened, with the
 * logged-in user as its anchor; leaving it drops that info. The enter answer comes when the user
 * info server answered, after the caller returns, so the room page has built all its modules.
 */
public class TencentLiveRoomService implements RoomServiceInterface {
    public RoomServiceAdapter adapter;
    public LiveInfo liveInfo;
    public EnterRoomInfo enterRoomInfo;

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void setAdapter(RoomServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void enterRoom(EnterRoomInfo enterRoomInfo, final EnterExitRoomCallback callback) {
        adapter.getLogger().i("TencentLiveRoomService", "enterRoom " + enterRoomInfo);
        LoginInfo loginInfo = ServiceAccessorMgr.getInstance().getUserAccessor()
                .getService(LoginServiceInterface.class).getLoginInfo();
        if (loginInfo == null) {
            callback.onFail(-1, "not logged in");
            return;
        }
        LiveInfo info = new LiveInfo();
        info.roomInfo = new LiveRoomInfo();
        info.roomInfo.roomId = enterRoomInfo.roomId;
        info.roomInfo.programId = enterRoomInfo.programId;
        info.roomInfo.userId = loginInfo.uid;
        info.roomInfo.userSig = loginInfo.a2;
        info.roomInfo.appVersion = adapter.getAppInfo().getVersionCode();
        // The EC room's title and cover are the program's, as the prepare page was opened with them;
        // the OBS and SDK rooms give no extras.
        if (enterRoomInfo.extras != null) {
            info.roomInfo.roomTitle = enterRoomInfo.extras.getString("programDesc");
            info.roomInfo.roomLogo = info.roomInfo.coverUrl = enterRoomInfo.extras.getString("cover");
        }
        info.anchorInfo = new LiveAnchorInfo();
        info.anchorInfo.uid = loginInfo.uid;
        info.anchorInfo.businessUid = loginInfo.businessUid;
        info.anchorInfo.clientType = adapter.getAppInfo().getClientType();
        info.userInfo = info.anchorInfo;
        liveInfo = info;
        this.enterRoomInfo = enterRoomInfo;
        // The anchor's name and head image are the user info server's; the room is entered once it
        // answered (the page shows them, the live-over page takes them).
        final LiveAnchorInfo anchor = info.anchorInfo;
        ServiceAccessorMgr.getInstance().getUserAccessor().getService(UserInfoServiceInterface.class)
                .queryUserInfo(loginInfo.uid, new UserInfoServiceInterface.OnQueryUserInfoCallback() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // Kept as the signed-in user's own info (the link-mic panel shows its nick).
                        ServiceAccessorMgr.getInstance().getUserAccessor().getService(UserInfoServiceInterface.class).setUserInfo(userInfo);
                        anchor.nickName = userInfo.nick;
                        anchor.headUrl = userInfo.headUrl;
                        callback.onSuccess();
                    }

                    @Override
                    public void onFail(boolean isTimeout, int errCode, String errMsg) {
                        callback.onSuccess();
                    }
                });
    }

    @Override
    public void exitRoom(EnterExitRoomCallback callback) {
        adapter.getLogger().i("TencentLiveRoomService", "exitRoom");
        // The caller reads the live info of the room it left on success (the live-over page's data).
        callback.onSuccess();
        liveInfo = null;
    }

    @Override
    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    @Override
    public EnterRoomInfo getEnterRoomInfo() {
        return enterRoomInfo;
    }

    @Override
    public void onDestroy() {
        liveInfo = null;
    }
}
