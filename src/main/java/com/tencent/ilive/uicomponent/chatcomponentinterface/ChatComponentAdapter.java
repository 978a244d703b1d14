/*
 * Host-side services that a chat component pulls from: screen orientation and full-screen state,
 * the anchor's id, and handles for activity lifecycle, image loading, app info, login and logging.
 * PublicScreenItem reads it once from ChatComponent.getAdapter when it is built.
 */
package com.tencent.ilive.uicomponent.chatcomponentinterface;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;

public interface ChatComponentAdapter {

    boolean isLandscape();

    ActivityLifeService getActivityLifeService();

    ImageLoaderInterface getImageLoader();

    AppGeneralInfoService getAppGeneralInfoService();

    LoginServiceInterface getLoginService();

    boolean isFullScreen();

    long getAnchorId();

    LogInterface getLogger();
}
