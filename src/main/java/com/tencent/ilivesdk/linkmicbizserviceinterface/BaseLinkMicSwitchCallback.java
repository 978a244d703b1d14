/*
 * Implements every LinkMicSwitchCallback method with an empty body, so a subclass overrides only
 * the open or close outcomes it cares about and the rest are ignored.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

public class BaseLinkMicSwitchCallback implements LinkMicSwitchCallback
{
    @Override
    public void onOpenFail(int errCode, String errInfo) {

    }

    @Override
    public void onCloseFail(int errCode, String errInfo) {

    }

    @Override
    public void onOpenSuccess() {

    }

    @Override
    public void onCloseSuccess() {

    }
}
