/*
 * Drives the room's chat list. On entering the room it looks up the room services, builds the chat
 * component, shows configured notices as local system lines, listens for incoming server messages
 * and requests recent history. Received MessageData and finished-gift events both pass through
 * toChatMessageData before reaching the component. Text from the input box arrives as a
 * SendChatMessageEvent and leaves through the message service. Clicking a chat user starts a ban
 * and admin lookup whose result is posted as a SupervisionMenuEvent, and bubbleVisible and
 * chatSlotView are shared between the observers registered in onCreate and the component built in
 * onEnterRoom.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.ECommerceBubbleVisibilityEvent;
import com.tencent.ilive.pages.room.events.GiftOverEvent;
import com.tencent.ilive.pages.room.events.KeyboardEvent;
import com.tencent.ilive.pages.room.events.RecordScreenEvent;
import com.tencent.ilive.pages.room.events.SendChatMessageEvent;
import com.tencent.ilive.pages.room.events.SupervisionMenuEvent;
import com.tencent.ilive.pages.room.events.VotePassEvent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponentAdapter;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.OnClickChatItemListener;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.UIChatUidInfo;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;
import com.tencent.ilivesdk.minicardservice_interface.MiniCardServiceInterface;
import com.tencent.ilivesdk.minicardservice_interface.OnQueryMiniCardInfoCallback;
import com.tencent.ilivesdk.minicardservice_interface.model.CardServerUidInfo;
import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardRspModel;
import com.tencent.ilivesdk.roomservice_interface.model.LiveAnchorInfo;
import com.tencent.ilivesdk.supervisionservice_interface.BanChatInterface;
import com.tencent.ilivesdk.supervisionservice_interface.RoomAdminInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;
import com.tencent.tencentlive.services.message.TencentMessageData;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.TencentLiveChatMessageData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时聊天
 */
public class TencentLiveChatModule extends RoomBizModule implements ThreadCenter.HandlerKeyable {
    /**
     * Holds the chat ViewStub from onEnterRoom until onDestroy clears it. The keyboard observer
     * touches the component only while this is non-null, and record-screen state 4 makes it
     * visible.
     */
    public View chatSlotView;
    public ChatComponent chatComponent;

    /**
     * Written by the ECommerceBubbleVisibilityEvent observer and read when the component is built
     * and on every keyboard event, so the list's focus always uses the latest bubble state.
     */
    public volatile boolean bubbleVisible;
    public ImageLoaderInterface imageLoader;
    public ChannelInterface channelService;
    public DataReportInterface dataReportService;
    public HttpInterface httpService;
    public LogInterface logger;
    public ActivityLifeService activityLifeService;
    public AppGeneralInfoService appGeneralInfoService;
    public MessageServiceInterface messageService;
    public LiveConfigServiceInterface liveConfigService;
    public GiftServiceInterface giftService;
    public LoginServiceInterface loginService;
    public UserInfoServiceInterface userInfoService;
    public SupervisionServiceInterface supervisionService;
    public MiniCardServiceInterface miniCardService;

    /**
     * Fills every service field from the room engine. It must run before any method that reads
     * these fields, which is why onEnterRoom calls it ahead of the component setup, the notice
     * parsing and the message subscription.
     */
    public final void initServices() {
        channelService = getRoomEngine().getService(ChannelInterface.class);
        dataReportService = getRoomEngine().getService(DataReportInterface.class);
        httpService = getRoomEngine().getService(HttpInterface.class);
        logger = getRoomEngine().getService(LogInterface.class);
        activityLifeService = getRoomEngine().getService(ActivityLifeService.class);
        appGeneralInfoService = getRoomEngine().getService(AppGeneralInfoService.class);
        imageLoader = getRoomEngine().getService(ImageLoaderInterface.class);
        messageService = getRoomEngine().getService(MessageServiceInterface.class);
        liveConfigService = getRoomEngine().getService(LiveConfigServiceInterface.class);
        giftService = getRoomEngine().getService(GiftServiceInterface.class);
        loginService = getRoomEngine().getService(LoginServiceInterface.class);
        userInfoService = getRoomEngine().getService(UserInfoServiceInterface.class);
        supervisionService = getRoomEngine().getService(SupervisionServiceInterface.class);
        miniCardService = getRoomEngine().getService(MiniCardServiceInterface.class);
    }

    /**
     * Each received message is converted and appended. The listener is registered before
     * onEnterRoom asks for recent messages.
     */
    public final void subscribeMessages() {
        messageService.addReceiveMessageListener(new MessageServiceInterface.ReceiveMessageListener() {
            @Override
            public void onReceive(MessageData data) {
                // The conversion runs even when no component exists yet; the null check guards
                // only the add.
                TencentLiveChatMessageData chatMessageData = toChatMessageData(data);
                if (chatComponent != null) {
                    chatComponent.addMessage(chatMessageData);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the click listener stops clicks on old chat items from starting ban and admin
        // queries for a destroyed module.
        if (chatComponent != null) {
            chatComponent.removeOnClickChatItemListener(onClickChatItemListener);
        }
        // With this cleared, later keyboard events no longer reach the component.
        chatSlotView = null;
    }

    @Override
    public void onEnterRoom(boolean isOrientationChanged) {
        super.onEnterRoom(isOrientationChanged);
        getLog().i("minify debug", "TencentLiveChatModule.onEnterRoom");
        // The same ViewStub becomes the component's root view and the guard field for the keyboard
        // observer.
        ViewStub chatStubView = (ViewStub) getRootView().findViewById(R.id.chat_slot);
        chatSlotView = chatStubView;
        // The order matters: the service fields must exist before the component's adapter and the
        // notice parsing read them. The component must exist before fetchAndPlaySystemNotice,
        // because sendSystemMessage calls addMessage with no null check.
        initServices();
        initChatComponent(chatStubView);
        fetchAndPlaySystemNotice();
        subscribeMessages();
        // This is requested only after subscribeMessages, so the listener is already in place.
        messageService.fetchRecentMessage(getRoomBizContext().getRoomInfo().roomId);

        // Registered last because these observers use userInfoService, loginService and
        // messageService from initServices.
        observeLiveEvents();
    }

    /**
     * 获取系统公告，显示给用户看
     */
    public final void fetchAndPlaySystemNotice() {
        getLog().i("minify debug", "TencentLiveChatModule.fetchAndPlaySystemNotice");
        // The "room_tips" config is an object with an optional "title" and a "content" array, and
        // a null config shows nothing. If "content" is missing or not an array, getJSONArray
        // throws, which is caught and logged, so no notices appear. Example:
        // {"title":"","content":["a","","b"]} keeps the default title and adds two lines, "a" and
        // "b".
        JSONObject jsonObject = liveConfigService.getJsonObject("room_tips");
        if (jsonObject != null) {
            try {
                String noticeTitle = "系统公告";
                if (jsonObject.has("title") && !TextUtils.isEmpty(jsonObject.optString("title"))) {
                    noticeTitle = jsonObject.optString("title");
                }
                JSONArray noticeArr = jsonObject.getJSONArray("content");
                for (int i = 0; i < noticeArr.length(); i++) {
                    // If one entry can't be read as a string, the exception ends the loop. Entries
                    // added before it stay in the list.
                    String noticeContent = noticeArr.getString(i);
                    if (!TextUtils.isEmpty(noticeContent)) {
                        logger.d("ChatModule", "onSucceed: content(" + noticeContent + ")");
                        // Each non-empty entry becomes its own local system line with the shared
                        // title. The same constant is passed as seq as in the vote messages.
                        sendSystemMessage(noticeTitle, noticeContent, 0xffa4ffe5);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                logger.e("ChatModule", "fetchAndPlaySystemNotice-> parse exception = " + e.toString());
            }
        }
    }


    /**
     * Builds the component on the given root and gives it an adapter whose getters read this
     * module's fields at call time, so they return whatever initServices stored. The click
     * listener and the initial focus state are applied before the method returns.
     */
    public final void initChatComponent(View chatRootView) {
        chatComponent = getComponentFactory().getComponent(ChatComponent.class)
                .setRootView(chatRootView)
                .build();

        chatComponent.setAdapter(new ChatComponentAdapter() {

            @Override
            public boolean isLandscape() {
                // Reads the module's orientation flag on each call, so the component sees the
                // current value rather than one copied at build time.
                return TencentLiveChatModule.this.isLandscape;
            }

            @Override
            public ActivityLifeService getActivityLifeService() {
                return activityLifeService;
            }

            @Override
            public ImageLoaderInterface getImageLoader() {
                return imageLoader;
            }

            @Override
            public AppGeneralInfoService getAppGeneralInfoService() {
                return appGeneralInfoService;
            }

            @Override
            public long getAnchorId() {
                // Falls back to 0 when there is no room context.
                if (getRoomBizContext() != null) {
                    return getRoomBizContext().getAnchorInfo().uid;
                }
                return 0;
            }

            @Override
            public LogInterface getLogger() {
                return logger;
            }

            @Override
            public LoginServiceInterface getLoginService() {
                // Fetched from the user engine on each call, not taken from the room-engine
                // loginService field.
                return BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
            }

            @Override
            public boolean isFullScreen() {
                // Always false for this module.
                return false;
            }
        });

        //初始化点击聊天消息回调
        chatComponent.addOnClickChatItemListener(onClickChatItemListener);
        // Applies the bubble visibility stored by the observer in onCreate(Context), which may have fired
        // before the component existed. The keyboard flag starts false.
        chatComponent.setListFocusable(bubbleVisible, false);
    }

    /**
     * Runs two asynchronous queries in a chain: ban status first, then admin status only if the
     * ban query succeeds. The SupervisionMenuEvent is posted only when both succeed, carrying
     * targetId and both flags. Either failure is only logged, so no menu event follows.
     */
    public final void queryBanAndAdmin(final long anchorId, final long operatorId, final long targetId) {
        SupervisionServiceInterface supervisionService = this.supervisionService;
        supervisionService.getBanChatInterface().queryIsBanedChat(anchorId, operatorId, targetId, new BanChatInterface.QueryIsBanedChatCallback() {
            @Override
            public void onFail(boolean result, int errorCode, String errorInfo) {
                getLog().e("ChatModule", "query banned failed, errorCode=" + errorCode + ", msg=" + errorInfo);
            }

            @Override
            public void onSuccess(long uid, final boolean isBanned) {
                getLog().i("ChatModule", "query banned success, isBanned=" + isBanned);

                // Re-reads the field instead of the outer local copy, so if the service is null by
                // the time the ban result arrives, the chain stops without posting an event.
                SupervisionServiceInterface supervisionService = TencentLiveChatModule.this.supervisionService;
                if (supervisionService == null) {
                    return;
                }
                supervisionService.getRoomAdminInterface()
                        .queryIsAdmin(anchorId, operatorId, targetId, new RoomAdminInterface.QueryIsAdminCallback() {
                            @Override
                            public void onSuccess(long uid, boolean isAdmin) {
                                getLog().i("ChatModule", "query is admin success, isAdmin=" + isAdmin);

                                //无论是否是管理员都抛事件
                                SupervisionMenuEvent menuEvent = new SupervisionMenuEvent(targetId, isAdmin, isBanned);
                                getEvent().post(menuEvent);
                            }

                            @Override
                            public void onFail(boolean result, int errorCode, String errorInfo) {
                                getLog().e("ChatModule", "query is admin failed, errorCode=" + errorCode + ", msg=" + errorInfo);
                            }
                        });
            }
        });
    }

    /**
     * Clicks on the anchor are ignored. When userInfo.clientType is 0 the ban/admin query runs at once. Any
     * other value first goes through the mini card check, which decides whether the query runs at
     * all.
     */
    public OnClickChatItemListener onClickChatItemListener = new OnClickChatItemListener() {
        // The comparison uses uid only, so another account that shares the anchor's uid is also
        // ignored. Example: anchor uid 1001 and clicked uid 1001 returns at once.
        @Override
        public void onChatUserClick(final UIChatUidInfo userInfo) {

            RoomBizContext roomBizContext = getRoomBizContext();
            //主播的信息
            LiveAnchorInfo anchorInfo = roomBizContext.liveInfo.anchorInfo;
            long startOwnerUid = anchorInfo.uid;
            String anchorbadge = anchorInfo.badge;


            if (startOwnerUid == userInfo.uid) {
                getLog().i("ChatModule", "it anchor self");
                return;
            }

            //操作主体
            long operatorId = roomBizContext.getRoomInfo().roomId;

            if (userInfo.clientType == 0) {
                queryBanAndAdmin(startOwnerUid, operatorId, userInfo.uid);
            } else {
                // The anchor badge is used only on this path, as part of the mini card request.
                fetchMiniCard(startOwnerUid, anchorbadge, userInfo);
            }
        }
    };

    /**
     * 拉取名片卡
     */
    public final void fetchMiniCard(final long anchorId, String anchorbadge, final UIChatUidInfo userInfo) {
        // Asks the mini card service about the anchor (uid plus badge) against the clicked user
        // (uid plus businessUid), using fixed query type and scene values. Only a success with
        // retCode 0 goes on to queryBanAndAdmin; a non-zero code or a failure is only logged. The
        // anchorId parameter is used only to build fromUid.
        MiniCardReqModel miniCardReqModel = new MiniCardReqModel();
        //主播信息
        miniCardReqModel.fromUid = new CardServerUidInfo(anchorId, anchorbadge);
        //点击用户的信息
        miniCardReqModel.toUid = new CardServerUidInfo(userInfo.uid, userInfo.businessUid);
        miniCardReqModel.queryType = 6719;
        miniCardReqModel.queryScene = 2;

        miniCardService.queryMiniCardInfo(miniCardReqModel, new OnQueryMiniCardInfoCallback() {

            @Override
            public void onSuccess(MiniCardRspModel data) {
                if (data.retCode == 0) {
                    //同一业务，可以弹名片卡
                    RoomBizContext roomBizContext = getRoomBizContext();
                    // The anchor uid and room id are re-read from the current room context here;
                    // the anchorId argument captured earlier is not used.
                    queryBanAndAdmin(roomBizContext.liveInfo.anchorInfo.uid, roomBizContext.getRoomInfo().roomId, userInfo.uid);
                } else {
                    getLog().e("ChatModule", "query is not belong the same business so not popup manager card");
                }
            }

            @Override
            public void onFail(String s) {
                getLog().e("ChatModule", "fetch onFetchMiniCardFail errMsg= " + s);
            }
        });
    }


    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        //电商气泡显示通知
        getEvent().observe(ECommerceBubbleVisibilityEvent.class,
                new Observer<ECommerceBubbleVisibilityEvent>() {
                    @Override
                    public void onChanged(@Nullable ECommerceBubbleVisibilityEvent event) {
                        // A null event leaves the stored flag unchanged.
                        if (event != null) {
                            if (event.mBubbleShow) {
                                bubbleVisible = true;
                            } else {
                                bubbleVisible = false;
                            }
                        }
                    }
                });
        //监听键盘弹出，通知聊天列表改变状态(focuseable)
        getEvent().observe(KeyboardEvent.class, new Observer<KeyboardEvent>() {
            @Override
            public void onChanged(@Nullable KeyboardEvent keyboardEvent) {
                if (keyboardEvent != null && chatSlotView != null) {
                    chatComponent.setListFocusable(bubbleVisible, keyboardEvent.isShown);
                }
            }
        });
    }

    /**
     * 订阅live相关的观察事件
     */
    public final void observeLiveEvents() {
        //监听发送文本消息
        getEvent().observe(SendChatMessageEvent.class, new Observer<SendChatMessageEvent>() {
            @Override
            public void onChanged(@Nullable final SendChatMessageEvent event) {
                // On a non-null event, the current user's profile is looked up by the login uid.
                // On success, a text message is built and sent; if the lookup fails, the message
                // is dropped without notice. The message is not added to the local list here, and
                // the send result is ignored.
                if (event == null) {
                    return;
                }
                userInfoService.queryUserInfo(loginService.getLoginInfo().uid, new UserInfoServiceInterface.OnQueryUserInfoCallback() {
                    @Override
                    public void onFail(boolean b, int i, String s) {

                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        MessageData msgData = new MessageData();
                        // The long room id is narrowed to int, so only its low 32 bits are kept,
                        // and the same value fills both rootId and roomId.
                        msgData.rootId = (int) roomBizContext.getRoomInfo().roomId;
                        msgData.roomId = (int) roomBizContext.getRoomInfo().roomId;
                        msgData.msgType = 1;

                        // The ids come from login info, while the nickname and level come from the
                        // queried profile. The level is narrowed to int.
                        msgData.speakerInfo.uid = loginService.getLoginInfo().uid;
                        msgData.speakerInfo.businessUid = loginService.getLoginInfo().businessUid;
                        msgData.speakerInfo.nickName = userInfo.nick;
                        msgData.speakerInfo.level = (int) userInfo.level;

                        // The message carries exactly one element, of element type 1, matching the
                        // text case that toChatMessageData reads from received messages.
                        MessageData.MsgElement msgElement = msgData.new MsgElement();
                        msgElement.elemType = 1;
                        msgElement.textElement = msgData.new TextElement();
                        try {
                            // The text is stored as UTF-16LE bytes; for example, "hi" becomes 68
                            // 00 69 00. Java always supports this charset, so the catch should not
                            // fire; if it did, nothing would be sent.
                            msgElement.textElement.text = event.message.getBytes("utf-16LE");
                            msgData.msgContent.msgElements.add(msgElement);
                            // With no message service, the built message is dropped.
                            if (messageService != null) {
                                messageService.sendMessage(msgData, new MessageServiceInterface.OnSendMessageCallback() {
                                    @Override
                                    public void onSuccess(boolean isSucc) {

                                    }

                                    @Override
                                    public void onFail(int errorCode, String errorInfo) {

                                    }
                                });
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        //监听礼物事件
        getEvent().observe(GiftOverEvent.class, new Observer<GiftOverEvent>() {
            @Override
            public void onChanged(@Nullable GiftOverEvent giftOverEvent) {
                // Routing the gift through MessageData lets it take the same conversion path as
                // received gift messages.
                MessageData msgData = toMessageData(giftOverEvent);
                TencentLiveChatMessageData chatMessageData = toChatMessageData(msgData);
                if (chatComponent != null) {
                    chatComponent.addMessage(chatMessageData);
                }
            }
        });

        //监听录屏事件
        getEvent().observe(RecordScreenEvent.class, new Observer<RecordScreenEvent>() {
            @Override
            public void onChanged(@Nullable RecordScreenEvent recordScreenEvent) {
                if (recordScreenEvent == null) {
                    return;
                }
                // State 1 sets the list's bottom offset to 0 when the event is visible and to 4
                // otherwise. State 4 shows the chat slot, and other states are ignored.
                switch (recordScreenEvent.state) {
                    case 1:
                        if (recordScreenEvent.visible) {
                            if (chatComponent != null) {
                                chatComponent.setBottomOffset(0);
                            }
                        } else {
                            if (chatComponent != null) {
                                chatComponent.setBottomOffset(4);
                            }
                        }
                        break;
                    case 4:
                        if (chatSlotView != null) {
                            chatSlotView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        //监听问答相关信息
        getEvent().observe(VotePassEvent.class, new Observer<VotePassEvent>() {
            @Override
            public void onChanged(@Nullable VotePassEvent votePassEvent) {
                // Only statuses 1 and 2 produce a local system line with the vote title inserted.
                // Example: status 2 with title "X" adds "你创建的问答【X】审核不通过".
                if (votePassEvent.status == 1) {
                    sendSystemMessage("系统消息", "你创建的问答【" + votePassEvent.title + "】已审核通过", 0xffa4ffe5);
                } else if (votePassEvent.status == 2) {
                    sendSystemMessage("系统消息", "你创建的问答【" + votePassEvent.title + "】审核不通过", 0xffa4ffe5);
                }
            }
        });


    }

    /**
     * Builds a type-2 message from the event. hasAnimation is forced to true and comboFlag to
     * false. senderUin fills both the speaker uid and the gift's senderUin, while senderName
     * becomes the speaker nickname and consumerName is stored in the gift info.
     */
    public MessageData toMessageData(GiftOverEvent giftOverEvent) {
        MessageData msgData = new MessageData();
        msgData.msgType = 2;
        msgData.speakerInfo.uid = giftOverEvent.senderUin;
        msgData.speakerInfo.nickName = giftOverEvent.senderName;
        msgData.speakerInfo.level = giftOverEvent.senderLevel;
        msgData.speakerInfo.logoUrl = giftOverEvent.headUrl;
        msgData.giftInfo.isRobot = giftOverEvent.isRobot;
        msgData.giftInfo.hasAnimation = true;
        msgData.giftInfo.giftCount = giftOverEvent.giftCount;
        msgData.giftInfo.giftPrice = giftOverEvent.giftPrice;
        msgData.giftInfo.senderUin = giftOverEvent.senderUin;
        msgData.giftInfo.consumerName = giftOverEvent.consumerName;
        msgData.giftInfo.giftName = giftOverEvent.giftName;
        msgData.giftInfo.giftId = giftOverEvent.giftId;
        msgData.giftInfo.comboFlag = false;
        return msgData;
    }

    /**
     * Speaker fields are copied for every type, and msgType then picks which extra fields are
     * filled. Types not listed get speaker info only and no msgType assignment here.
     */
    public TencentLiveChatMessageData toChatMessageData(MessageData msgData) {
        TencentLiveChatMessageData chatMessageData = new TencentLiveChatMessageData();
        chatMessageData.speakerInfo = chatMessageData.new SpeakerInfo();
        chatMessageData.speakerInfo.uidInfo = new UIChatUidInfo(msgData.speakerInfo.uid, msgData.speakerInfo.businessUid, msgData.speakerInfo.clientType);
        chatMessageData.speakerInfo.nickName = msgData.speakerInfo.nickName;
        chatMessageData.speakerInfo.level = msgData.speakerInfo.level;
        chatMessageData.speakerInfo.badgeUrl = msgData.speakerInfo.badgeUrl;
        chatMessageData.speakerInfo.avatarUrl = msgData.speakerInfo.logoUrl;

        switch (msgData.msgType) {
            case 2:
                chatMessageData.msgType = 2;
                chatMessageData.giftInfo = chatMessageData.new GiftInfo();
                chatMessageData.giftInfo.giftId = msgData.giftInfo.giftId;
                chatMessageData.giftInfo.giftName = msgData.giftInfo.giftName;
                // The gift's animation flag becomes the chat gift's enabled flag, and
                // consumerName, not the speaker nickname, becomes senderName.
                chatMessageData.giftInfo.enabled = msgData.giftInfo.hasAnimation;
                chatMessageData.giftInfo.giftNum = msgData.giftInfo.giftCount;
                chatMessageData.giftInfo.giftPrice = msgData.giftInfo.giftPrice;
                chatMessageData.giftInfo.senderId = msgData.giftInfo.senderUin;
                chatMessageData.giftInfo.senderName = msgData.giftInfo.consumerName;
                chatMessageData.giftInfo.isRobot = msgData.giftInfo.isRobot;
                chatMessageData.giftInfo.count = msgData.giftInfo.count;
                chatMessageData.giftInfo.comboFlag = msgData.giftInfo.comboFlag;
                break;
            case 1:
                chatMessageData.msgType = 1;
                chatMessageData.msgContent = chatMessageData.new MsgContent();
                chatMessageData.msgContent.elements = new ArrayList<ChatMessageData.MsgElement>();
                chatMessageData.msgContent.extDataList = new ArrayList<ChatMessageData.ExtData>();
                // Only element types 1 (text bytes) and 2 (image URL) are copied. Example:
                // elements of types 1, 2 and 3 give two chat elements and one error log.
                for (MessageData.MsgElement srcMsgElement : msgData.msgContent.msgElements) {
                    ChatMessageData.MsgElement chatMsgElement = chatMessageData.new MsgElement();
                    switch (srcMsgElement.elemType) {
                        case 1:
                            chatMsgElement.type = 1;
                            chatMsgElement.textElement = chatMessageData.new TextElement();
                            // The bytes are passed on unchanged, so they stay in whatever encoding
                            // the sender used; the send path in this module writes UTF-16LE.
                            chatMsgElement.textElement.rawBytes = srcMsgElement.textElement.text;
                            break;
                        case 2:
                            chatMsgElement.type = 2;
                            chatMsgElement.imageElement = chatMessageData.new ImageElement();
                            chatMsgElement.imageElement.url = srcMsgElement.imageElement.imageUrl;
                            break;
                        default:
                            getLog().e("ChatModule", "data with unresolved type!! ");
                            // This continue applies to the enclosing for loop, so the unknown
                            // element is skipped instead of being added empty.
                            continue;
                    }
                    chatMessageData.msgContent.elements.add(chatMsgElement);
                }
                // Each extra entry's id becomes type and its value becomes data, in the original
                // order.
                for (MessageData.ExtData srcExtData : msgData.msgContent.extDatas) {
                    ChatMessageData.ExtData chatExtData = chatMessageData.new ExtData();
                    chatExtData.type = srcExtData.id;
                    chatExtData.data = srcExtData.value;
                    chatMessageData.msgContent.extDataList.add(chatExtData);
                }
                break;
            case 3:
                chatMessageData.msgType = 3;
                break;
            case 7:
                chatMessageData.msgType = 7;
                chatMessageData.traceId = msgData.voteContent;
                break;
            case 8:
                chatMessageData.msgType = 8;
                chatMessageData.rawText = msgData.l;
                break;
            case 4:
                chatMessageData.content = msgData.noticeText;
                chatMessageData.msgType = 4;
                // For type 4, the speaker nickname is overwritten with a fixed label, whatever
                // name came with the message.
                chatMessageData.speakerInfo.nickName = "系统消息";
                break;
            case 5:
                chatMessageData.content = msgData.noticeText;
                chatMessageData.msgType = 5;
                break;
            case 15:
                chatMessageData.content = msgData.noticeText;
                chatMessageData.msgType = 15;
                break;
            case 16:
                chatMessageData.content = msgData.noticeText;
                chatMessageData.msgType = 16;
                break;
            case 11:
                chatMessageData.msgType = 11;
                // Types 11 and 14 require the message to be a TencentMessageData; a plain
                // MessageData makes this cast throw.
                chatMessageData.senderName = ((TencentMessageData) msgData).summary;
                break;
            case 14:
                chatMessageData.msgType = 14;
                chatMessageData.messageContent = ((TencentMessageData) msgData).description;
                break;
            default:
                break;
        }
        return chatMessageData;
    }

    /**
     * Adds a type-4 line only to the local list, with the title shown as the speaker nickname and
     * seq stored as msgSeq; nothing is sent to the server. chatComponent must already be built,
     * since there is no null check.
     */
    public final void sendSystemMessage(String title, String content, int seq) {
        ChatMessageData data = new ChatMessageData();
        data.msgType = 4;
        data.speakerInfo.nickName = title;
        data.content = content;
        data.msgSeq = seq;
        chatComponent.addMessage(data);
    }
}
