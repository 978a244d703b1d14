/*
 * Runs a room's public chat. It sends the local user's messages to the server and echoes them to
 * listeners at once. It also decodes three push channels (32, 70 and 33) into ChatMessage objects
 * and delivers everything as ChatEvent objects to the registered OnChatListener instances. init
 * only stores the context; runStage does the setup: it takes the Room, registers the push
 * listeners, starts ChatEffectMgr except in room type 8001, creates an EventBuffer and starts the
 * self-reposting flushTask. dispatchEvent is the single exit point: in room type 8001 it buffers
 * events for flushTask to drain every 200 ms, otherwise it calls listeners directly. onExitRoom
 * reverses runStage and drops the room.
 */
package com.tencent.now.app.room.serivce;

import android.graphics.Color;
import android.os.Bundle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.protocol.TLV;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.OnChatListener;
import com.tencent.hy.module.room.Room;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.ilive_word.PublishChat;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.framework.ChatEffectMgr;
import com.tencent.now.app.room.framework.RoomPluginConfig;
import com.tencent.now.app.room.helper.EventBuffer;
import com.tencent.now.app.videoroom.logic.OnShowChatEffectTipsEvent;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.ilive.hummer.HummerMessage;
import com.tencent.ilive.hummer.HummerStyle;
import com.tencent.ilive.hummer.SysFaceElement;
import com.tencent.ilive.hummer.TextElement;
import com.tencent.now.framework.push.RoomPushReceiver;
import com.tencent.pb.ProtocalChatMsg;
import com.tencent.qt.framework.util.IOUtils;
import com.tencent.room.R;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

@PushAllConfigAn
public class ChatService extends BaseRoomService {
  /**
   * Assigned in runStage and set to null in onExitRoom; every send and push path dereferences it
   * inside a try block, so a call outside that window ends in a caught exception rather than a
   * crash.
   */
  Room mRoom;


  /**
   * Receives events either straight from dispatchEvent or, in buffered rooms, from flushTask via
   * EventBuffer.dispatchEvents.
   */
  private List<OnChatListener> mChatListeners = new ArrayList<>();
  /**
   * Set on the first registerPushReceivers call and checked on every later one, so listeners are
   * added at most once while it stays true.
   */
  private boolean mPushRegisted = false;
  /**
   * One receiver per push channel, so onExitRoom can detach each of them with removeAllListeners.
   */
  private RoomPushReceiver mChatReceiver = new RoomPushReceiver();
  private RoomPushReceiver mEffectReceiver = new RoomPushReceiver();
  private RoomPushReceiver mBroadcastReceiver = new RoomPushReceiver();
  private RoomContext roomContext;

  /**
   * Created in runStage with (100, 200); dispatchEvent only uses it when the room type is 8001 and
   * it is non-null.
   */
  private EventBuffer eventBuffer;
  /**
   * Left null in room type 8001, which is why onExitRoom null-checks it.
   */
  private ChatEffectMgr effectMgr;



  /**
   * Incremented once per sendChat that gets past task.send; reset to zero in both init overloads
   * and in onExitRoom.
   */
  private long sendCount;

  /**
   * Stores the context for runStage and the handlers, and resets the send counter; no room or push
   * state is touched here.
   */
  @Override
  public void init(RoomContext roomContext) {
    super.init(roomContext);

    this.roomContext = roomContext;
    sendCount = 0;

    afterInit();
  }

  /**
   * Maps channel 32 to onUserListPush, 70 to onPublicChatBroadcast and 33 to onBroadcastMsg; a
   * null payload is ignored by every listener.
   */
  private void registerPushReceivers() {

    if (!mPushRegisted) {
      mPushRegisted = true;
      mChatReceiver.addListener(
          32, new RoomPushReceiver.PushListener() {
            @Override
            public void handleData(byte[] data, Bundle bundle) {
              if (data != null) {
                onUserListPush(data);
              }
            }
          });
      mEffectReceiver.addListener(
          70, new RoomPushReceiver.PushListener() {
            @Override
            public void handleData(byte[] data, Bundle bundle) {
              if (data != null) {
                onPublicChatBroadcast(data);
              }
            }
          });
      mBroadcastReceiver.addListener(
          33, new RoomPushReceiver.PushListener() {
            @Override
            public void handleData(byte[] data, Bundle bundle) {
              if (data != null) {
                onBroadcastMsg(data);
              }
            }
          });
    }
  }

  /**
   * Same setup as the single-argument init, with the plugin init order forwarded to the base
   * class.
   */
  @Override
  public void init(RoomContext roomContext, RoomPluginConfig.PLUGIN_INIT_ORDER order) {
    super.init(roomContext, order);
    this.roomContext = roomContext;
    sendCount = 0;
    afterInit();
  }

  /**
   * mRoom is assigned before the receivers are registered because every push handler reads
   * mRoom.subRoomInfo or mRoom.selfUser.
   */
  @Override
  public void runStage() {
    mRoom = roomContext.getRoom();
    registerPushReceivers();
    if (roomContext.roomType != 8001) {
      effectMgr = new ChatEffectMgr(mRoom);
      effectMgr.requestChatEffects();
    }

    // The buffer must exist before flushTask first runs to be drained; flushTask itself tolerates
    // null and simply reschedules.
    eventBuffer = new EventBuffer(100, 200);
    // Starts the loop; flushTask reposts itself every 200 ms until onExitRoom removes it.
    ThreadCenter.post(flushTask);
  }

  @Override
  public void afterInit() {
    super.afterInit();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStop() {

  }

  @Override
  public void onStatusChanged(int newStatus) {

  }

  @Override
  public void onError2(int errorType, String errMsg, String channelCode, String businessCode) {

  }

  @Override
  public void onReady() {

  }

  @Override
  public void onStart() {

  }

  @Override
  public void onSwitchRoom(int cmd) {

  }

  @Override
  public void onFirstFrame() {

  }

  @Override
  public void onVisibilityChanged(boolean isBackground) {

  }


  /**
   * Listeners are cleared and the flush loop removed, so any events still held in eventBuffer are
   * never delivered. Push receivers lose their listeners, but mPushRegisted stays true.
   */
  @Override
  public void onExitRoom() {
    mChatListeners.clear();
    ThreadCenter.removeTask(flushTask);
    mChatReceiver.removeAllListeners();
    mEffectReceiver.removeAllListeners();
    mBroadcastReceiver.removeAllListeners();

    if (effectMgr != null) {
      effectMgr.onExitRoom2();
    }
    sendCount = 0;
    mRoom = null;

  }


  @Override
  public void onPause() {
    super.onPause();
  }

  public void onPlayStop() {

  }

  @Override
  public void onDestroy() {

  }


  /**
   * ArrayList semantics apply: the same listener can be added twice and then receives each event
   * twice.
   */
  public void addChatListener(OnChatListener listener) {
    mChatListeners.add(listener);
  }

  /**
   * Removes only the first matching occurrence.
   */
  public void removeChatListener(OnChatListener listener) {
    mChatListeners.remove(listener);
  }

  /**
   * Builds the local echo of an outgoing message. The sender fields go into a new RoomUser and the
   * medal info into a new MedalInfo, so sendChat's later setSelf, nickname and chat-effect changes
   * land on that RoomUser rather than on mRoom.selfUser.
   */
  private ChatMessage buildChatMessage(String msg, RoomUser sender) {
    ChatMessage chatMessage = new ChatMessage();

    //choose color based on room type
    HummerStyle style = new HummerStyle();
    // Only room types 1, 4 and 8 get an explicit colour; every other type keeps the HummerStyle
    // default.
    if(mRoom != null) {
      switch (mRoom.type)  {
        case 1:
        case 4:
        case 8:
          style.setColor(0xffffff);
          break;
      }
    }
    RoomUser realSend = new RoomUser();
    realSend.setUin(sender.getUin());
    realSend.setNickName(sender.getNickName());
    realSend.setUserType(sender.getUserType());
    realSend.setIdentityType(sender.getIdentityType());

    //copy medal info
    MedalInfo medalInfo = new MedalInfo();
    medalInfo.copyFrom(sender.getMedalInfo());
    realSend.setMedalInfo(medalInfo);

    chatMessage.setSender(realSend);
    //set message status no matter what
    chatMessage.setStatus(ChatMessage.Status.confirming);

    HummerMessage hummerMessage = HummerMessage.fromText(msg);
    hummerMessage.setStyle(style);
    chatMessage.updateFromHummer(hummerMessage);

    return chatMessage;
  }

  /**
   * 发送公屏消息
   *
   * @return 是否发送成功
   */
  public boolean sendChat(String msg) {
    // Returns false if any step throws, for example when mRoom is null before runStage or after
    // exit. The echo is dispatched before the request is sent, so listeners see the message even
    // when the request fails; the server reply goes to onChatResponse.
    boolean success = true;

    try {

      ChatMessage chatMessage = buildChatMessage(msg, mRoom.selfUser);

      RoomUser ruSenderMyself = chatMessage.getSender();
      // The sender was copied from mRoom.selfUser, so this holds whenever selfUser carries the
      // logged-in uid; the displayed nickname is then replaced with the UserManager one.
      if (ruSenderMyself.getUin() == AppRuntime.getAccount().getUid()) {
        ruSenderMyself.setSelf(true);

        ruSenderMyself.setNickName(UserManager.getInstance().getSelfInfo().getNickName());
        //use my chat effect
        if (mRoom.selfUser.chatEffect != null &&
            mRoom.selfUser.chatEffect.elements.size() != 0) {

          LogUtil.info("SimpleChatter", " USE MINE CHAT EFFECT");
          ruSenderMyself.setChatEffect(mRoom.selfUser.chatEffect);
        } else {
          // Default effect, used only for text messages from seated users: two elements of types 1
          // and 2, both with foreground colour rgb(0xff, 0xe8, 0x91).
          if (chatMessage.getType() == ChatMessage.Type.text
              && roomContext.isSeatedUser(AppRuntime.getAccount().getUid())) {
            List<ilive_special_chat_effects_svr.EffectElement> elemList = new ArrayList<>();

            ilive_special_chat_effects_svr.EffectElement effectElement = new ilive_special_chat_effects_svr.EffectElement();
            effectElement.el_type.set(1);
            effectElement.el_fg_color.set(Color.rgb(0xff, 0xe8, 0x91));
            elemList.add(effectElement);

            effectElement = new ilive_special_chat_effects_svr.EffectElement();
            effectElement.el_type.set(2);
            effectElement.el_fg_color.set(Color.rgb(0xff, 0xe8, 0x91));
            elemList.add(effectElement);

            ilive_special_chat_effects_svr.Effect chatEffect = new ilive_special_chat_effects_svr.Effect();
            chatEffect.elements.set(elemList);

            ruSenderMyself.setChatEffect(chatEffect);
          }
        }
      }

      LogUtil.debug("SimpleChatter", "content =" + chatMessage.getText());
      // Subtype 0 marks a local echo; pushed messages are dispatched with subtype 1.
      dispatchEvent(4097, 0, chatMessage);

      PublishChat.NewPublicChatReq req = new PublishChat.NewPublicChatReq();

      // Room ids are long on the Room side and narrowed to int for the request fields.
      req.rootid.set((int) mRoom.mainRoomInfo.roomId);
      req.roomid.set((int) mRoom.subRoomInfo.roomId);

      PublishChat.MsgContent content = new PublishChat.MsgContent();
      List<PublishChat.MsgElement> msgElemList = new ArrayList<>();
      PublishChat.MsgElement elem = new PublishChat.MsgElement();
      msgElemList.add(elem);
      elem.elem_type.set(1);
      PublishChat.TextElement te = new PublishChat.TextElement();
      // Text travels as UTF-16LE, the same charset onBroadcastMsg decodes with; "Hi" becomes the 4
      // bytes 48 00 69 00.
      te.text.set(ByteStringMicro.copyFrom(msg.getBytes("utf-16LE")));
      elem.text_elem.set(te);
      content.msg_elements.set(msgElemList);
      // Medal TLVs go both onto the echo's HummerMessage and into content.ext_data.
      attachMedalInfo(chatMessage.getHummerMessage(), content);
      req.msg_content.set(content);

      // Command 0x7501, subcommand 2, with a retry count of 2; the reply is parsed by
      // onChatResponse.
      CsTask task = new CsTask().setCmd(0x7501).setSubCmd(2).setOnRecv(new OnCsRecv() {
        @Override
        public void onRecv(byte[] data) {
          onChatResponse(data);
        }
      }).setRetryCount(2);
      task.send(req);

      sendCount++;

      // The send time is written only after the request has been handed to the task.
      mRoom.chatInfo.lastSendTime = System.currentTimeMillis();
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
      success = false;
    }

    return success;
  }

  /**
   * Single routing point for every event this class produces. Room type 8001 with a buffer present
   * queues the event for flushTask; otherwise listeners are called synchronously on the current
   * thread, in insertion order.
   */
  private void dispatchEvent(int type, int what, Object object) {
    ChatEvent evt = new ChatEvent();
    evt.type = type;
    evt.subType = what;
    evt.data = object;

    if (roomContext != null &&
        roomContext.roomType == 8001 && eventBuffer != null) {
      eventBuffer.addEvent(evt);
    } else {
      for (OnChatListener listeners : mChatListeners) {
        listeners.onChatEvent(evt);
      }
    }
  }

  /**
   * 发送公屏消息的回包
   */
  private void onChatResponse(byte[] rsp) {
    // Parses the publish reply and logs its code and message. Code 10002 shows the forbidden tip;
    // any parse failure is caught and printed, with no retry or status update.
    try {
      PublishChat.NewPublicChatRsp wordRsp = new PublishChat.NewPublicChatRsp();
      wordRsp.mergeFrom(rsp);

      int resultCode = wordRsp.resp_code.get();
      LogUtil.error("SimpleChatter", "onWNSResponseWord code = " + resultCode
          + " , err_msg = " + wordRsp.err_msg.get());
      if (resultCode == 10002) {
        showForbiddenTip();
      }

      ilive_special_chat_effects_svr.Effect effect = new ilive_special_chat_effects_svr.Effect();
      effect.mergeFrom(wordRsp.special_effects.get().toByteArray());
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * 公屏回应推送
   */
  @SuppressWarnings("resource")
  private void onUserListPush(byte[] data) {
    // Reads the layout in order: an int room id, a short message count, then per message an int
    // uin, a one-byte nickname length and that many nickname bytes, a byte user type, an int
    // identity type, an int timestamp, a short body length and a body decoded as a HummerMessage.
    try {
      ByteArrayInputStream bis = new ByteArrayInputStream(data);
      long roomId = IOUtils.readInt(bis, true);
      // The whole push is dropped when its room id differs from the current sub-room id.
      if (roomId == mRoom.subRoomInfo.roomId) {
        int msgNum = IOUtils.readShort(bis, true);
        for (int i = 0; i < msgNum; i++) {
          ChatMessage chatMessage = new ChatMessage();
          RoomUser sender = new RoomUser();
          sender.setUin(IOUtils.readInt(bis, true));
          int length = 0;
          byte[] temp = null;
          // bis.read returns 0 to 255, or -1 at the end of the stream; both 0 and -1 skip the
          // nickname, leaving it unset.
          length = bis.read();
          if (length > 0) {
            temp = new byte[length];
            bis.read(temp);
            sender.setNickName(new String(temp));
          }
          sender.setUserType(bis.read());// user type
          sender.setIdentityType((int) IOUtils.readInt(bis, true));// identity type
          chatMessage.setSender(sender);

          long timestamp = IOUtils.readInt(bis, true);
          chatMessage.setTimestamp(timestamp);

          int bodyLen = IOUtils.readShort(bis);
          byte[] body = new byte[bodyLen];
          bis.read(body);
          HummerMessage hummerMessage = new HummerMessage();
          hummerMessage.decode(body);
          // Fills the sender's medal info and chat effect from the body's TLVs before the message
          // is built.
          parseTlvs(sender, hummerMessage);

          chatMessage.updateFromHummer(hummerMessage);

          // Both the uid and the client type must match, so the same account posting from another
          // client is not marked as self.
          if (sender.getUin() == AppRuntime.getAccount().getUid() &&
              chatMessage.getClientType() == AppConfig.getAppId()) {
            sender.setSelf(true);

            // The tip is posted when an effect appears or differs, not when it disappears. With
            // the current effect E and an incoming null, changed is false and the first clause is
            // false, yet selfUser's effect is still overwritten with null below.
            boolean changed = mRoom.selfUser.getChatEffect() != null && sender.chatEffect != null &&
                !mRoom.selfUser.getChatEffect().equals(sender.chatEffect);

            if ((mRoom.selfUser.getChatEffect() == null && sender.chatEffect != null) || changed) {
              //chat effect changed
              if (roomContext.roomType != 8001) {
                NotificationCenter.getInstance().post(new OnShowChatEffectTipsEvent());
              }
            }
            mRoom.selfUser.setChatEffect(sender.chatEffect);
          }

          dispatchEvent(4097, 1,
              chatMessage);
        }
      }
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
  }

  /**
   * 公屏消息广播推送
   */
  @SuppressWarnings("resource")
  private void onPublicChatBroadcast(byte[] body) {
    // Reads a short length prefix, then a protobuf PublicChatMsgBroadcast. The nickname bytes are
    // decoded with the platform charset, and only a Text body produces a message; each style field
    // is copied only when present.
    try {
      ByteArrayInputStream bis = new ByteArrayInputStream(body);
      int pktlen = IOUtils.readShort(bis, true);
      byte[] pkt = new byte[pktlen];
      bis.read(pkt);

      ProtocalChatMsg.PublicChatMsgBroadcast pcmb = new ProtocalChatMsg.PublicChatMsgBroadcast();
      pcmb.mergeFrom(pkt);// body 是 pb解析

      ChatMessage chatMessage = new ChatMessage();
      RoomUser sender = new RoomUser();
      // 昵称、UserType等信息
      sender.setUin(pcmb.Uin.get());
      sender.setNickName(new String(pcmb.Nick_Name.get().toByteArray()));
      sender.setUserType(pcmb.UserType.get());
      chatMessage.setSender(sender);

      // 消息内容
      ProtocalChatMsg.MsgInfo msgInfo = new ProtocalChatMsg.MsgInfo();
      msgInfo.mergeFrom(pcmb.Msg.get().toByteArray());
      ProtocalChatMsg.MsgHead msgHead = msgInfo.Head.get();
      ProtocalChatMsg.MsgBody msgBody = msgInfo.NewMsgBody.get();

      if (msgBody.Text.has()) {
        ProtocalChatMsg.MsgText msgText = msgBody.Text.get();
        ProtocalChatMsg.TextHead textHead = msgText.Head.get();

        HummerMessage hummerMessage = new HummerMessage();

        HummerStyle hummerStyle = new HummerStyle();
        if (textHead.color.has()) {
          hummerStyle.setColor(textHead.color.get());
        }
        if (textHead.size.has()) {
          hummerStyle.setSize(textHead.size.get());
        }
        if (textHead.font_name.has()) {
          hummerStyle.setFontName(textHead.font_name.get());
        }
        if (textHead.char_set.has()) {
          hummerStyle.setCharSet(textHead.char_set.get());
        }
        if (textHead.effect.has()) {
          hummerStyle.setEffect(textHead.effect.get());
        }
        hummerMessage.setStyle(hummerStyle);

        // A missing uFlags counts as 0; values other than 0, 1 and 2 add no elements, so the
        // message is not dispatched.
        switch (msgText.uFlags.has() ? msgText.uFlags.get() : 0) {
          case 0:
          case 1:
          case 2:
            byte[] strData = msgText.str.get().toByteArray();
            String str = new String(strData);
            int strLen = str.length();
            String tempStr = "";
            int start = 0;
            int end = 0;
            int index = 0;
            // split "/:id:" system face codes from plain text
            while (start < strLen) {
              index = str.indexOf("/:", start);
              if (index < 0) {
                TextElement textElement;
                textElement = new TextElement();
                textElement.setText(str.substring(start));
                hummerMessage.addElement(textElement);
                break;
              } else if (index >= start) {
                end = str.indexOf(":", index + 2);
                if (end > -1) {
                  if ((end - index) <= 0) {
                    start = end;
                    continue;
                  }
                  if (index != start) {
                    TextElement textElement;
                    textElement = new TextElement();
                    textElement.setText(str.substring(start, index));
                    hummerMessage.addElement(textElement);
                  }

                  tempStr = str.substring(index + 2, end);
                  int faceId = -1;
                  try {
                    faceId = Integer.parseInt(tempStr);
                  } catch (NumberFormatException e) {
                    faceId = -1;
                  }

                  if (faceId > -1) {
                    SysFaceElement sysFaceElement;
                    sysFaceElement = new SysFaceElement();
                    sysFaceElement.setFaceId(faceId);
                    hummerMessage.addElement(sysFaceElement);
                  }
                  start = end + 1;
                } else {
                  TextElement textElement;
                  textElement = new TextElement();
                  textElement.setText(str.substring(start));
                  hummerMessage.addElement(textElement);
                  break;
                }
              }
            }
            break;
          default:
            break;
        }

        // Empty or unsupported content adds no elements; an empty string, for instance, never
        // enters the split loop, so nothing is dispatched.
        if (hummerMessage.getElements().size() > 0) {
          chatMessage.updateFromHummer(hummerMessage);
          if (sender.getUin() == AppRuntime.getAccount().getUid() &&
              chatMessage.getClientType() == AppConfig.getAppId()) {
            sender.setSelf(true);
          }
          dispatchEvent(4097, 1,
              chatMessage);
        }
      }
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
  }

  /**
   * Decodes a protobuf BroadCastMsg. Only element type 1 is read, as UTF-16LE text, and all other
   * types are skipped. ext_data entries become TLVs so parseTlvs can fill the sender's medal info
   * and chat effect.
   */
  private void onBroadcastMsg(byte[] pushData) {

    PublishChat.BroadCastMsg broadcast = new PublishChat.BroadCastMsg();
    try {
      broadcast.mergeFrom(pushData);
      PublishChat.UserInfo from_user = broadcast.from_user.get();
      PublishChat.MsgContent msg = broadcast.msg_content.get();
      List<PublishChat.MsgElement> msg_elements = msg.msg_elements.get();
      List<PublishChat.ExtData> tlvs = msg.ext_data.get();

      // 解析
      ChatMessage chatMessage = new ChatMessage();
      RoomUser sender = new RoomUser();
      // 昵称、UserType等信息
      sender.setUin(from_user.uid.get());
      sender.setNickName(from_user.nick_name.get());
      chatMessage.setSender(sender);

      HummerMessage message = new HummerMessage();
      HummerStyle hummerStyle = new HummerStyle();
      message.setStyle(hummerStyle);
      for (PublishChat.MsgElement elem : msg_elements) {
        switch (elem.elem_type.get()) {
          case 1:// text elem

            TextElement textElement = new TextElement();
            String text = null;
            try {
              // If the charset is rejected, the exception is only printed and the element is still
              // added, with null text.
              text = new String(elem.text_elem.text.get().toByteArray(), "utf-16LE");
            } catch (UnsupportedEncodingException e) {
              ThrowableExtension.printStackTrace(e);
            }

            textElement.setText(text);
            message.addElement(textElement);

            break;
          default:
            break;
        }
      }

      // Stays null when the push carries no ext_data; parseTlvs returns early on a null list.
      List<TLV> customTlvs = null;
      for (PublishChat.ExtData tlv : tlvs) {
        if (customTlvs == null) {
          customTlvs = new ArrayList<>();
        }
        customTlvs.add(new TLV(tlv.id.get(), tlv.value.get().toByteArray()));
      }
      message.setTlvList(customTlvs);

      parseTlvs(sender, message);

      if (message.getElements().size() > 0) {

        chatMessage.updateFromHummer(message);
        // Same self detection and chat-effect tip rule as onUserListPush, including the overwrite
        // with a possibly null effect.
        if (sender.getUin() == AppRuntime.getAccount().getUid() &&
            chatMessage.getClientType() == AppConfig.getAppId()) {
          sender.setSelf(true);

          boolean changed = mRoom.selfUser.getChatEffect() != null && sender.chatEffect != null
              && !mRoom.selfUser.getChatEffect().equals(sender.chatEffect);

          if ((mRoom.selfUser.getChatEffect() == null && sender.chatEffect != null) || changed) {
            //chat effect changed
            if (roomContext.roomType != 8001) {
              NotificationCenter.getInstance().post(new OnShowChatEffectTipsEvent());
            }
          }
          mRoom.selfUser.setChatEffect(sender.chatEffect);
        }
        dispatchEvent(4097, 1,
            chatMessage);
      }
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }

  }

  /**
   * Builds a synthetic system-sender tip from a string resource and routes it as event 8196,
   * subtype 1, through dispatchEvent's usual buffering rule.
   */
  private void showForbiddenTip() {
    ChatMessage tipMsg = new ChatMessage();
    RoomUser sender = new RoomUser();
    sender.setNickName("系统消息");
    tipMsg.setSender(sender);
    tipMsg.setText(AppRuntime.getContext().getString(R.string.forbidden_by_anchor));
    tipMsg.setType(ChatMessage.Type.tip);
    dispatchEvent(8196,
        1, tipMsg);
  }

  /**
   * Handles only TLV tags 0xE6 (medal info) and 0xE1 (chat effect) and ignores the rest. Each TLV
   * is parsed inside its own try, so one malformed value does not stop the others, and a later TLV
   * with the same tag overwrites the earlier result.
   */
  private void parseTlvs(RoomUser sender, HummerMessage message) {
    if (sender == null || message == null) {
      return;
    }
    List<TLV> tlvs = message.getTlvList();
    if (tlvs == null) {
      return;
    }

    for (TLV tlv : tlvs) {
      if (tlv == null || tlv.value == null) {
        continue;
      }
      if (tlv.tag == 0xE6) {
        try {
          // parseMedalInfo returns null for an empty medal list, which clears any medal info the
          // sender held.
          sender.setMedalInfo(parseMedalInfo(tlv.value));
        } catch (Exception e) {
          ThrowableExtension.printStackTrace(e);
        }
      } else if (tlv.tag == 0xE1) {
        try {
          ilive_special_chat_effects_svr.Effect effect = new ilive_special_chat_effects_svr.Effect();
          effect.mergeFrom(tlv.value);

          LogUtil.info("SimpleChatter", "tlv parseRspData:  size=" + effect.elements.size());
          for (ilive_special_chat_effects_svr.EffectElement element : effect.elements.get()) {
            LogUtil.info("SimpleChatter", "tlv parseRspData: type=" + element.el_type.get() + " fc="
                + Integer.toHexString(element.el_fg_color.get())
                +
                " bg=" + Integer.toHexString(element.el_bg_color.get()));
          }

          sender.setChatEffect(effect);
        } catch (Exception e) {
          ThrowableExtension.printStackTrace(e);
        }
      }
    }
  }

  /**
   * Does nothing unless the self user has at least one medal. With a null message, a fresh
   * HummerMessage takes the TLVs and only content receives them.
   */
  private void attachMedalInfo(HummerMessage message, PublishChat.MsgContent content) {
    if (message == null) {
      message = new HummerMessage();
    }
    MedalInfo medalInfo = mRoom.selfUser.getMedalInfo();
    if (medalInfo != null && medalInfo.medalItemList != null && medalInfo.medalItemList.size() > 0) {
      ilive_user_basic_info.UserExtraInfo extraInfo = new ilive_user_basic_info.UserExtraInfo();
      List<ilive_user_basic_info.MedalInfo> list = new ArrayList<>();
      List<MedalItem> medals = medalInfo.medalItemList;

      List<PublishChat.ExtData> extDatas = new ArrayList<>();
      for (MedalItem medal : medals) {
        ilive_user_basic_info.MedalInfo item = new ilive_user_basic_info.MedalInfo();
        item.medal_id.set(medal.medalId);
        item.medal_type.set(medal.medalType);
        item.medal_version.set(medal.medalVersion);
        item.medal_name.set(ByteStringMicro
            .copyFrom(medal.medalName.getBytes()));

        // Type 4 medals also carry background, frame and level in the proto entry; other types
        // send only id, type, version and name.
        if (medal.medalType == 4) {
          item.medal_name.set(ByteStringMicro
              .copyFrom(medal.medalName.getBytes()));
          item.medal_bg.set(medal.medalBg);
          item.medal_frame.set(medal.medalFrame);
          item.medal_level.set(medal.medalLevel);
        } else if (medal.medalType == 2) {
          TLV tlv = new TLV(0xde, String.valueOf
              (medal.medalId).getBytes());
          message.addTlv(tlv);
          PublishChat.ExtData ed = new PublishChat.ExtData();
          ed.id.set(tlv.tag);
          ed.value.set(ByteStringMicro.copyFrom(tlv.value));
          extDatas.add(ed);

          tlv = new TLV(0xdf, new byte[1]);
          message.addTlv(tlv);
          ed = new PublishChat.ExtData();
          ed.id.set(tlv.tag);
          ed.value.set(ByteStringMicro.copyFrom(tlv.value));
          extDatas.add(ed);

          tlv = new TLV(0xe0, String.valueOf
              (medal.medalVersion).getBytes());
          message.addTlv(tlv);
          ed = new PublishChat.ExtData();
          ed.id.set(tlv.tag);
          ed.value.set(ByteStringMicro.copyFrom(tlv.value));
          extDatas.add(ed);

          tlv = new TLV(0xe2, String.valueOf
              (medal.medalType).getBytes());
          message.addTlv(tlv);
          ed = new PublishChat.ExtData();
          ed.id.set(tlv.tag);
          ed.value.set(ByteStringMicro.copyFrom(tlv.value));
          extDatas.add(ed);
        }

        list.add(item);
      }

      extraInfo.medal_info_list.set(list);
      // All medals go into one UserExtraInfo serialised under tag 0xE6, the tag parseTlvs decodes
      // on receipt.
      TLV tlv = new TLV(0xE6, extraInfo.toByteArray());
      message.addTlv(tlv);
      PublishChat.ExtData ed = new PublishChat.ExtData();
      ed.id.set(tlv.tag);
      ed.value.set(ByteStringMicro.copyFrom(tlv.value));
      extDatas.add(ed);

      content.ext_data.set(extDatas);
    }
  }

  /**
   * Returns null for null data or an empty medal list. Optional fields are copied only when
   * present, and malformed bytes throw to the caller, which catches them in parseTlvs.
   */
  private MedalInfo parseMedalInfo(byte[] data) throws Exception {
    if (data != null) {
      ilive_user_basic_info.UserExtraInfo info = new ilive_user_basic_info.UserExtraInfo();
      info.mergeFrom(data);

      if (info.medal_info_list.has() &&
          info.medal_info_list.get() != null &&
          info.medal_info_list.size() > 0) {
        MedalInfo medalInfo = new MedalInfo();
        List<MedalItem> medalItems = new ArrayList<>();
        for (ilive_user_basic_info.MedalInfo item : info.medal_info_list.get()) {
          MedalItem medalItem = new MedalItem();
          medalItem.medalId = item.medal_id.get();
          medalItem.medalType = item.medal_type.get();
          medalItem.medalVersion = item.medal_version.get();
          if (item.medal_name.has()) {
            medalItem.medalName = item.medal_name.get().toStringUtf8();
          }

          if (item.medal_bg.has()) {
            medalItem.medalBg = item.medal_bg.get();
          }

          if (item.medal_frame.has()) {
            medalItem.medalFrame = item.medal_frame.get();
          }

          if (item.medal_level.has()) {
            medalItem.medalLevel = item.medal_level.get();
          }

          medalItems.add(medalItem);
        }

        medalInfo.medalItemList = medalItems;
        return medalInfo;
      }
    }

    return null;
  }

  /**
   * 定时刷新聊天消息事件
   */
  private Runnable flushTask = new Runnable() {
    // Drains buffered events to the current listeners, then reposts itself unconditionally; only
    // the removeTask call in onExitRoom ends the loop.
    @Override
    public void run() {
      if (eventBuffer != null) {
        eventBuffer.dispatchEvents(mChatListeners);
      }
      ThreadCenter.postDelayed(flushTask, 200L);
    }
  };
}
