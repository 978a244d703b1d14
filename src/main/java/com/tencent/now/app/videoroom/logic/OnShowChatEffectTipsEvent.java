/*
 * Builds a chat-area event whose data is a ChatMessage of type chat_effect_message, sent by a user
 * with an empty nickname and carrying the chat_effect_hint text from resources.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.hy.common.utils.StringUtil;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.room.R;

public class OnShowChatEffectTipsEvent
{
	public ChatEvent chatEvent = new ChatEvent();
	public OnShowChatEffectTipsEvent(){
		chatEvent.subType = 1;//聊天区
		chatEvent.type = 8199;//聊天消息

		ChatMessage chatMessage = new ChatMessage();
		RoomUser roomUser = new RoomUser();
		roomUser.setNickName("");
		chatMessage.setSender(roomUser);
		chatMessage.setText(StringUtil.getString(R.string.chat_effect_hint));
		chatMessage.setType(ChatMessage.Type.chat_effect_message);
		chatEvent.data = chatMessage;
	}
}
