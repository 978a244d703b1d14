/*
 * Builds the room admin list component with an adapter that gives it app services and works
 * through the room's supervision service. Listing and cancelling admins both read the anchor uid
 * and room id from the current live info and call the admin interface. Both pass its callbacks on
 * to the component's, and listing turns each returned admin into a SimpleRoomAdminInfo. formatText
 * builds a head image url from the configured base address.
 */
package com.tencent.ilive.components.roomadmincomponent;

import android.text.TextUtils;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.roomadminlistcomponent.RoomAdminListComponentImpl;
import com.tencent.ilive.roomadminlistcomponent_interface.RoomAdminListAdapter;
import com.tencent.ilive.roomadminlistcomponent_interface.RoomAdminListComponent;
import com.tencent.ilive.roomadminlistcomponent_interface.model.SimpleRoomAdminInfo;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.supervisionservice_interface.RoomAdminInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.model.RoomAdminInfo;
import com.tencent.ilivesdk.supervisionservice_interface.model.RoomAdminList;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the room admin list; its adapter reads and changes the admins through the room's
 * supervision service.
 */
public class RoomAdminBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        RoomAdminListComponent component = new RoomAdminListComponentImpl();
        component.setAdapter(new RoomAdminListAdapter() {
            @Override
            public LogInterface getLogger() {
                return getAppAccessor().getService(LogInterface.class);
            }

            @Override
            public ImageLoaderInterface getImageLoader() {
                return getAppAccessor().getService(ImageLoaderInterface.class);
            }

            @Override
            public DataReportInterface getReporter() {
                return getAppAccessor().getService(DataReportInterface.class);
            }

            @Override
            public ToastInterface getToast() {
                return getAppAccessor().getService(ToastInterface.class);
            }

            @Override
            public void getAdminList(final GetAdminListCallback callback) {
                // Read at call time, so the query targets the anchor and room that are current at
                // that moment.
                LiveInfo liveInfo = getRoomAccessor().getService(RoomServiceInterface.class).getLiveInfo();
                getAdminInterface().queryAdminList(liveInfo.anchorInfo.uid, liveInfo.roomInfo.roomId, new RoomAdminInterface.QueryAdminListCallback() {
                    @Override
                    public void onAdminListResult(RoomAdminList adminList) {
                        // Each admin keeps only its uid, nickname, face url and face key. A null
                        // adminInfos gives an empty list, and the admin limit is passed either
                        // way.
                        List<SimpleRoomAdminInfo> admins = new ArrayList<>();
                        if (adminList.adminInfos != null) {
                            for (RoomAdminInfo info : adminList.adminInfos) {
                                SimpleRoomAdminInfo admin = new SimpleRoomAdminInfo();
                                admin.uid = info.userInfo.uid;
                                admin.nick = info.userInfo.nickname;
                                admin.logoUrl = info.userInfo.faceUrl;
                                admin.headKey = info.userInfo.face;
                                admins.add(admin);
                            }
                        }
                        callback.onAdminListLoaded(admins, adminList.adminLimit);
                    }

                    @Override
                    public void onFail(boolean isTimeout, int errCode, String errMsg) {
                        // Timeouts and errors go to the component unchanged.
                        callback.onAdminListError(isTimeout, errCode, errMsg);
                    }
                });
            }

            @Override
            public void cancelAdmin(long targetUid, final CancelAdminCallback callback) {
                LiveInfo liveInfo = getRoomAccessor().getService(RoomServiceInterface.class).getLiveInfo();
                getAdminInterface().cancelAdmin(liveInfo.anchorInfo.uid, liveInfo.roomInfo.roomId, targetUid, new RoomAdminInterface.SetAdminCallback() {
                    @Override
                    public void onSuccess(long uid, long maxAllowAdmin) {
                        // The cancelled uid and the admin cap reported by the service go back to
                        // the component.
                        callback.onCancelled(uid, maxAllowAdmin);
                    }

                    @Override
                    public void onFail(boolean isTimeout, int errCode, String errMsg) {
                        callback.onCancelError(isTimeout, errCode, errMsg);
                    }
                });
            }

            /**
             * The head image url: the given url when there is one, else the configured head
             * address with the key and size.
             */
            @Override
            public String formatText(String inputString, String arg, int maxLength) {
                // A url that is already given wins over building one from the key.
                if (!TextUtils.isEmpty(inputString)) {
                    return inputString;
                }
                // Without a key there is nothing to build, so an empty string is returned.
                if (TextUtils.isEmpty(arg)) {
                    return "";
                }
                String base = null;
                // The base comes from the live config's common_urls object, under person_head_pic.
                // A missing object or entry leaves base null.
                JSONObject urls = getAppAccessor().getService(LiveConfigServiceInterface.class).getJsonObject("common_urls");
                if (urls != null) {
                    base = urls.optString("person_head_pic", null);
                }
                // An empty or missing configured base falls back to the built-in address.
                if (TextUtils.isEmpty(base)) {
                    base = "https://pics.example/hy_personal/";
                }
                // Key and size are appended with a slash between them. With base B, key k1 and
                // maxLength 80 the result is Bk1/80, so the base itself must end with its own
                // slash.
                return base + arg + "/" + maxLength;
            }
        });
        return component;
    }

    /**
     * Fetched from the room's supervision service on each call, so listing and cancelling share no
     * stored reference.
     */
    public final RoomAdminInterface getAdminInterface() {
        return getRoomAccessor().getService(SupervisionServiceInterface.class).getRoomAdminInterface();
    }
}
