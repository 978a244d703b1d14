package com.tencent.ilive.uicomponent.combogiftcomponent_interface;

import android.app.Activity;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.customize.ComboGiftResProvider;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ComboGiftInfo;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ConsumerUserInfo;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnQueryCGInfoListener;

/**
 * What the combo gift component asks of its host.
 */
public interface ComboGIftAdapter {

    LogInterface getLogger();

    AppGeneralInfoService getAppInfo();

    ImageLoaderInterface getImageLoader();

    HostProvider getHostProvider();

    /**
     * Colors of the sender's texts; null keeps the layout's.
     */
    ComboGiftResProvider getComboGiftResProvider();

    long getSelfUin();

    long getAnchorUin();

    /**
     * The gift's info when it is known already, else null.
     */
    ComboGiftInfo getComboGiftInfo(int giftType, long giftId, boolean fromCache);

    void queryComboGiftInfo(long giftId, OnQueryCGInfoListener listener);

    String getGiftImageUrl(String giftIcon, long timestamp);

    String getHeadImageUrl(String headKey, int size);

    void getConsumerUserInfo(long uin, OnGetConsumerUserInfoListener listener);

    interface OnGetConsumerUserInfoListener {
        void onGetConsumerUserInfo(ConsumerUserInfo consumerUserInfo);
    }

    /**
     * The page the component shows in.
     */
    interface HostProvider {
        Activity getActivity();
    }
}
