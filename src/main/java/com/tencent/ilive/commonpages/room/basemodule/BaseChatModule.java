/*
 * Runs the chat area of a live room. onCreate(Context) inflates the chat_slot stub with a portrait
 * or landscape layout, fetches the room services and builds the ChatComponent over that view; it
 * must come before onEnterRoom(), whose welcome text, notices and listeners use them.
 * onEnterRoom() shows the room's welcome text or the configured notices, registers the receive and
 * illegal-message listeners, and subscribes to page events. Received messages and GiftOverEvent
 * gifts are converted by toChatMessageData() and added to the component, while
 * SendChatMessageEvent text is encoded as UTF-16LE and sent, loading user info first when none is
 * cached. Bubble and top-constraint events recompute the limit given to setMaxMessageCount().
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.MsgSpeed;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.datamodel.UidInfo;
import com.tencent.ilive.pages.room.events.ChatTopConstraintEvent;
import com.tencent.ilive.pages.room.events.ClickUserHeadEvent;
import com.tencent.ilive.pages.room.events.ECommerceBubbleVisibilityEvent;
import com.tencent.ilive.pages.room.events.GiftOverEvent;
import com.tencent.ilive.pages.room.events.SendChatMessageEvent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponentAdapter;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.OnClickChatItemListener;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.UIChatUidInfo;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardClickFrom;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天模块
 */

public class BaseChatModule extends RoomBizModule {
    private static final String TAG = "ChatModule";//日志Tag
    /**
     * Saved in onCreate(Context) and used both for the dp conversion in updateChatViewTop() and as
     * the host of the illegal-message dialog.
     */
    public Context context;//上下文
    public DataReportInterface dataReportService;//日志上报接口
    public LogInterface logger;//日志打印接口
    public MessageServiceInterface messageService;//提供消息收发的服务
    public ChatComponent chatComponent;//聊天列表UI显示
    public View chatView;//聊天列表挂载的View
    public LiveConfigServiceInterface liveConfigService;//提供获取配置文件的服务
    public LoginServiceInterface loginService;//提供账号信息
    public UserInfoServiceInterface userInfoService;//用户信息服务
    public RoomServiceInterface roomService;//提供直播间信息
    /**
     * Returned by the adapter's isLandscape(); not set in this class, so it stays false unless a
     * subclass changes it.
     */
    public boolean enabled;
    /**
     * Both bubble fields are written only by the ECommerceBubbleVisibilityEvent observer and
     * aren't read in this class; volatile makes each write visible to other threads.
     */
    public volatile boolean eCommerceBubbleShow;
    public volatile int eCommerceBubbleHeight;
    /**
     * Latest constraint from the event bus, stored only while chatView exists; updateChatViewTop()
     * reads its a and b fields.
     */
    public ChatTopConstraintEvent chatTopConstraintEvent;
    /**
     * The same instance is added in initChatComponent() and removed in onDestroy(), so removal
     * matches the registration. Each click copies the three uid fields and posts a
     * ClickUserHeadEvent marked as coming from chat.
     */
    public OnClickChatItemListener clickChatItemListener = new OnClickChatItemListener() {
        @Override
        public void onChatUserClick(UIChatUidInfo uidInfo) {
            UidInfo clickUidInfo = new UidInfo();
            clickUidInfo.uid = uidInfo.uid;
            clickUidInfo.businessUid = uidInfo.businessUid;
            clickUidInfo.clientType = uidInfo.clientType;
            ClickUserHeadEvent event = new ClickUserHeadEvent(clickUidInfo, MiniCardClickFrom.CHAT);
            getEvent().post(event);
        }
    };

    /**
     * 收到普通消息的回调
     */
    public MessageServiceInterface.ReceiveMessageListener receiveMessageListener = new MessageServiceInterface.ReceiveMessageListener() {
        @Override
        public void onReceive(MessageData messageData) {
            // 可能是主播发的消息，可能是观众发的消息
            // 可能是文本 可能是图片 可能是用户加入

            ChatMessageData chatMessageData = toChatMessageData(messageData);

            // The null check covers messages arriving before onCreate(Context) has created the component.
            if (chatComponent != null) {
                chatComponent.addMessage(chatMessageData);
            }

        }
    };

    /**
     * 聊天在发送过程中出现了敏感次导致消息发送失败的回调
     */
    public MessageServiceInterface.IllegalMessageListener illegalMessageListener = new MessageServiceInterface.IllegalMessageListener() {
        @Override
        public void onIllegal(String content) {
            // The context given to onCreate(Context) must be a FragmentActivity, or this cast throws
            // ClassCastException.
            DialogUtil.createOneBtnDialogWithDismiss(
                    context,
                    "",
                    content,
                    context.getString(R.string.dialog_btn_positive),
                    true
            ).show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
        }
    };

    /**
     * Every service comes from the room engine; onCreate(Context) calls this before
     * initChatComponent(), whose adapter reads these fields each time the component asks.
     */
    public final void initServices() {
        dataReportService = getRoomEngine().getService(DataReportInterface.class);
        logger = getRoomEngine().getService(LogInterface.class);
        messageService = getRoomEngine().getService(MessageServiceInterface.class);
        liveConfigService = getRoomEngine().getService(LiveConfigServiceInterface.class);
        loginService = getRoomEngine().getService(LoginServiceInterface.class);
        userInfoService = getRoomEngine().getService(UserInfoServiceInterface.class);
        roomService = getRoomEngine().getService(RoomServiceInterface.class);
    }

    /**
     * Derives a pixel limit and passes it to setMaxMessageCount(): 200dp by default, or, when a
     * constraint with positive a is stored, the chat view's bottom minus a, measured from the
     * screen top or, when b is set, from the root view's top, kept only if positive and capped at
     * 200dp.
     */
    public final void updateChatViewTop() {
        // chatView is null before onCreate(Context) and after onDestroy(), so the call then does
        // nothing.
        if (chatView == null) {
            return;
        }
        int maxTop = UIUtil.dpToPx(context, 200.0F);
        int top = maxTop;
        if (chatTopConstraintEvent != null && chatTopConstraintEvent.a > 0) {
            // 计算chatView相对屏幕顶部的top值
            int[] chatViewLocation = new int[2];
            // Screen location and measured height only make sense after layout; before measurement
            // the height is 0.
            chatView.getLocationOnScreen(chatViewLocation);
            int chatViewY = chatViewLocation[1];
            int chatViewBottom = chatViewY + chatView.getMeasuredHeight();
            //物理最底层卡片顶部
            int newTop = chatViewBottom - chatTopConstraintEvent.a;

            if (chatTopConstraintEvent.b) {
                //相对于框架层最上层底部
                int[] rootLocation = new int[2];
                rootView.getLocationOnScreen(rootLocation);
                // Same bottom edge, measured from the root view's top instead; with the root at y
                // 100 the first example gives 1950 - 100 - 1200 = 650, still capped to 600.
                newTop = chatViewY + chatView.getMeasuredHeight() - rootLocation[1] - chatTopConstraintEvent.a;
            }
            if (newTop > 0) {
                top = newTop;
            }
            top = Math.min(top, maxTop);
        }
        // chatComponent is created together with chatView in onCreate(Context), so it is non-null
        // whenever this line is reached.
        chatComponent.setMaxMessageCount(top);
    }

    /**
     * 弹入系统消息
     */
    public final void showWelcomeMessage() {
        // The room info's r field is used as welcome text; when it is null or empty the configured
        // notices are shown instead, so the two sources never both appear.
        String welcomeMessage = getRoomBizContext().getRoomInfo().r;
        if (!TextUtils.isEmpty(welcomeMessage)) {
            // 获取系统公告，并塞入系统消息类型
            showChatMessage("", welcomeMessage);
        } else {
            showSystemNotices();
        }
    }

    public final void showSystemNotices() {
        // Expects a room_tips object holding a content array of strings; a null object shows
        // nothing, empty items are skipped, and a JSONException stops the loop while keeping
        // notices already added. Needs liveConfigService and logger from initServices().
        JSONObject tipsArray = liveConfigService.getJsonObject("room_tips");
        if (tipsArray != null) {
            try {
                JSONArray jsonArray = tipsArray.getJSONArray("content");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    String item = jsonArray.getString(i);

                    if (!TextUtils.isEmpty(item)) {
                        logger.d(TAG, "onSucceed: content(" + item + ")");
                        showChatMessage("系统公告", item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册消息监听器
     */
    public final void registerMessageListeners() {
        // With no message service nothing is registered; the receive listener is added, while the
        // illegal-message listener is set.
        if (messageService != null) {
            messageService.addReceiveMessageListener(receiveMessageListener);
            messageService.setIllegalMessageListener(illegalMessageListener);
        }
    }

    public final void subscribeEvents() {
        getEvent().observe(SendChatMessageEvent.class, new Observer<SendChatMessageEvent>() {
            @Override
            public void onChanged(@Nullable final SendChatMessageEvent event) {
                if (event != null) {
                    // Cached user info is used when present; otherwise the login uid is queried,
                    // the result cached, and the message sent from the callback. On a failed query
                    // the message isn't sent.
                    if (userInfoService.getUserInfo() != null) {
                        sendChatMessage(event, userInfoService.getUserInfo());
                    } else {
                        userInfoService.queryUserInfo(loginService.getLoginInfo().uid, new UserInfoServiceInterface.OnQueryUserInfoCallback() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                userInfoService.setUserInfo(userInfo);
                                sendChatMessage(event, userInfo);
                            }

                            @Override
                            public void onFail(boolean success, int errCode, String errMsg) {

                            }
                        });
                    }
                }
            }
        });

        getEvent().observe(GiftOverEvent.class, new Observer<GiftOverEvent>() {
            @Override
            public void onChanged(@Nullable GiftOverEvent event) {
                // Gift notices go through the same conversion as received messages: the event
                // becomes a type 2 MessageData, then a ChatMessageData.
                MessageData messageData = toMessageData(event);
                ChatMessageData chatMessageData = toChatMessageData(messageData);

                if (chatComponent != null) {
                    chatComponent.addMessage(chatMessageData);
                }
            }
        });

        getEvent().observe(ECommerceBubbleVisibilityEvent.class, new Observer<ECommerceBubbleVisibilityEvent>() {
            @Override
            public void onChanged(@Nullable ECommerceBubbleVisibilityEvent eCommerceBubbleVisibilityEvent) {
                if (eCommerceBubbleVisibilityEvent != null) {
                    getLog().i(TAG, "eCommerceBubbleVisibilityEvent eCommerceBubbleVisibilityEvent.mBubbleShow " + eCommerceBubbleVisibilityEvent.mBubbleShow);

                    // Showing stores the bubble height and hiding resets it to 0;
                    // updateChatViewTop() runs for every event, null included, though it reads
                    // neither bubble field.
                    if (eCommerceBubbleVisibilityEvent.mBubbleShow) {
                        eCommerceBubbleShow = true;
                        eCommerceBubbleHeight = eCommerceBubbleVisibilityEvent.bubbleHeight;
                    } else {
                        eCommerceBubbleShow = false;
                        eCommerceBubbleHeight = 0;
                    }
                }

                updateChatViewTop();
            }
        });
        getEvent().observe(ChatTopConstraintEvent.class, new Observer<ChatTopConstraintEvent>() {
            @Override
            public void onChanged(@Nullable ChatTopConstraintEvent chatTopConstraintEvent) {
                // Events arriving while chatView is null, before onCreate(Context) or after
                // onDestroy(), are dropped and not kept for later.
                if (chatTopConstraintEvent != null && chatView != null) {
                    BaseChatModule.this.chatTopConstraintEvent = chatTopConstraintEvent;
                    updateChatViewTop();
                }
            }
        });
    }

    @Override
    public void onEnterRoom(boolean isPortrait) {
        super.onEnterRoom(isPortrait);

        // Runs before any listener is registered, so no message received through this module can
        // be added ahead of the welcome text or notices.
        showWelcomeMessage();

        // 注册消息监听器
        registerMessageListeners();

        subscribeEvents();
    }

    public final void initChatComponent(View root) {
        chatComponent = getComponentFactory().getComponent(ChatComponent.class)
                .setRootView(root)
                .build();
        chatComponent.setAdapter(new ChatComponentAdapter() {
            @Override
            public boolean isLandscape() {
                // Reports the enabled field rather than reading the screen orientation.
                return enabled;
            }

            @Override
            public LogInterface getLogger() {
                return logger;
            }

            @Override
            public LoginServiceInterface getLoginService() {
                return loginService;
            }

            @Override
            public long getAnchorId() {
                // Returns 0 when room or live info is missing, so isFullScreen() then compares the login id
                // with 0.
                if (roomService == null || roomService.getLiveInfo() == null) {
                    return 0;
                }
                return roomService.getLiveInfo().anchorInfo.uid;
            }

            @Override
            public boolean isFullScreen() {
                // True when the logged-in uid equals the anchor uid; loginService and its login
                // info must be non-null when the component asks.
                return loginService.getLoginInfo().uid == getAnchorId();
            }

            @Override
            public ActivityLifeService getActivityLifeService() {
                return getRoomEngine().getService(ActivityLifeService.class);
            }

            @Override
            public ImageLoaderInterface getImageLoader() {
                return getRoomEngine().getService(ImageLoaderInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppGeneralInfoService() {
                return getRoomEngine().getService(AppGeneralInfoService.class);
            }
        });
        chatComponent.addOnClickChatItemListener(clickChatItemListener);
    }

    /**
     * Fills fixed values for a gift event: message type 2, animation on, combo off. speakerInfo
     * and giftInfo are written to without being created here, so a new MessageData has to provide
     * them.
     */
    public MessageData toMessageData(GiftOverEvent event) {
        MessageData messageData = new MessageData();
        messageData.msgType = 2; // 设置类型：礼物类型


        messageData.speakerInfo.uid = event.senderUin; // 发送者id
        messageData.speakerInfo.nickName = event.senderName; // 昵称
        messageData.speakerInfo.level = event.senderLevel; // 等级
        messageData.speakerInfo.businessUid = event.headUrl; // 头像地址
        messageData.speakerInfo.clientType = (int) event.headFrameId; // 头像框id

        messageData.giftInfo.isRobot = event.isRobot; // 机器人
        messageData.giftInfo.hasAnimation = true; // 是否有礼物动画
        messageData.giftInfo.giftCount = event.giftCount; // 礼物个数
        messageData.giftInfo.giftPrice = event.giftPrice; // 礼物价格 （assets）
        messageData.giftInfo.senderUin = event.senderUin; // 送礼者id
        messageData.giftInfo.consumerName = event.consumerName; // 送礼者name
        messageData.giftInfo.giftName = event.giftName; // 礼物名称
        messageData.giftInfo.giftId = event.giftId; // 礼物ID
        messageData.giftInfo.comboFlag = false; // 连击标志
        messageData.bizExt = event.bizExt; // 扩展信息
        return messageData;
    }

    /**
     * Speaker and ext info are copied for every type, then msgType selects the body: 1 text and
     * image elements, 2 gift fields, 3 type only, 4 notice text under the system nickname, 5
     * follow notice text. Any other type leaves msgType at the ChatMessageData default and no
     * body.
     */
    public ChatMessageData toChatMessageData(MessageData messageData) {
        ChatMessageData chatMessageData = new ChatMessageData();
        chatMessageData.speakerInfo = chatMessageData.new SpeakerInfo();
        chatMessageData.speakerInfo.uidInfo = new UIChatUidInfo(messageData.speakerInfo.uid, messageData.speakerInfo.businessUid, messageData.speakerInfo.clientType);
        chatMessageData.speakerInfo.nickName = messageData.speakerInfo.nickName;
        chatMessageData.speakerInfo.level = messageData.speakerInfo.level;
        chatMessageData.speakerInfo.badgeUrl = messageData.speakerInfo.badgeUrl;
        chatMessageData.extInfo = messageData.extInfo;
        // 拷贝消息体信息
        switch (messageData.msgType) {
            case 1:
                chatMessageData.msgType = 1;
                chatMessageData.msgContent = chatMessageData.new MsgContent();
                chatMessageData.msgContent.elements = new ArrayList<>();
                chatMessageData.msgContent.extDataList = new ArrayList<>();
                // Element type 1 is decoded from UTF-16LE bytes, the encoding sendChatMessage()
                // writes, so "hi" arrives as the four bytes 68 00 69 00; type 2 copies the image
                // URL; any other type is logged and skipped, so the output can hold fewer elements
                // than the input.
                for (MessageData.MsgElement msgElement : messageData.msgContent.msgElements) {
                    ChatMessageData.MsgElement element = chatMessageData.new MsgElement();
                    if (msgElement.elemType == 1) {
                        element.type = 1;
                        element.textElement = chatMessageData.new TextElement();
                        element.textElement.rawBytes = msgElement.textElement.text;
                        try {
                            element.textElement.text = new String(element.textElement.rawBytes, "utf-16LE");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            // UTF-16LE is a charset every Java platform must support, so this
                            // fallback to empty text is not expected to run.
                            element.textElement.text = "";
                        }
                    } else if (msgElement.elemType == 2) {
                        element.type = 2;
                        element.imageElement = chatMessageData.new ImageElement();
                        element.imageElement.url = msgElement.imageElement.imageUrl;
                    } else {
                        getLog().e(TAG, "data with unresolved type!! ");
                        continue;
                    }
                    chatMessageData.msgContent.elements.add(element);
                }

                // Ext entries map id to type and value to data, keeping their order.
                for (MessageData.ExtData msgEx : messageData.msgContent.extDatas) {
                    ChatMessageData.ExtData extData = chatMessageData.new ExtData();
                    extData.type = msgEx.id;
                    extData.data = msgEx.value;
                    chatMessageData.msgContent.extDataList.add(extData);
                }
                break;
            case 2:
                chatMessageData.msgType = 2;
                chatMessageData.giftInfo = chatMessageData.new GiftInfo();
                chatMessageData.giftInfo.giftId = messageData.giftInfo.giftId;
                chatMessageData.giftInfo.giftName = messageData.giftInfo.giftName;
                // The gift's animation flag is carried in the chat gift's enabled field; giftNum
                // takes giftCount while count copies the separate count field.
                chatMessageData.giftInfo.enabled = messageData.giftInfo.hasAnimation;
                chatMessageData.giftInfo.giftNum = messageData.giftInfo.giftCount;
                chatMessageData.giftInfo.giftPrice = messageData.giftInfo.giftPrice;
                chatMessageData.giftInfo.senderId = messageData.giftInfo.senderUin;
                chatMessageData.giftInfo.senderName = messageData.giftInfo.consumerName;
                chatMessageData.giftInfo.isRobot = messageData.giftInfo.isRobot;
                chatMessageData.giftInfo.count = messageData.giftInfo.count;
                chatMessageData.giftInfo.comboFlag = messageData.giftInfo.comboFlag;
                break;
            case 3:
                chatMessageData.msgType = 3;
                break;
            case 4:
                chatMessageData.content = messageData.noticeText;
                chatMessageData.msgType = 4;
                chatMessageData.speakerInfo.nickName = "系统消息";
                break;
            case 5:
                getLog().i(TAG, "FOLLOW_ANCHOR_MESSAGE " + messageData.noticeText);
                chatMessageData.content = messageData.noticeText;
                chatMessageData.msgType = 5;
                break;
            default:
                break;
        }
        return chatMessageData;
    }

    /**
     * 向聊天组件发送一条聊天消息
     */
    public final void showChatMessage(String username, String content) {
        // Builds a type 4 notice directly instead of going through toChatMessageData(), marked
        // with non-constant speed; chatComponent must already exist, so this only works after
        // onCreate(Context).
        ChatMessageData messageData = new ChatMessageData();
        messageData.msgType = 4;
        messageData.speakerInfo.nickName = username;
        messageData.content = content;
        messageData.extInfo = new MsgExtInfo();
        messageData.extInfo.msgSpeed = MsgSpeed.NON_CONST;
        chatComponent.addMessage(messageData);
        Log.i("AudienceTime", "chatlist -- show");
    }

    public void onMessageSendFailed(String content) {

    }

    public void onSendError(int errCode, String errMsg) {

    }

    /**
     * 把发送区中的消息转成chatMessage后发送
     */
    public final void sendChatMessage(final SendChatMessageEvent event, UserInfo userInfo) {
        MessageData msg = new MessageData();
        // rootId and roomId both take the room id from roomBizContext, each cast to int.
        msg.rootId = (int) roomBizContext.getRoomInfo().roomId;
        msg.roomId = (int) roomBizContext.getRoomInfo().roomId;
        msg.msgType = 1;
        msg.speakerInfo.uid = loginService.getLoginInfo().uid;
        msg.speakerInfo.businessUid = loginService.getLoginInfo().businessUid;
        msg.speakerInfo.nickName = userInfo.nick;
        msg.speakerInfo.logoUrl = userInfo.headUrl;

        MessageData.MsgElement element = msg.new MsgElement();
        element.elemType = 1;
        element.textElement = msg.new TextElement();
        try {
            // The text is encoded as UTF-16LE, matching the decoding in toChatMessageData(); the
            // element is added only after encoding succeeds, and with no message service nothing
            // is sent and neither failure hook runs.
            element.textElement.text = event.message.getBytes("utf-16LE");
            msg.msgContent.msgElements.add(element);

            if (messageService != null) {
                messageService.sendMessage(msg, new MessageServiceInterface.OnSendMessageCallback() {
                    @Override
                    public void onSuccess(boolean success) {
                        // Both failure paths go to hooks that do nothing here and are meant for
                        // subclasses: onSuccess(false) gets the original text, onFail gets the error code.
                        if (!success) {
                            onMessageSendFailed(event.message);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errName) {
                        onSendError(errCode, errName);
                    }
                });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        this.context = context;
        // The chat_slot stub must exist in the getRootView() view. A ViewStub can be inflated only once, so
        // this method must run once per module.
        ViewStub chatSlot = getRootView().findViewById(R.id.chat_slot);
        // Orientation is read once at creation, so the chosen portrait or landscape layout stays
        // for the module's life.
        if (UIUtil.isScreenPortrait(rootView.getContext())) {
            chatSlot.setLayoutResource(com.tencent.ilive.uicomponent.chatcomponent.R.layout.portrait_chat_layout);
        } else {
            chatSlot.setLayoutResource(com.tencent.ilive.uicomponent.chatcomponent.R.layout.landscape_chat_layout);
        }
        chatView = chatSlot.inflate();
        // Services are fetched after inflation and before the component is built, since the
        // component's adapter reads them.
        initServices();
        initChatComponent(chatView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatComponent != null) {
            chatComponent.removeOnClickChatItemListener(clickChatItemListener);
        }
        // chatView is cleared so updateChatViewTop() and the constraint observer stop acting;
        // chatComponent itself is kept.
        chatView = null;
    }
}
