/*
 * Supplies the share-rank component with room details, the layout orientation, app info and a
 * toast helper.
 */
package com.tencent.tencentlive.uicomponents.sharerank;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.toast.ToastInterface;

public interface ShareRandComponentAdapter {

    boolean isLandscape();

    String getProgramId();

    String getRoomType();

    String getRoomMode();

    AppGeneralInfoService getAppInfo();

    ToastInterface getToast();
}
