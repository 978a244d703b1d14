/*
 * Builds the combo gift component and hands it an adapter that answers from live services. App
 * services give logging, images and the top activity, the login service gives the viewer's uid,
 * and the room's services give the anchor and the gift data. Every getter looks its service up
 * when called, so nothing is held between calls. toComboGiftInfo turns gift records into
 * ComboGiftInfo for both the direct lookup and the async query.
 */
package com.tencent.ilive.components.combogiftcomponent;

import android.app.Activity;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.combogiftcomponent.ComboGiftComponentImpl;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.ComboGIftAdapter;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.ComboGiftComponent;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.customize.ComboGiftResProvider;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ComboGiftInfo;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ConsumerUserInfo;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnQueryCGInfoListener;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface;
import com.tencent.ilivesdk.giftservice_interface.model.GiftInfo;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;

/**
 * Builds the combo gift component; its adapter reads the gifts from the room's gift service.
 */
public class ComboGiftBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        ComboGiftComponent component = new ComboGiftComponentImpl();
        component.init(new ComboGIftAdapter() {
            @Override
            public LogInterface getLogger() {
                return getAppAccessor().getService(LogInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return getAppAccessor().getService(AppGeneralInfoService.class);
            }

            @Override
            public ImageLoaderInterface getImageLoader() {
                return getAppAccessor().getService(ImageLoaderInterface.class);
            }

            @Override
            public HostProvider getHostProvider() {
                // A new provider is made on each call; getActivity returns the activity on top
                // when it is asked, not when the provider was made.
                return new HostProvider() {
                    @Override
                    public Activity getActivity() {
                        return getAppAccessor().getService(ActivityLifeService.class).getTopActivity();
                    }
                };
            }

            @Override
            public ComboGiftResProvider getComboGiftResProvider() {
                // No custom resources are supplied; the component receives null here.
                return null;
            }

            @Override
            public long getSelfUin() {
                // The viewer's own uid, read from the current login info on each call.
                return getUserServiceAccessor().getService(LoginServiceInterface.class).getLoginInfo().uid;
            }

            @Override
            public long getAnchorUin() {
                // The anchor's uid, read from the room's current live info.
                return getRoomAccessor().getService(RoomServiceInterface.class).getLiveInfo().anchorInfo.uid;
            }

            @Override
            public ComboGiftInfo getComboGiftInfo(int giftType, long giftId, boolean fromCache) {
                // giftId is narrowed to int for the gift service, so a value outside int range
                // keeps only its low 32 bits: 4294967297 becomes 1. An unknown gift gives null
                // rather than an empty info.
                GiftInfo giftInfo = getRoomAccessor().getService(GiftServiceInterface.class).getGiftInfo((int) giftId);
                return giftInfo == null ? null : toComboGiftInfo(giftInfo);
            }

            @Override
            public void queryComboGiftInfo(long giftId, final OnQueryCGInfoListener listener) {
                getRoomAccessor().getService(GiftServiceInterface.class).queryGiftInfo((int) giftId, new GiftServiceInterface.OnQueryGiftInfoCallback() {
                    @Override
                    public void onSuccess(GiftInfo giftInfo) {
                        // A successful query with no gift and a failed query both reach the
                        // listener as null; the error code and message are not passed on.
                        listener.onQueryCGInfo(giftInfo == null ? null : toComboGiftInfo(giftInfo));
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        listener.onQueryCGInfo(null);
                    }
                });
            }

            @Override
            public String getGiftImageUrl(String giftIcon, long timestamp) {
                // The icon string is used as the image url unchanged.
                return giftIcon;
            }

            @Override
            public String getHeadImageUrl(String headKey, int size) {
                // The head key itself serves as the url.
                return headKey;
            }

            @Override
            public void getConsumerUserInfo(long uin, OnGetConsumerUserInfoListener listener) {
                // Answers at once, on the caller's thread, with a new ConsumerUserInfo whose
                // fields keep their default values.
                listener.onGetConsumerUserInfo(new ConsumerUserInfo());
            }
        });
        return component;
    }

    /**
     * Copies six gift fields into a new ComboGiftInfo; the icon comes from the gift's small icon
     * and giftEffect from its effect id.
     */
    public final ComboGiftInfo toComboGiftInfo(GiftInfo giftInfo) {
        ComboGiftInfo info = new ComboGiftInfo();
        info.giftId = giftInfo.giftId;
        info.giftType = giftInfo.giftType;
        info.giftName = giftInfo.giftName;
        info.giftIcon = giftInfo.smallIcon;
        info.giftPrice = giftInfo.price;
        info.giftEffect = giftInfo.effectId;
        return info;
    }
}
