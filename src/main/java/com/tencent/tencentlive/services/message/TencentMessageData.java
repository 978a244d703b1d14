/*
 * Extends MessageData with two display texts for messages that are not user speech.
 */
package com.tencent.tencentlive.services.message;

import com.tencent.ilivesdk.messageservice_interface.model.MessageData;

public class TencentMessageData extends MessageData {
    //产品讲解为非用户发言需要显示的文案
    public String summary;
    //加入群为非发言人消息
    public String description;
}
