/*
 * Interface the host supplies to the admin list component: it provides logging, image loading,
 * data reporting and toast services, and runs admin list loading and admin removal. Both
 * operations return nothing and deliver their outcome through the nested callback interfaces, a
 * success method or an error method with a code and message.
 */
package com.tencent.ilive.roomadminlistcomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.roomadminlistcomponent_interface.model.SimpleRoomAdminInfo;

import java.util.List;

public interface RoomAdminListAdapter {


    LogInterface getLogger();


    ImageLoaderInterface getImageLoader();


    DataReportInterface getReporter();


    ToastInterface getToast();


    void getAdminList(GetAdminListCallback callback);


    void cancelAdmin(long targetUid, CancelAdminCallback callback);

    String formatText(String inputString, String arg, int maxLength);

    interface GetAdminListCallback {
        /**
         * total is passed separately from adminList, so it is not tied to the list's size by this
         * interface.
         */
        void onAdminListLoaded(List<SimpleRoomAdminInfo> adminList, int total);
        void onAdminListError(boolean isExit, int errorCode, String errorMsg);
    }

    interface CancelAdminCallback {
        void onCancelled(long uid, long state);
        void onCancelError(boolean isExit, int errorCode, String errorMsg);
    }
}
