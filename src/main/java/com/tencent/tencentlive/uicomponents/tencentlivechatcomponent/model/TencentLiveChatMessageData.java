/*
 * Extends ChatMessageData with two public string fields, the message content and the sender name.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model;

import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;

public class TencentLiveChatMessageData extends ChatMessageData {
    public String messageContent;
    public String senderName;
}
