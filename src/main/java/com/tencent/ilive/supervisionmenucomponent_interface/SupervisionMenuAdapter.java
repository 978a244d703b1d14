/*
 * Services the host supplies to the menu dialog: an asynchronous lookup of the target user that
 * answers through a success or failure callback, plus the logger and image loader the dialog uses
 * for the result.
 */
package com.tencent.ilive.supervisionmenucomponent_interface;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.TargetUserInfo;

    public interface SupervisionMenuAdapter {

        void queryTargetUserInfo(long targetUid, OnQueryTargetUserInfoCallback callback);

        LogInterface getLogger();
        ImageLoaderInterface getImageLoader();

        interface OnQueryTargetUserInfoCallback {
            void onSuccess(TargetUserInfo userInfo);

            void onFail(boolean isTimeOut, int errCode, String errMsg);
        }
    }
