/*
 * Converts instant-messaging SDK values into the app's own types. A numeric id string is parsed to
 * a long. A TIMMessage is copied into an IMMessage with its id, time, read flag, room id and a
 * status-based type code, plus only its text and custom elements.
 */
package com.tencent.now.im.util;

import android.text.TextUtils;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.im.proxy.IMCustomMsgElem;
import com.tencent.now.im.proxy.IMMessage;
import com.tencent.now.im.proxy.IMTextMsgElem;

public class IMUtils {
  /**
   * 转化成Long
   */
  public static long toLongUin(String uin) {
    // Returns 0 for null, empty or unparseable input, so 0 also means "no id"; for example "12a"
    // makes Long.valueOf throw, the error is logged and 0 is returned.
    long value = 0;
    if (!TextUtils.isEmpty(uin)) {
      try {
        value = Long.valueOf(uin);
      } catch (Exception e) {
        LogUtil.error("IMUtils", "covertToLong, wrong uin =" + uin + e.toString());
      }
    }
    return value;
  }

  /**
   * 转化成App的消息
   */
  public static IMMessage convertToIMMessage(TIMMessage msg) {
    IMMessage immsg = new IMMessage();
    immsg.setMsgId(msg.getMsgUniqueId());
    immsg.setSendTime(msg.timestamp());
    // Messages sent by this user count as already read; received ones start unread.
    immsg.setRead(msg.isSelf());
    immsg.setRoomId(IMUtils.toLongUin(msg.getConversation().getPeer()));
    // Type codes are 1 when sending failed, 2 while still sending, and 0 for any other status.
    if (msg.status() == TIMMessageStatus.SendFail) {
      immsg.setMsgType(1);
    } else if (msg.status() == TIMMessageStatus.Sending) {
      immsg.setMsgType(2);
    } else {
      immsg.setMsgType(0);
    }

    // Only Text and Custom elements are copied, tagged 0 and 1; any other element kind is dropped,
    // so the result can hold fewer elements than msg.
    for (int i = 0; i < msg.getElementCount(); i++) {
      TIMElem elem = msg.getElement(i);
      if (elem.getType() == TIMElemType.Text) {
        IMTextMsgElem e = new IMTextMsgElem();
        e.setElemType(0);
        e.setText(((TIMTextElem) elem).getText());
        immsg.addElem(e);
      } else if (elem.getType() == TIMElemType.Custom) {
        IMCustomMsgElem e = new IMCustomMsgElem();
        e.setElemType(1);
        e.setData(((TIMCustomElem) elem).getData());
        immsg.addElem(e);
      }
    }
    return immsg;
  }

}
