/*
 * Plays full-screen luxury gift animations in a live room by linking room services to a
 * LuxuryGiftComponent. In onInflateComponents it looks up services from the room engine, inflates
 * a ViewStub into a FrameLayout and builds the component. It also wires an adapter that answers
 * the component's requests for gift info, effect resources, logo URLs, context and logger by
 * calling the gift, login and config services and converting between service models and component
 * models. After room entry, ShowLuxuryAnimationEvent posts and incoming gift messages both end in
 * playGift unless the room is being swiped; the event path first looks up the sender's head URL.
 * When a presentation ends, its data is posted again as a GiftOverEvent, and cancel or live-over
 * events stop the running animation. The observers and callbacks read fields that initServices and
 * initComponent fill, so those must be set before events arrive.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.utils.StringUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.GiftOverEvent;
import com.tencent.ilive.pages.room.events.LuxuryGiftCancelEvent;
import com.tencent.ilive.pages.room.events.ShowLiveOverEvent;
import com.tencent.ilive.pages.room.events.ShowLuxuryAnimationEvent;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.LottieViewInterface;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.LuxuryGiftAdapter;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.LuxuryGiftComponent;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.LuxuryGiftData;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.LuxuryGiftInfo;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnFetchH264GiftInfoListener;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnFetchH264ResListener;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnPresentLuxuryGiftOverData;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnPresentLuxuryGiftOverListener;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnQueryLGInfoListener;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface;
import com.tencent.ilivesdk.giftservice_interface.model.GiftEffectResourceInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftMessage;
import com.tencent.ilivesdk.giftservice_interface.model.IGetGiftEffectResInfoListener;
import com.tencent.ilivesdk.giftservice_interface.model.IGetGiftEffectResListener;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LuxuryGiftModule extends RoomBizModule {
    public DataReportInterface dataReport;
    public HttpInterface http;
    public LogInterface logger;
    public ActivityLifeService activityLife;
    public AppGeneralInfoService appGeneralInfo;
    public ImageLoaderInterface imageLoader;
    public MessageServiceInterface messageService;
    public LiveConfigServiceInterface liveConfig;
    public GiftServiceInterface giftService;
    public UserInfoServiceInterface userInfoService;
    public LoginServiceInterface loginService;
    public LuxuryGiftComponent luxuryGiftComponent;
    /**
     * Cached logo URL format string. It stays empty until getGiftLogoUrl first resolves it, and is
     * then reused for every later logo URL from this module.
     */
    public String logoUrl = "";

    /**
     * Runs on each onEnterRoom. The gift-message listener is added only when initServices found a
     * gift service; the animation observer is always registered.
     */
    public final void registerListeners() {
        getEvent().observe(ShowLuxuryAnimationEvent.class, animationObserver);
        if (giftService != null) {
            giftService.addReceiveGiftMessageListener(giftMessageListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onInflateComponents has already built the component.
        luxuryGiftComponent.release();
    }

    @Override
    public void onInflateComponents() {
        // Services come first because the adapter built in initComponent and the listeners
        // registered later read these fields.
        initServices();
        // The base getStubId returns 0; being public and non-final, it can be overridden to name
        // the stub in a room layout.
        int childId = getStubId();
        ViewStub luxuryGiftStub = getRootView().findViewById(childId);
        // The layout must be set before inflate(), which replaces the stub with that layout's root
        // view; the cast requires that root to be a FrameLayout.
        luxuryGiftStub.setLayoutResource(R.layout.luxury_gift_layout);
        FrameLayout luxuryStubView = (FrameLayout) luxuryGiftStub.inflate();
        initComponent(luxuryStubView);


    }

    public final void initServices() {

        dataReport = getRoomEngine().getService(DataReportInterface.class);
        http = getRoomEngine().getService(HttpInterface.class);
        logger = getRoomEngine().getService(LogInterface.class);
        activityLife = getRoomEngine().getService(ActivityLifeService.class);
        appGeneralInfo = getRoomEngine().getService(AppGeneralInfoService.class);
        imageLoader = getRoomEngine().getService(ImageLoaderInterface.class);
        messageService = getRoomEngine().getService(MessageServiceInterface.class);
        liveConfig = getRoomEngine().getService(LiveConfigServiceInterface.class);
        giftService = getRoomEngine().getService(GiftServiceInterface.class);
        userInfoService = getRoomEngine().getService(UserInfoServiceInterface.class);
        loginService = getRoomEngine().getService(LoginServiceInterface.class);
    }

    @Override
    public void onExitRoom(boolean isPortraitLive) {
        super.onExitRoom(isPortraitLive);
        // The component is released on exit only when the flag is false; otherwise it is kept
        // until onDestroy.
        if (isPortraitLive == false) {
            luxuryGiftComponent.release();
        }
    }

    @Override
    public void onEnterRoom(boolean isLandscapeLive) {
        super.onEnterRoom(isLandscapeLive);
        registerListeners();
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // A cancel event and the live-over event both stop the running animation. These observers
        // are added in onCreate, before onInflateComponents builds the component, so they rely on
        // it existing by the time either event is posted.
        getEvent().observe(LuxuryGiftCancelEvent.class, new Observer<LuxuryGiftCancelEvent>() {
            @Override
            public void onChanged(@Nullable LuxuryGiftCancelEvent luxuryGiftCancelEvent) {
                luxuryGiftComponent.cancelAnimation();
            }
        });
        getEvent().observe(ShowLiveOverEvent.class, new Observer<ShowLiveOverEvent>() {
            @Override
            public void onChanged(@Nullable ShowLiveOverEvent showLiveOverEvent) {
                luxuryGiftComponent.cancelAnimation();
            }
        });
    }

    public final void initComponent(View view) {

        // The inflated stub view becomes the component's root, so the animations draw inside that
        // FrameLayout.
        luxuryGiftComponent = getComponentFactory().getComponent(LuxuryGiftComponent.class).setRootView(view).build();

        // The adapter is the component's only route to room services. Each callback either returns
        // a cached field or calls a service and converts the reply with the to* helpers below.
        luxuryGiftComponent.setAdapter(new LuxuryGiftAdapter() {
            @Override
            public long getRoomId() {
                // With no room business context the component gets room id 0.
                long roomId = 0;
                if (roomBizContext != null) {
                    roomId = roomBizContext.getEnterRoomInfo().roomId;
                }
                return roomId;
            }

            @Override
            public void queryLuxuryGiftInfo(long giftId, final OnQueryLGInfoListener callback) {
                // The gift service takes an int id, so the long is cast down before the query; the
                // reply is converted into a full LuxuryGiftInfo.
                giftService.queryGiftInfo((int)giftId, new GiftServiceInterface.OnQueryGiftInfoCallback() {
                    @Override
                    public void onSuccess(GiftInfo giftInfo) {
                        LuxuryGiftInfo info = toLuxuryGiftInfo(giftInfo);
                        if (callback != null) {
                            callback.onGetInfo(info);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Query failures are ignored.
                    }
                });
            }

            @Override
            public long getSelfUid() {
                // Reads the uid from the login service's current login info on every call.
                return loginService.getLoginInfo().uid;
            }

            @Override
            public void prefetchEffectResources(List<LuxuryGiftInfo> infoList) {
                // Each gift is turned into a resource record that carries only giftId and the
                // H.264 fields. Because no listener is passed, nothing here hears of the result.
                ArrayList<GiftEffectResourceInfo> list = new ArrayList<>();
                for (LuxuryGiftInfo info : infoList) {
                    list.add(toEffectResourceInfo(info));
                }
                giftService.getGiftEffectRes(list, null);
            }

            @Override
            public void fetchH264Res(final LuxuryGiftInfo info, final OnFetchH264ResListener listener) {
                 // The single gift is wrapped in a one-element list for the list-based service
                 // call. The reply is mapped back to a LuxuryGiftInfo that holds only giftId and
                 // H.264 fields, or null when the service passes null.
                 GiftEffectResourceInfo gift = toEffectResourceInfo(info);
                final ArrayList<GiftEffectResourceInfo> list = new ArrayList<>();
                list.add(gift);
                giftService.getGiftEffectRes(list, new IGetGiftEffectResListener() {
                    @Override
                    public void onGetGiftEffectRes(GiftEffectResourceInfo giftEffectResourceInfo) {
                        listener.onFetchRes(toLuxuryGiftInfo(giftEffectResourceInfo));
                    }
                });

            }

            @Override
            public LottieViewInterface createLottieView(Context context, LuxuryGiftAdapter adapter) {
                // No Lottie view is supplied by this module.
                return null;
            }

            @Override
            public void fetchH264GiftInfo(ArrayList<String> gids, final OnFetchH264GiftInfoListener listener) {
                // A null reply list gives an empty result list, so a present listener always
                // receives a non-null list, in the same order as the service's reply.
                giftService.getGiftEffectResInfo(gids, new IGetGiftEffectResInfoListener() {
                    @Override
                    public void onGetGiftEffectResInfo(List<GiftEffectResourceInfo> list) {
                        List<LuxuryGiftInfo> resultList = new ArrayList<>();
                        if (list != null) {
                            for (GiftEffectResourceInfo info : list) {
                                resultList.add(toLuxuryGiftInfo(info));
                            }
                        }
                        if (listener != null) {
                            listener.onFetchGiftInfo(resultList);
                        }
                    }
                });
            }

            @Override
            public String getGiftLogoUrl(String picIdStr, long randId) {

                // The URL template is resolved once from the live config, with a built-in fallback.
                if (TextUtils.isEmpty(logoUrl)) {
                    String tempUrl = null;
                    try {
                        // Reads gift_logo_pic from the common_urls config object. A missing key
                        // makes JSONObject.get throw JSONException, which is printed and leaves
                        // tempUrl null.
                        JSONObject jsonConfig = liveConfig.getJsonObject("common_urls");
                        if (jsonConfig != null) {
                            tempUrl = (String) jsonConfig.get("gift_logo_pic");
                            // An empty configured value is treated the same as a missing one.
                            if (StringUtil.isEmpty(tempUrl)) {
                                tempUrl = null;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (StringUtil.isEmpty(tempUrl)) {
                        // The built-in template takes a string for the picture id followed by an
                        // integer for randId.
                        tempUrl = "https://static.example/gift/resource/%s?timastamp=%d";
                    }
                    // Because every candidate here is non-empty, logoUrl is set on the first call
                    // and the config is never read again for this module.
                    logoUrl = tempUrl;
                }
                // The template gets picIdStr for its first placeholder and randId for its second.
                // For example, a template "x/%s?t=%d" with "abc" and 7 gives "x/abc?t=7".
                String urlString = String.format(logoUrl, picIdStr, randId);
                logger.debug("LuxuryGiftModule", "getGiftLogoUrl urlString = \n" + urlString);
                return urlString;
            }

            @Override
            public ActivityLifeService getActivityLifeService() {
                return activityLife;
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public LuxuryGiftInfo getLuxuryGiftInfo(int giftSceneType, long luxuryGiftId, boolean isNeedEncrypted) {
                LuxuryGiftInfo ret = null;
                // This is the gift service's synchronous lookup, unlike the callback-based
                // queryLuxuryGiftInfo. The scene type and encryption flag are not used, and an
                // unknown id returns null.
                GiftInfo info = giftService.getGiftInfo((int)luxuryGiftId);
                if (info == null) {
                    return null;
                }

                ret = toLuxuryGiftInfo(info);

                return ret;

            }

            @Override
            public LogInterface getLogger() {
                // The logger comes from the global live engine, not from the room engine's logger
                // field.
                return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
            }

            @Override
            public ImageLoaderInterface getImageLoader() {
                return imageLoader;
            }
        });

        // When the component finishes presenting a gift, its data is copied into a GiftOverEvent
        // and posted on the room event bus so other modules can react. giftCount fills both
        // giftCount and comboCount.
        luxuryGiftComponent.setOnPresentOverListener(new OnPresentLuxuryGiftOverListener() {
            @Override
            public void onPresentOver(OnPresentLuxuryGiftOverData data) {
                GiftOverEvent giftOverEvent = new GiftOverEvent();
                giftOverEvent.giftId = data.giftId;
                giftOverEvent.senderUin = data.senderUin;
                giftOverEvent.roomId = data.roomId;
                giftOverEvent.anchorUin = data.anchorUin;
                giftOverEvent.giftType = data.giftType;
                giftOverEvent.giftCount = giftOverEvent.comboCount = data.giftCount;
                giftOverEvent.comboSeq = data.comboSeq;
                giftOverEvent.senderHeadUrl = data.senderHeadUrl;
                giftOverEvent.senderNick = data.senderNick;
                giftOverEvent.receiverUin = data.receiverUin;
                giftOverEvent.receiverNick = data.receiverNick;
                getEvent().post(giftOverEvent);
            }
        });
    }

    public int getStubId() {
        return 0;
    }


    /**
     * Converts each ShowLuxuryAnimationEvent to LuxuryGiftData, then delays playback until the
     * sender's user info comes back, so the head URL can be replaced. DefaultCallBack plays the
     * gift on both success and failure.
     */
    public Observer<ShowLuxuryAnimationEvent> animationObserver = new Observer<ShowLuxuryAnimationEvent>() {

        @Override
        public void onChanged(@Nullable ShowLuxuryAnimationEvent showLuxuryAnimationEvent) {
            LuxuryGiftData data = toLuxuryGiftData(showLuxuryAnimationEvent);
            LuxuryGiftModule.DefaultCallBack callback = new LuxuryGiftModule.DefaultCallBack(data);
            userInfoService.queryUserInfo(showLuxuryAnimationEvent.senderUin, callback);
        }
    };

    /**
     * Keeps the gift data across the asynchronous user-info query. Either outcome plays the gift
     * unless a swipe is in progress; only success overwrites senderHeadUrl.
     */
    class DefaultCallBack implements UserInfoServiceInterface.OnQueryUserInfoCallback {
        public LuxuryGiftData data;

        public DefaultCallBack(LuxuryGiftData data) {
            this.data = data;
        }

        @Override
        public void onFail(boolean success, int errCode, String errMsg) {
            // The swipe check runs when the reply arrives, not when the event was posted, so a
            // swipe that starts in between drops the gift.
            if (getRoomBizContext().getSwipeState().isSwiping) {
                logger.debug("LuxuryGiftModule", "luxury show swipe screen return ");
                return;
            }
            // On failure the gift plays with the head URL carried by the event.
            luxuryGiftComponent.playGift(data);
        }

        @Override
        public void onSuccess(UserInfo userInfo) {
            // Nothing is shown while the room is being swiped.
            if (getRoomBizContext().getSwipeState().isSwiping) {
                logger.debug("LuxuryGiftModule", "luxury show swipe screen return ");
                return;
            }
            // On success the queried head URL replaces the one from the event before playing.
            if (data != null) {
                data.senderHeadUrl = userInfo.headUrl;
                luxuryGiftComponent.playGift(data);

            }
        }
    }

    /**
     * Handles gift messages pushed by the gift service. Matching gifts play straight from the
     * message, without the user-info lookup used for animation events, and are dropped during a
     * swipe.
     */
    public GiftServiceInterface.ReceiveGiftMessageListener giftMessageListener = new GiftServiceInterface.ReceiveGiftMessageListener() {
        @Override
        public void onReceiveGiftMessage(GiftMessage giftMessage) {
            // Every received message is logged before filtering, including types that are not
            // played.
            logger.debug("LuxuryGiftModule", "msgType " + giftMessage.messageType + " giftType " + giftMessage.giftType);
            // Only message type 4 with gift type 104 is played as a luxury gift.
            if (giftMessage.messageType == 4 && giftMessage.giftType == 104) {
                if (getRoomBizContext().getSwipeState().isSwiping) {
                    logger.debug("LuxuryGiftModule", "luxury show swipe screen return ");
                    return;
                }
                // senderHeadUrl on this path comes straight from the message.
                LuxuryGiftData data = toLuxuryGiftData(giftMessage);
                luxuryGiftComponent.playGift(data);
            }
        }
    };


    /**
     * Field-by-field copy from the event, with giftId and comboSeq cast to int. Unlike the
     * GiftMessage overload, this copies receiver fields and comboSeq but not subRoomId.
     */
    public final LuxuryGiftData toLuxuryGiftData(ShowLuxuryAnimationEvent showLuxuryAnimationEvent) {
        LuxuryGiftData data = new LuxuryGiftData();
        data.giftId = (int)showLuxuryAnimationEvent.giftId;
        data.senderUin = showLuxuryAnimationEvent.senderUin;
        data.anchorUin = showLuxuryAnimationEvent.anchorUin;
        data.receiverUin = showLuxuryAnimationEvent.receiverUin;
        data.receiverHeadUrl = showLuxuryAnimationEvent.receiverHeadUrl;
        data.receiverNick = showLuxuryAnimationEvent.receiverNick;
        data.receiverExtId = showLuxuryAnimationEvent.receiverExtId;
        data.giftCount = showLuxuryAnimationEvent.giftCount;
        data.comboId = showLuxuryAnimationEvent.comboId;
        data.giftType = showLuxuryAnimationEvent.giftType;
        data.comboSeq = (int)showLuxuryAnimationEvent.comboSeq;
        data.senderNick = showLuxuryAnimationEvent.senderNick;
        data.sendTime = showLuxuryAnimationEvent.sendTime;
        data.senderHeadUrl = showLuxuryAnimationEvent.senderHeadUrl;
        data.roomId = showLuxuryAnimationEvent.roomId;
        data.senderBusinessUid = showLuxuryAnimationEvent.senderBusinessUid;
        data.senderExtId = showLuxuryAnimationEvent.senderExtId;
        data.priority = showLuxuryAnimationEvent.priority;
        data.extData = showLuxuryAnimationEvent.extData;
        data.effectLevel = showLuxuryAnimationEvent.effectLevel;
        return data;
    }

    //GiftInfo-->LuxuryGiftInfo
    public final LuxuryGiftInfo toLuxuryGiftInfo(GiftInfo info) {
        LuxuryGiftInfo ret;
        ret = new LuxuryGiftInfo();
        ret.giftDesc = info.giftDesc;
        ret.giftName = info.giftName;
        ret.giftType = info.giftType;
        ret.materialId = info.materialId;
        ret.comboType = info.comboType;
        ret.activeIconMd5 = info.activeIconMd5;
        ret.activeIcon = info.activeIcon;
        ret.resourceUrl = info.resourceUrl;
        ret.resourceMd5 = info.resourceMd5;
        ret.effectType = info.effectType;
        ret.sortIndex = info.sortIndex;
        ret.endTime = info.endTime;
        ret.startTime = info.startTime;
        ret.price = info.price;
        ret.tag = info.tag;
        ret.source = 0;
        ret.giftId = info.giftId;
        ret.materialUrl = info.materialUrl;
        ret.extInfo = info.extInfo;
        ret.animationUrl = info.animationUrl;
        ret.animationType = info.animationType;
        ret.expireTime = info.expireTime;
        ret.tagUrl = info.tagUrl;
        ret.smallIcon = info.smallIcon;
        ret.effectId = info.effectId;
        ret.priority = info.priority;
        ret.effectUrl = info.effectUrl;

        // Each special number becomes a new inner SpecialNumber of ret, holding the same name and
        // number.
        for (GiftInfo.SpecialNumber sn : info.specialNumbers) {
            LuxuryGiftInfo.SpecialNumber specialNumber = ret.new SpecialNumber();
            specialNumber.name = sn.name;
            specialNumber.number = sn.number;
            ret.specialNumbers.add(specialNumber);
        }
        ret.bigIcon = info.bigIcon;
        ret.version = info.version;
        // Each effect gets new start and end FlashEffect copies holding id and url, so startEffect
        // and endEffect of each source effect must be non-null.
        for (GiftInfo.GiftEffect giftEffect : info.effects) {
            LuxuryGiftInfo.GiftEffect ge = ret.new GiftEffect();
            LuxuryGiftInfo.FlashEffect sFlashEffect = ret.new FlashEffect();
            sFlashEffect.id = giftEffect.startEffect.id;
            sFlashEffect.url = giftEffect.startEffect.url;
            ge.startEffect = sFlashEffect;
            LuxuryGiftInfo.FlashEffect eFlashEffect = ret.new FlashEffect();
            eFlashEffect.id = giftEffect.endEffect.id;
            eFlashEffect.url = giftEffect.endEffect.url;
            ge.endEffect = eFlashEffect;
            ge.type = giftEffect.type;
            ge.name = giftEffect.name;
            ge.id = giftEffect.id;
            ret.effects.add(ge);
        }
        return ret;
    }

    //LuxuryGiftInfo-->GiftEffectResourceInfo
    public final GiftEffectResourceInfo toEffectResourceInfo(LuxuryGiftInfo info) {
        GiftEffectResourceInfo ret = new GiftEffectResourceInfo();
        ret.giftId = info.giftId;
        ret.h264Width = info.h264Width;
        ret.h264Url = info.h264Url;
        ret.h264Height = info.h264Height;
        ret.h264LocalPath = info.h264LocalPath;
        ret.h264Md5 = info.h264Md5;
        ret.h264State = info.h264State;
        ret.h264Type = info.h264Type;
        ret.h264Size = info.h264Size;
        ret.h264Duration = info.h264Duration;
        ret.h264Version = info.h264Version;
        return ret;
    }

    //GiftEffectResourceInfo-->LuxuryGiftInfo
    public final LuxuryGiftInfo toLuxuryGiftInfo(GiftEffectResourceInfo effectResourceInfo) {
        LuxuryGiftInfo ret = null;
        if (effectResourceInfo == null) {
            return null;
        }
        ret = new LuxuryGiftInfo();
        ret.giftId = effectResourceInfo.giftId;
        ret.h264Url = effectResourceInfo.h264Url;
        ret.h264Height = effectResourceInfo.h264Height;
        ret.h264LocalPath = effectResourceInfo.h264LocalPath;
        ret.h264Width = effectResourceInfo.h264Width;
        ret.h264Md5 = effectResourceInfo.h264Md5;
        ret.h264State = effectResourceInfo.h264State;
        ret.h264Type = effectResourceInfo.h264Type;
        ret.h264Size = effectResourceInfo.h264Size;
        ret.h264Duration = effectResourceInfo.h264Duration;
        ret.h264Version = effectResourceInfo.h264Version;

        return ret;
    }

    /**
     * senderNick and extData arrive as byte arrays and are decoded as UTF-8, so both must be
     * non-null. This path sets subRoomId but no receiver fields or comboSeq, unlike the event
     * overload.
     */
    public final LuxuryGiftData toLuxuryGiftData(GiftMessage giftMessage) {
        LuxuryGiftData data = new LuxuryGiftData();
        data.senderUin = giftMessage.senderUin;
        data.giftType = giftMessage.giftType;
        data.senderNick = new String(giftMessage.senderNick, StandardCharsets.UTF_8);
        data.senderHeadUrl = giftMessage.senderHeadUrl;
        data.sendTime = giftMessage.sendTime;
        data.anchorUin = giftMessage.anchorUin;
        data.roomId = giftMessage.roomId;
        data.subRoomId = giftMessage.subRoomId;
        data.senderBusinessUid = giftMessage.senderBusinessUid;
        data.senderExtId = giftMessage.senderExtId;
        data.comboId = giftMessage.comboId;
        data.giftId = giftMessage.giftId;
        data.priority = giftMessage.priority;
        data.extData = new String(giftMessage.extData, java.nio.charset.StandardCharsets.UTF_8);
        data.giftCount = giftMessage.giftCount;
        data.effectLevel = giftMessage.effectLevel;
        return data;
    }

}
