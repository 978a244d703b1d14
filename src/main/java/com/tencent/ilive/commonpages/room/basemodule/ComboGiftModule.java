/*
 * Shows combo gift animations in the live room and relays their outcomes over the room event bus.
 * onCreate fetches the gift service and inflates the combo layout from a ViewStub, building a
 * ComboGiftComponent on it. onRoomStateChanged then registers one gift-message listener, once the
 * view exists, and queries the room's gift catalog, whose result is only logged. Incoming server
 * gift messages and local SendGiftEvent posts are both converted to ComboGiftData and handed to
 * the component. The component's luxury-animation and present-over callbacks are converted back
 * into ShowLuxuryAnimationEvent and GiftOverEvent posts on the bus.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.GiftOverEvent;
import com.tencent.ilive.pages.room.events.SendGiftEvent;
import com.tencent.ilive.pages.room.events.ShowLuxuryAnimationEvent;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.ComboGiftComponent;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ComboGiftData;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.NeedShowLuxuryAnimationListener;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnPresentGiftOverData;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnPresentOverGiftListener;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface;
import com.tencent.ilivesdk.giftservice_interface.model.GiftInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftMessage;
import com.tencent.ilivesdk.giftservice_interface.model.TabInfo;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * 连击礼物模块
 */

public class ComboGiftModule extends RoomBizModule {

    /**
     * Null until bindComboGiftComponent runs; the server gift listener is only registered after
     * that, through the viewInflated check in onRoomStateChanged.
     */
    public ComboGiftComponent giftComponent;

    /**
     * Null until registerGiftListener runs; onRoomStateChanged uses the null state so that
     * repeated room state changes register it only once.
     */
    public GiftServiceInterface.ReceiveGiftMessageListener giftListener;

    public GiftServiceInterface giftService;

    /**
     * Set only after a successful inflate and bind, so a true value means giftComponent has been
     * built.
     */
    public boolean viewInflated = false;

    @Override
    public void onCreate(Context Context) {
        super.onCreate(Context);
        // Fetched once here and reused by onRoomStateChanged for the catalog query and by
        // attachGiftListener.
        giftService = getRoomEngine().getService(GiftServiceInterface.class);
        inflateComboGiftView();
    }

    @Override
    public void onRoomStateChanged(boolean isRestart) {
        super.onRoomStateChanged(isRestart);
        // Registers on the first state change after the view is inflated; later calls, including
        // restarts, see giftListener already set and skip registration.
        if (viewInflated && giftListener == null) {
            registerGiftListener();
        }

        // The catalog query needs the room id from the enter-room info; both callbacks only log
        // the map size or the error and store nothing.
        if (roomBizContext != null && roomBizContext.getEnterRoomInfo() != null) {
            giftService.queryAllGiftsInfo(roomBizContext.getEnterRoomInfo().roomId, 0, new GiftServiceInterface.OnQueryAllGiftsInfoCallback() {
                @Override
                public void onGetAllGiftsInfo(Map<Integer, List<GiftInfo>> giftMap, List<TabInfo> tabs) {
                    getLog().i("ComboGiftModule", "queryAllGiftsInfo onGetAllGiftsInfo size is " + giftMap.size());
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    getLog().e("ComboGiftModule", "queryAllGiftsInfo onFail errCode " + errCode + " errMsg " + errMsg);
                }
            });
        }
    }

    public void attachGiftListener() {
        // Registers whatever the giftListener field holds, so the field must be assigned first;
        // nothing happens if the gift service could not be obtained.
        if (giftService != null) {
            giftService.addReceiveGiftMessageListener(giftListener);
        }
    }

    public View findComboGiftSlot() {
        return getRootView().findViewById(R.id.combo_gift_slot);
    }

    /**
     * 创建礼物显示容器
     */
    public final void inflateComboGiftView() {
        // The slot must be a ViewStub and its layout root a FrameLayout, or the casts throw; a
        // missing slot leaves the module without a component and viewInflated false.
        ViewStub viewStub = (ViewStub) findComboGiftSlot();
        if (viewStub != null) {
            viewStub.setLayoutResource(R.layout.combo_gift_layout);
            // inflate replaces the stub in its parent with the inflated layout and returns that
            // layout's root view.
            FrameLayout comboGiftFrameLayout = (FrameLayout) viewStub.inflate();
            bindComboGiftComponent(comboGiftFrameLayout);
            // Set last, so it becomes true only after giftComponent has been built.
            viewInflated = true;
        }
    }

    /**
     * 绑定礼物业务
     */
    public final void bindComboGiftComponent(View comboGiftFrameLayout) {
        // Builds the component on the inflated FrameLayout, then wires three paths: the
        // component's luxury and present-over callbacks out to the event bus, and SendGiftEvent
        // from the bus into the component.
        giftComponent = getComponentFactory().getComponent(ComboGiftComponent.class).setRootView(comboGiftFrameLayout).build();
        giftComponent.setNeedShowLuxuryAnimationListener(new NeedShowLuxuryAnimationListener() {
            @Override
            public void onNeedShowLuxuryAnimation(ComboGiftData comboGiftData) {
                // An empty comboGiftList posts the event built from the outer data; otherwise one
                // event is posted per nested entry and the outer data is not posted. Example: a
                // list of 3 entries posts 3 events, an empty list posts 1.
                ShowLuxuryAnimationEvent showLuxuryAnimationEvent = buildLuxuryEvent(comboGiftData);
                /*-------------这里做兼容，如果是单个礼物的情况需要直接把礼物展示出来---------------*/
                if (comboGiftData != null && comboGiftData.comboGiftList.size() < 1) {
                    getEvent().post(showLuxuryAnimationEvent);
                } else if (comboGiftData != null && comboGiftData.comboGiftList.size() > 0) {
                    for (ComboGiftData giftData : comboGiftData.comboGiftList) {
                        ShowLuxuryAnimationEvent luxuryAnimationEvent = buildLuxuryEvent(giftData);
                        getEvent().post(luxuryAnimationEvent);
                    }
                }
            }
        });

        giftComponent.setOnPresentOverGiftListener(new OnPresentOverGiftListener() {
            @Override
            public void onPresentOverGift(OnPresentGiftOverData presentGiftOverData) {
                // Copies the component's finished-gift data field by field into a GiftOverEvent
                // for other modules to receive.
                GiftOverEvent giftOverEvent = new GiftOverEvent();
                giftOverEvent.giftCount = presentGiftOverData.giftCount;
                giftOverEvent.giftId = presentGiftOverData.giftId;
                giftOverEvent.giftPrice = presentGiftOverData.giftPrice;
                giftOverEvent.giftType = presentGiftOverData.giftType;
                giftOverEvent.comboCount = presentGiftOverData.comboCount;
                giftOverEvent.consumerName = presentGiftOverData.consumerName;
                // The consumer uin fills both consumerUin and senderUin, so the two always match
                // in this event.
                giftOverEvent.consumerUin = giftOverEvent.senderUin = presentGiftOverData.consumerUin;
                giftOverEvent.giftName = presentGiftOverData.giftName;
                giftOverEvent.headUrl = presentGiftOverData.headUrl;
                giftOverEvent.senderName = presentGiftOverData.senderName;
                giftOverEvent.giftTime = presentGiftOverData.giftTime;
                giftOverEvent.bizType = presentGiftOverData.bizType;
                giftOverEvent.bizData = presentGiftOverData.bizData;
                giftOverEvent.bizExt = presentGiftOverData.bizExt;
                getEvent().post(giftOverEvent);
            }
        });

        getEvent().observe(SendGiftEvent.class, new Observer<SendGiftEvent>() {
            @Override
            public void onChanged(@Nullable SendGiftEvent sendGiftEvent) {
                // Local sends are mapped with only user, gift and combo fields; animation,
                // receiver and biz fields keep their defaults when shown.
                ComboGiftData comboGiftData = new ComboGiftData();
                comboGiftData.consumerUin = sendGiftEvent.consumerUin;
                comboGiftData.consumerName = sendGiftEvent.consumerName;
                comboGiftData.headUrl = sendGiftEvent.headUrl;
                comboGiftData.consumerBadge = sendGiftEvent.consumerBadge;
                comboGiftData.consumerLevel = sendGiftEvent.consumerLevel;
                comboGiftData.giftId = sendGiftEvent.giftId;
                comboGiftData.giftName = sendGiftEvent.giftName;
                comboGiftData.giftNum = sendGiftEvent.giftNum;
                comboGiftData.giftType = sendGiftEvent.giftType;

                comboGiftData.comboCount = sendGiftEvent.comboCount;
                comboGiftData.comboType = sendGiftEvent.comboType;
                comboGiftData.comboSeq = sendGiftEvent.comboSeq;
                giftComponent.showComboGift(comboGiftData);
            }
        });
    }

    /**
     * 注册礼物信箱
     */
    public final void registerGiftListener() {
        // Assigned before attachGiftListener, which registers the value of this field.
        giftListener = new GiftServiceInterface.ReceiveGiftMessageListener() {
            @Override
            public void onReceiveGiftMessage(GiftMessage giftMessage) {
                getLog().d("ComboGiftModule", "giftMessage.messageType is "
                        + giftMessage.messageType + " giftMessage.giftType is " + giftMessage.giftType);
                // Only messageType 4 with giftType 101 is shown as a combo, and messageType 5 ends
                // a present through onPresentGiftOver; any other message is logged above and then
                // dropped.
                if (giftMessage.messageType == 4
                        && giftMessage.giftType == 101) {
                    ComboGiftData comboGiftData = buildComboGiftData(giftMessage);
                    giftComponent.showComboGift(comboGiftData);
                } else if (giftMessage.messageType == 5) {
                    OnPresentGiftOverData presentGiftOverData = buildPresentGiftOverData(giftMessage);
                    giftComponent.onPresentGiftOver(presentGiftOverData);
                }
            }
        };

        attachGiftListener();
    }

    /**
     * Maps a server gift message to display data; unlike the SendGiftEvent path it fills receiver,
     * icon, effect, source, time and biz fields, but not giftName or giftNum.
     */
    public final ComboGiftData buildComboGiftData(GiftMessage message) {
        ComboGiftData comboGiftData = new ComboGiftData();
        comboGiftData.consumerUin = message.consumerUin;
        comboGiftData.consumerName = message.consumerName;
        comboGiftData.giftType = message.giftType;
        // The raw extData bytes are decoded as UTF-8 into a string.
        comboGiftData.extData = new String(message.extData, StandardCharsets.UTF_8);
        comboGiftData.headUrl = message.headUrl;
        comboGiftData.effectId = message.effectId;
        comboGiftData.consumerLevel = message.consumerLevel;
        comboGiftData.consumerBadge = message.consumerBadge;
        comboGiftData.receiverUin = message.receiverUin;
        comboGiftData.receiverName = message.receiverName;
        comboGiftData.giftIcon = message.giftIcon;
        comboGiftData.giftId = message.giftId;
        comboGiftData.sourceType = message.sourceType;
        comboGiftData.giftTime = message.giftTime;

        comboGiftData.comboSeq = message.comboSeq;
        comboGiftData.comboCount = message.comboCount;
        comboGiftData.bizType = message.bizType;
        comboGiftData.bizData = message.bizData;
        comboGiftData.bizExt = message.bizExt;

        getLog().d("ComboGiftModule", "transGiftMessageToComboData comboGiftData.consumerUin is "
                + comboGiftData.consumerUin + " comboGiftData.comboSeq = " + comboGiftData.comboSeq
                + " comboGiftData.comboCount = " + comboGiftData.comboCount);
        return comboGiftData;
    }

    /**
     * Returns null for null input; otherwise copies animation, gift, user and biz fields, leaving
     * out bizData, comboCount and giftTime.
     */
    public final ShowLuxuryAnimationEvent buildLuxuryEvent(ComboGiftData comboGiftData) {
        if (comboGiftData == null) {
            return null;
        }

        ShowLuxuryAnimationEvent luxuryAnimationEvent = new ShowLuxuryAnimationEvent();
        luxuryAnimationEvent.animationPath = comboGiftData.animationPath;
        luxuryAnimationEvent.animationType = comboGiftData.animationType;
        luxuryAnimationEvent.animationName = comboGiftData.animationName;
        luxuryAnimationEvent.animationUrl = comboGiftData.animationUrl;
        luxuryAnimationEvent.giftNum = comboGiftData.giftNum;
        luxuryAnimationEvent.giftId = comboGiftData.giftId;
        luxuryAnimationEvent.giftName = comboGiftData.giftName;
        luxuryAnimationEvent.giftIcon = comboGiftData.giftIcon;
        luxuryAnimationEvent.giftEffect = comboGiftData.giftEffect;

        luxuryAnimationEvent.giftType = comboGiftData.giftType;
        luxuryAnimationEvent.extData = comboGiftData.extData;
        luxuryAnimationEvent.effectId = comboGiftData.effectId;

        luxuryAnimationEvent.headUrl = comboGiftData.headUrl;
        luxuryAnimationEvent.consumerBadge = comboGiftData.consumerBadge;
        luxuryAnimationEvent.consumerLevel = comboGiftData.consumerLevel;

        luxuryAnimationEvent.receiverUin = comboGiftData.receiverUin;
        luxuryAnimationEvent.receiverName = comboGiftData.receiverName;
        luxuryAnimationEvent.consumerUin = comboGiftData.consumerUin;
        luxuryAnimationEvent.consumerName = comboGiftData.consumerName;

        luxuryAnimationEvent.bizType = comboGiftData.bizType;
        luxuryAnimationEvent.bizExt = comboGiftData.bizExt;
        return luxuryAnimationEvent;
    }

    /**
     * giftCount is taken from comboCount and senderName from consumerName, so each pair carries
     * the same value; giftIcon is copied as well, though the GiftOverEvent built above does not
     * read it.
     */
    public final OnPresentGiftOverData buildPresentGiftOverData(GiftMessage giftMessage) {
        OnPresentGiftOverData presentGiftOverData = new OnPresentGiftOverData();
        presentGiftOverData.consumerUin = giftMessage.consumerUin;

        presentGiftOverData.comboCount = giftMessage.comboCount;
        presentGiftOverData.giftType = giftMessage.giftType;
        presentGiftOverData.giftPrice = giftMessage.giftPrice;
        presentGiftOverData.giftId = giftMessage.giftId;
        presentGiftOverData.giftIcon = giftMessage.giftIcon;
        presentGiftOverData.giftCount = giftMessage.comboCount;
        presentGiftOverData.consumerName = giftMessage.consumerName;
        presentGiftOverData.headUrl = giftMessage.headUrl;
        presentGiftOverData.giftName = giftMessage.giftName;
        presentGiftOverData.giftTime = giftMessage.giftTime;
        presentGiftOverData.senderName = giftMessage.consumerName;

        presentGiftOverData.bizType = giftMessage.bizType;
        presentGiftOverData.bizData = giftMessage.bizData;
        presentGiftOverData.bizExt = giftMessage.bizExt;
        return presentGiftOverData;
    }
}
