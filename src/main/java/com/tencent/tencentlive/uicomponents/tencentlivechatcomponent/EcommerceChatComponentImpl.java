/*
 * Chat panel component for a live room. It inflates the portrait chat layout from a ViewStub,
 * turns each incoming ChatMessageData into a ChatViewMessage, and hands the result to a
 * ChatViewController that setAdapter creates. The message type picks an element flag. Text
 * messages are rebuilt as a HummerMessage from UTF-16LE elements plus TLV extras: a 0xE1 TLV is
 * parsed as an effect, and a 0xE8 TLV is used to drop repeats. Enabled gifts are dispatched later,
 * from an image-loader callback. The adapter and the click listeners are static and shared by
 * every instance, so onCreate and then setAdapter must run before messages arrive, and onDestroy
 * clears that shared state.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import chat_effect_v2_tencentlive.nano.Effect;
import chat_effect_v2_tencentlive.nano.EffectElement;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.falco.base.libapi.imageloader.ImageLoadingListener;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.hummer.HummerMessage;
import com.tencent.ilive.hummer.HummerStyle;
import com.tencent.hy.kernel.protocol.TLV;
import com.tencent.ilive.hummer.TextElement;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponentAdapter;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.OnClickChatItemListener;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.UIChatUidInfo;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.ChatViewMessage;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.FlexibleChatItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.TencentLiveChatMessageData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EcommerceChatComponentImpl extends UIBaseComponent implements ChatComponent, ThreadCenter.HandlerKeyable {

    /**
     * Shared by every instance. It is set by setAdapter and nulled by onDestroy, so the static
     * helpers below, and the logging in addMessage and checkRepeatedMessage, need it to be set at
     * that moment.
     */
    public static ChatComponentAdapter chatAdapter;
    /**
     * Click listeners shared across instances. Because this is a set, adding the same listener
     * twice registers it only once.
     */
    public static Set<OnClickChatItemListener> clickListeners = new HashSet<>();

    /**
     * Stays null unless onCreate received a ViewStub. onDestroy sets it back to null.
     */
    public View rootView;
    /**
     * Set together with rootView and passed to the controller in setAdapter, so onCreate must run
     * first.
     */
    public View messageListView;

    /**
     * Built by setAdapter around messageListView. setListFocusable dereferences it without a
     * check.
     */
    public ChatViewController chatViewController;

    /**
     * 重复的消息
     */
    public Map<String, String> repeatedMessages = new HashMap<>();

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        // Only a ViewStub is inflated. Any other view leaves rootView and messageListView null,
        // and a later setAdapter then builds the controller around a null list view.
        if (view instanceof ViewStub) {
            ViewStub portraitChatStub = (ViewStub) view;
            portraitChatStub.setLayoutResource(R.layout.tencent_portrait_chat_layout);
            rootView = portraitChatStub.inflate();
            messageListView = rootView.findViewById(R.id.lv_chat_msg);
        }
    }

    @Override
    public void addMessage(ChatMessageData messageData) {
        // Every message is converted first, including enabled gifts. For those, conversion starts
        // the image load that dispatches them later.
        ChatViewMessage message = convertToViewMessage(messageData);
        // Type 6 messages map to flag 12 and are only logged, never handed to the controller. The
        // logging needs the adapter to be set. Other messages are dropped while the controller is
        // still null. Enabled gifts are handed on from their image callback instead.
        if(message.elementFlags == 12){
            getChatAdapter().getLogger().i("ChatComponentImpl", "displayChatMessage ecommerce_message content is " + message.content);
        }else {
            if (chatViewController != null && !(messageData != null && messageData.msgType == 2
                    && messageData.giftInfo != null && messageData.giftInfo.enabled)) {
                chatViewController.handleChatEvent(message);
            }
        }
    }

    @Override
    public ChatComponentAdapter getAdapter() {
        return null;
    }

    @Override
    public void addOnClickChatItemListener(OnClickChatItemListener listener) {
        // Registration is static, so a listener added through one instance also receives clicks
        // raised on behalf of any other instance.
        clickListeners.add(listener);
    }

    @Override
    public void removeOnClickChatItemListener(OnClickChatItemListener listener) {
        clickListeners.remove(listener);
    }

    @Override
    public void setMaxMessageCount(int maxMessageCount) {

    }

    @Override
    public void setListFocusable(boolean listFocusable, boolean isAnim) {
        // Forwards to the controller without a null check, so setAdapter must already have run.
        chatViewController.adjustLayoutHeight(listFocusable,isAnim);
    }

    @Override
    public void setAdapter(ChatComponentAdapter adapter) {
        // The adapter is stored statically before the controller is built, so getChatAdapter works
        // for the conversions and logging that follow.
        EcommerceChatComponentImpl.chatAdapter = adapter;
        chatViewController = new ChatViewController(messageListView, adapter);
    }

    @Override
    public void setBottomOffset(int offset) {
        rootView.setVisibility(offset);
    }

    /**
     * The controller from setAdapter is released if there is one. Clearing the static listeners and
     * adapter also affects any other live instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatViewController != null) {
            chatViewController.release();
        }
        clickListeners.clear();
        chatAdapter = null;
        rootView = null;
    }

    public static void notifyChatItemClicked(UIChatUidInfo uidInfo) {
        // Fans one click out to every registered listener, in HashSet iteration order, which is
        // unspecified.
        for (OnClickChatItemListener listener: clickListeners) {
            listener.onChatUserClick(uidInfo);
        }
    }

    /**
     * Resolves the application Context through the static adapter, so it only works between
     * setAdapter and onDestroy.
     */
    public static Context getAppContext() {
        return getChatAdapter().getAppGeneralInfoService().getApplication().getApplicationContext();
    }

    public static ChatComponentAdapter getChatAdapter() {
        return chatAdapter;
    }

    /**
     * Copies the speaker fields and msgSeq, then lets msgType decide the element flag and which
     * source field becomes the content. A non-null input must carry speakerInfo.
     */
    public final ChatViewMessage convertToViewMessage(ChatMessageData messageData) {
        ChatViewMessage message = new ChatViewMessage();
        // A null input yields an empty message with no speaker. addMessage still forwards it when
        // a controller exists.
        if (messageData == null) {
            return message;
        }

        // The speaker is created before the type switch because checkRepeatedMessage later writes
        // effect data into it.
        message.speaker = message.new SpeakerInfo();
        message.speaker.uidInfo = messageData.speakerInfo.uidInfo;
        message.speaker.nickName = messageData.speakerInfo.nickName;
        message.speaker.avatarUrl = messageData.speakerInfo.avatarUrl;
        message.sortOrder = messageData.msgSeq;
        message.speaker.badgeText = messageData.speakerInfo.badgeUrl;
        // Examples: type 4 gives flag 5 with content, type 6 gives flag 12 with senderNick, and
        // type 8 gives flag 14 with rawText. Types 11 and 14 cast to TencentLiveChatMessageData,
        // so they require that subclass. Unlisted types keep only speaker and order data.
        switch (messageData.msgType) {
            case 1:
                fillMessageContent(messageData, message);
                break;
            case 2:
                fillGiftMessage(messageData, message);
                break;
            case 3:
                message.setElementFlags(8);
                break;
            case 4:
                message.setElementFlags(5);
                message.setContent(messageData.content);
                break;
            case 5:
                message.setElementFlags(11);
                message.setContent(messageData.content);
                break;
            case 6:
                message.setElementFlags(12);
                message.setContent(messageData.senderNick);
                break;
            case 7:
                message.setElementFlags(13);
                message.tag = messageData.traceId;
                break;
            case 8:
                message.setElementFlags(14);
                message.setRawText(messageData.rawText);
                break;
            case 11:
                message.setElementFlags(15);
                message.setContent(((TencentLiveChatMessageData)messageData).senderName);
                break;
            case 14:
                message.setElementFlags(16);
                message.setContent(((TencentLiveChatMessageData)messageData).messageContent);
                break;
            case 15:
                message.setElementFlags(17);
                message.setContent(messageData.content);
                break;
            case 16:
                message.setElementFlags(18);
                message.setContent(messageData.content);
                break;
            default:
                break;
        }

        return message;
    }

    /**
     * Enabled gifts get their items and flag 3 only inside an image callback, which then hands the
     * message to the controller. Disabled gifts are filled synchronously.
     */
    public final void fillGiftMessage(ChatMessageData messageData, final ChatViewMessage message) {
        final ChatMessageData.GiftInfo info = messageData.giftInfo;
        // Without giftInfo nothing is filled, and the message carries only speaker data.
        if (info == null) {
            return;
        }
        if (info.enabled) {
            // The gift icon shows gift_default while loading and on failure. It is cached in
            // memory and on disk, decoded as RGB_565 and faded in over 300 ms.
            DisplayImageOptions requestOptions = new DisplayImageOptions.Builder()
                    .setImageLoadingResId(R.drawable.gift_default)
                    .setImageFailResId(R.drawable.gift_default).setCacheInMemory(true)
                    .setCacheOnDisk(true).setResetViewBeforeLoading(false)
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .setDisplayer(new FadeInBitmapDisplayer(300)).build();

            // receiverName is the URI passed to the loader. The listener runs later, so the
            // message is completed and dispatched asynchronously rather than by addMessage.
            getChatAdapter().getImageLoader().loadImage(info.receiverName, requestOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, String errorReson) {
                    // The failure path builds the same three-part row with the bundled default
                    // icon and leaves message.gift unset.
                    FlexibleChatItem.Items items = new FlexibleChatItem.Items();
                    items.addItem(new FlexibleChatItem.TextItem().setText(info.giftName).setColor(Color.WHITE));
                    // 加载失败时显示默认图
                    Bitmap defBitmap = BitmapFactory.decodeResource(getRootView(EcommerceChatComponentImpl.this).getContext().getResources(),
                            R.drawable.gift_default);
                    items.addItem(new FlexibleChatItem.ImageItem().setBitmap(defBitmap));
                    items.addItem(new FlexibleChatItem.TextItem().setText(" x" + info.giftNum).setColor(0xFFFFE891));
                    message.setItems(items);
                    message.setPriority(0xFFFFE891);
                    message.setElementFlags(3);
                    // The rootView check stops dispatch after onDestroy has nulled it, since the
                    // callback can arrive once the component is gone.
                    if (chatViewController != null && rootView != null) {
                        chatViewController.handleChatEvent(message);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    ChatViewMessage.GiftInfo giftInfo = message.new GiftInfo();
                    giftInfo.combo = info.comboFlag;
                    message.gift = giftInfo;
                    // The row reads name, icon, count. For example, giftName Rose with giftNum 3
                    // shows "Rose" in white, then the bitmap, then " x3" in pale yellow.
                    FlexibleChatItem.Items items = new FlexibleChatItem.Items();
                    items.addItem(new FlexibleChatItem.TextItem().setText(info.giftName).setColor(Color.WHITE));
                    items.addItem(new FlexibleChatItem.ImageItem().setBitmap(bitmap));
                    items.addItem(new FlexibleChatItem.TextItem().setText(" x" + info.giftNum).setColor(0xFFFFE891));
                    message.setItems(items);
                    message.setPriority(0xFFFFE891);
                    message.setElementFlags(3);
                    if (chatViewController != null && rootView != null) {
                        chatViewController.handleChatEvent(message);
                    }
                }
            });
        } else {
            // Disabled gifts get flag 7 and copy the gift fields without any image fetch. iconUrl
            // reuses the same receiverName that the enabled path loads, and addMessage forwards
            // the message.
            message.setElementFlags(7);
            message.setType(info.giftNum);
            message.setSummary(info.senderName);
            message.setSequence(info.senderId);
            ChatViewMessage.GiftInfo giftInfo = message.new GiftInfo();
            giftInfo.giftId = info.count;
            giftInfo.sendTime = info.giftId;
            giftInfo.giftName = info.giftName;
            giftInfo.iconUrl = info.receiverName;
            message.gift = giftInfo;
        }
    }

    /**
     * Always sets flag 1. It builds a HummerMessage only when msgContent has elements, and only
     * type-1 elements become text. The HummerMessage is attached only if it is not a repeat and
     * holds at least one text element.
     */
    public final void fillMessageContent(ChatMessageData messageData, ChatViewMessage message) {
        message.setElementFlags(1);
        HummerMessage hummerMessage = new HummerMessage();
        HummerStyle hummerStyle = new HummerStyle();
        hummerMessage.setStyle(hummerStyle);
        // When msgContent has no elements, text, TLV and duplicate processing are all skipped.
        if(messageData.msgContent != null && messageData.msgContent.elements.size() != 0) {
            for (ChatMessageData.MsgElement element : messageData.msgContent.elements) {
                if (element.type == 1) {
                    TextElement te = new TextElement();
                    String value = null;
                    try {
                        // UTF-16LE uses two bytes per BMP character; for example, bytes 48 00 69
                        // 00 decode to "Hi". Java always supports this charset, so the catch only
                        // satisfies the checked exception.
                        value = new String(element.textElement.rawBytes, "utf-16LE");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    te.setText(value);
                    hummerMessage.addElement(te);
                }
            }
            // tlvs stays null when extDataList is empty, so the HummerMessage then carries a null
            // TLV list, which checkRepeatedMessage accepts.
            ArrayList<TLV> tlvs = null;
            for (ChatMessageData.ExtData extData : messageData.msgContent.extDataList) {
                if (tlvs == null) {
                    tlvs = new ArrayList<>();
                }
                tlvs.add(new TLV(extData.type, extData.data));
            }
            hummerMessage.setTlvList(tlvs);

            // A repeat returns early, leaving the message with flag 1 but no HummerMessage.
            // addMessage still forwards it.
            if (!checkRepeatedMessage(message, hummerMessage)) {
                return;
            }

            if (hummerMessage.getElements().size() > 0) {
                message.setHummerMessage(hummerMessage);
            }
        }
    }

    /**
     * Returns false only when a 0xE8 TLV repeats an id seen before. As a side effect it fills
     * speaker.effectInfo from any 0xE1 TLV. A null message, a null HummerMessage, a null TLV list
     * and TLVs without a value all count as not repeated.
     */
    public final boolean checkRepeatedMessage(ChatViewMessage message, HummerMessage hummerMessage) {
        if (message == null || hummerMessage == null) {
            return true;
        }
        List<TLV> tlvs = hummerMessage.getTlvList();
        if (tlvs != null) {
            for (TLV tlv : tlvs) {
                if (tlv == null || tlv.value == null) {
                    continue;
                }

                int tlvType = tlv.tag;
                // 特效消息
                if (0xE1 == tlvType) {
                    try {
                        // Parsed from the TLV bytes before effectInfo is created, so a parse
                        // failure is only logged and leaves effectInfo unset.
                        Effect effect = Effect.parseFrom(tlv.value);
                        message.speaker.effectInfo = message.new EffectInfo();
                        ArrayList<ChatViewMessage.EffectElement> elements = new ArrayList<>();
                        for (EffectElement newElem : effect.elements) {
                            ChatViewMessage.EffectElement elem = message.new EffectElement();
                            elem.startFrame = newElem.elType;
                            elem.endFrame = newElem.elFgColor;
                            elem.repeatCount = newElem.elBgColor;
                            elem.resourcePath = newElem.elFont;
                            elements.add(elem);
                        }
                        message.speaker.effectInfo.elements = elements;
                        message.speaker.effectInfo.effectId = effect.id;
                        message.speaker.effectInfo.affectArea = effect.affectArea;
                        message.speaker.effectInfo.priority = effect.priority;
                    } catch (Exception e) {
                        getChatAdapter().getLogger().printThrowable(e);
                    }
                } else if (0xE8 == tlvType) {
                    // The TLV's toString() result is the id. Lookup comes before storing, so the
                    // first message with an id passes and any later message producing the same
                    // string is rejected.
                    String chatTimeId = tlv.toString();
                    if (!TextUtils.isEmpty(chatTimeId) && !TextUtils.isEmpty(repeatedMessages.get(chatTimeId))) {
                        getChatAdapter().getLogger().i("ChatComponentImpl", "find repeated message, uin=" + message.speaker.getUserId()
                                + ", chat_time_id=" + chatTimeId);
                        return false;
                    } else {
                        // Ids are recorded only while fewer than 1000 are stored. After that, new
                        // ids pass without being remembered, because the map is never pruned.
                        if (repeatedMessages.size() < 1000){
                            repeatedMessages.put(chatTimeId, chatTimeId);
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void showUserCard(UIChatUidInfo uidInfo) {
    }

    /**
     * Static accessor the anonymous image listener uses to reach the outer instance's rootView.
     */
    public static View getRootView(EcommerceChatComponentImpl ecommerceChatComponent) {
        return ecommerceChatComponent.rootView;
    }
}
