/*
 * Contract the host app implements so the mini card can reach outside services. Three asynchronous
 * calls handle following, checking the follow state and loading the card's data, and each reports
 * back through its own callback. The remaining getters hand out platform services: login, app
 * info, logging, data reporting, room, custom UI, supervision and toast.
 */
package com.tencent.ilive.uicomponent.minicardcomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UIOnFollowUserCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UIOnQueryFollowCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;

public interface MiniCardAdapter {
    /**
     * isFollow chooses between following and unfollowing followedUid; the result comes back
     * through onSuccess or onError on the callback.
     */
    void followUser(boolean isFollow, MiniCardUidInfo followedUid, UIOnFollowUserCallback callback);
    // 调用查询接口的时候，需要把主播和本人的信息告诉小卡片
    void queryFollow(MiniCardUidInfo anchorUid, MiniCardUidInfo myUid, UIOnQueryFollowCallback callback);

    void queryMiniCardInfo(UIMiniCardReqModel uiMiniCardReqModel, UIOnQueryMiniCardInfoCallback callback);

    LoginServiceInterface getLoginService();

    AppGeneralInfoService getAppInfo();

    LogInterface getLogger();

    DataReportInterface getDataReport();

    RoomServiceInterface getRoomService();

    UICustomServiceInterface getUiCustomService();

    SupervisionServiceInterface getSupervisionService();

    ToastInterface getToast();
}
