/*
 * Wires the room's supervision history panel, which lists users who were removed from the room or
 * muted, to the room's services. onCreate builds the component and installs an adapter, then shows
 * the panel each time a ShowSupervisionHistoryEvent arrives. The adapter hands out the engine's
 * image, report, log and toast services. It forwards history queries and cancellations to the
 * supervision service, using the current user's uid as admin id and the anchor's uid as room id.
 * Server records become PunishedPerson lists through toPunishedPersons, and buildText turns an
 * avatar key into a head picture URL.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.StringUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.events.ShowSupervisionHistoryEvent;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryAdapter;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryComponent;
import com.tencent.ilive.supervisionhistorycomponent_interface.model.PunishedPerson;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.BanChatInterface;
import com.tencent.ilivesdk.supervisionservice_interface.KickOutRoomInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.model.PunishedUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间-后台管理，踢人历史，禁言历史组件封装模块
 */
public class SupervisionHistoryModule extends RoomBizModule {

    /**
     * Built once in onCreate; the event observer still checks it for null before showing.
     */
    private SupervisionHistoryComponent historyComponent;

    @Override
    public void onCreate(final Context context) {
        super.onCreate(context);
        // Runs before the observer is registered, so every show request reaches a component that
        // already has its adapter installed.
        initHistoryComponent();
        // 订阅显示监管历史组件的事件
        getEvent().observe(ShowSupervisionHistoryEvent.class, new Observer<ShowSupervisionHistoryEvent>() {
            @Override
            public void onChanged(@Nullable ShowSupervisionHistoryEvent event) {
                if (historyComponent != null) {
                    // The context given to onCreate must be a FragmentActivity for this cast. The
                    // second argument is true in portrait and false in landscape.
                    historyComponent.show((FragmentActivity) context, !UIUtil.isLandscape(context));
                }
            }
        });
    }

    private void initHistoryComponent() {
        // Builds the component and installs an adapter that answers all of the panel's data and
        // action requests from this module's room engine.
        historyComponent = getComponentFactory().getComponent(SupervisionHistoryComponent.class).build();
        historyComponent.setSupervisionAdapter(new SupervisionHistoryAdapter() {
            @Override
            public ImageLoaderInterface getImageLoader() {
                return getRoomEngine().getService(ImageLoaderInterface.class);
            }

            @Override
            public DataReportInterface getReporter() {
                return getRoomEngine().getService(DataReportInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return getRoomEngine().getService(LogInterface.class);
            }

            @Override
            public ToastInterface getToast() {
                return getRoomEngine().getService(ToastInterface.class);
            }

            @Override
            public void loadKickOutHistory(int page, int pageSize, final GetPunishHistoryCallback callback) {
                // Without a room context the method returns early and the callback is never
                // called, so the panel receives neither data nor an error.
                RoomBizContext bizContext = getRoomBizContext();
                if (bizContext == null){
                    return;
                }
                // The signed-in user acts as the admin, and the anchor's uid is passed as the room
                // id; the other three adapter actions use the same pair.
                long adminId = bizContext.getUserInfo().uid;
                long roomId = bizContext.getAnchorInfo().uid;
                getRoomEngine().getService(SupervisionServiceInterface.class).getKickOutRoomInterface().queryKickOutHistory(adminId, roomId, page, pageSize, new KickOutRoomInterface.QueryKickOutHistoryCallback(){
                    @Override
                    public void onSuccess(List<PunishedUserInfo> list, int total, boolean hasMore) {
                        // A null list with no further page is reported as a non-silent error with
                        // code -1 and an empty message. A null list with hasMore true still goes
                        // to onHistoryLoaded, with a null person list.
                        if (list == null && !hasMore){
                            if (callback != null) callback.onHistoryError(false, -1, "");
                            return;
                        }
                        if (callback != null) {
                            // total and hasMore are passed through unchanged, even when
                            // toPunishedPersons drops entries that lack user info.
                            callback.onHistoryLoaded(toPunishedPersons(list), total, hasMore);
                        }
                    }

                    @Override
                    public void onFail(boolean silence, int code, String msg) {
                        if (callback != null) {
                            // Server failures reach the panel with their own silence flag, code
                            // and message.
                            callback.onHistoryError(silence, code, msg);
                        }
                    }
                });
            }

            @Override
            public void cancelBanned(long targetId, final CancelPunishCallback callback) {
                RoomBizContext bizContext = getRoomBizContext();
                if (bizContext == null){
                    return;
                }
                long adminId = bizContext.getUserInfo().uid;
                long roomId = bizContext.getAnchorInfo().uid;
                // Lifts the mute on targetId; success hands on the uid that the service reports.
                getRoomEngine().getService(SupervisionServiceInterface.class).getBanChatInterface().cancelBanChat(adminId, roomId, targetId, new BanChatInterface.SetBanChatCallback() {
                    @Override
                    public void onSuccess(long uid) {
                        if (callback != null) {
                            callback.onCancelSuccess(uid);
                        }
                    }

                    @Override
                    public void onFail(boolean silence, int code, String msg) {
                        if (callback != null) {
                            callback.onCancelError(silence, code, msg);
                        }
                    }
                });
            }

            @Override
            public void loadBannedHistory(int page, int pageSize, final GetPunishHistoryCallback callback) {
                RoomBizContext bizContext = getRoomBizContext();
                if (bizContext == null){
                    return;
                }
                long adminId = bizContext.getUserInfo().uid;
                long roomId = bizContext.getAnchorInfo().uid;

                getRoomEngine().getService(SupervisionServiceInterface.class).getBanChatInterface().queryBanedHistory(adminId, roomId, page, pageSize, new BanChatInterface.QueryBanedHistoryCallback() {
                    @Override
                    public void onSuccess(List<PunishedUserInfo> list, int total, boolean hasMore) {
                        // Same rule as the removal history: only a null list with no more pages
                        // becomes an error.
                        if (list == null && !hasMore){
                            if (callback != null) callback.onHistoryError(false, -1, "");
                            return;
                        }
                        if (callback != null) {
                            callback.onHistoryLoaded(toPunishedPersons(list), total, hasMore);
                        }
                    }

                    @Override
                    public void onFail(boolean silence, int code, String msg) {
                        if (callback != null) {
                            callback.onHistoryError(silence, code, msg);
                        }
                    }
                });
            }

            @Override
            public void cancelKickOut(long targetId, final CancelPunishCallback callback) {
                RoomBizContext bizContext = getRoomBizContext();
                if (bizContext == null){
                    return;
                }
                long adminId = bizContext.getUserInfo().uid;
                long roomId = bizContext.getAnchorInfo().uid;

                // Reverses a removal through the kick-out interface; results map onto the panel's
                // cancel callback in the same way as cancelBanned.
                getRoomEngine().getService(SupervisionServiceInterface.class).getKickOutRoomInterface().cancelKickOutUser(adminId, roomId, targetId, new KickOutRoomInterface.KickOutUserCallback() {

                    @Override
                    public void onSuccess(long uid) {
                        if (callback != null) {
                            callback.onCancelSuccess(uid);
                        }
                    }

                    @Override
                    public void onFail(boolean silence, int code, String msg) {
                        if (callback != null) {
                            callback.onCancelError(silence, code, msg);
                        }
                    }
                });
            }

            @Override
            public String buildText(String url, String key, int size) {
                // A non-empty url is returned as it is. Otherwise the URL is built from key and
                // size, and an empty key gives an empty string.
                if (!StringUtil.isEmpty(url)){
                    return url;
                }
                if (StringUtil.isEmpty(key)){
                    return "";
                }

                String headFormatUrl = null;
                try {
                    // The format prefix comes from the person_head_pic entry of the common_urls
                    // config object. A missing entry makes get throw JSONException, which is
                    // caught and printed, so the default prefix is used instead.
                    JSONObject obj = getRoomEngine().getService(LiveConfigServiceInterface.class).getJsonObject("common_urls");
                    if (obj != null) {
                        String urlStr = (String) obj.get("person_head_pic");
                        if (!StringUtil.isEmpty(urlStr)) {
                            headFormatUrl = urlStr;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(headFormatUrl)) {
                    // Used whenever config gives no object, no entry or an empty entry.
                    headFormatUrl = "https://images.example/personal/";// 默认头像
                }

                // Both paths append key and size to the prefix separated by a slash: key "abc"
                // with size 100 gives the prefix followed by "abc/100".
                if (getRoomEngine().getService(AppGeneralInfoService.class).isDebugMode()) {
                    return String.format(headFormatUrl + "%s/%d", key, size);
                } else {
                    return String.format(headFormatUrl + "%s/%d", key, size);
                }
            }

        });
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
    }

    private List<PunishedPerson> toPunishedPersons(List<PunishedUserInfo> list){
        // Null and empty input both give null rather than an empty list; the panel receives that
        // null through onHistoryLoaded.
        if (list == null || list.isEmpty()){
            return null;
        }

        List<PunishedPerson> res = new ArrayList<>();
        for (PunishedUserInfo punishedUserInfo: list){
            // Entries without user info are skipped, so the result can be shorter than the input.
            if (punishedUserInfo.userInfo != null) {
                PunishedPerson person = new PunishedPerson();
                person.uid = punishedUserInfo.userInfo.uid;
                person.nick = punishedUserInfo.userInfo.nickname;
                person.headUrl = punishedUserInfo.userInfo.faceUrl;
                person.reason = punishedUserInfo.userInfo.reason;
                // punishTime comes from the outer record, while the other four fields come from
                // its nested user info.
                person.punishTime = punishedUserInfo.punishTime;
                res.add(person);
            }
        }

        return res;
    }
}
