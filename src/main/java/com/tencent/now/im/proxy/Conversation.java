package com.tencent.now.im.proxy;

/**
 * One IM conversation, as IIMProxy.getConversations hands them back.
 */
public class Conversation {
}
