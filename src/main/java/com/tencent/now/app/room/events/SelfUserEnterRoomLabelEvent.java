/*
 * Builds a chat event that announces the given user's own entry into the room. The user's uid,
 * nickname, avatar URL and level are copied into a sender record, and the given effect element is
 * attached to it. The result is an enter-tip message stored on the public chatEvent with fixed
 * type and subtype values.
 */
package com.tencent.now.app.room.events;

import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.pbenterroom.EnterRoomEffect;

import java.util.ArrayList;
import java.util.List;

public class SelfUserEnterRoomLabelEvent {
  public ChatEvent chatEvent = new ChatEvent();


  public SelfUserEnterRoomLabelEvent(User user,
                                     EnterRoomEffect.EffectElement effectElement) {
    chatEvent.subType = 1;
    chatEvent.type = 8195;
    ChatMessage message = new ChatMessage();
    RoomUser roomUser = new RoomUser();
    roomUser.setUin(user.getUid());
    roomUser.setNickName(user.getNickName());
    roomUser.setLogoUrl(user.headUrl);
    roomUser.setLevel(user.level);
    // The sender takes a list, so the single element is wrapped in a fresh one-item list.
    List<EnterRoomEffect.EffectElement> effectList = new ArrayList<>();
    effectList.add(effectElement);
    roomUser.setEffectElements(effectList);
    message.setSender(roomUser);
    message.setType(ChatMessage.Type.user_enter_tip);
    chatEvent.data = message;
  }


}
