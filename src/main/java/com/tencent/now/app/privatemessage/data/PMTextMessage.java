package com.tencent.now.app.privatemessage.data;

/**
 * A plain text message; its text is the message content.
 */
public class PMTextMessage extends PMChatMessage {
}
