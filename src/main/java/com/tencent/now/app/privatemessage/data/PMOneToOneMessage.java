package com.tencent.now.app.privatemessage.data;

/**
 * A one-to-one chat order message: its push text and the page it opens.
 */
public class PMOneToOneMessage extends PMChatMessage {
  public String jumpUrl;
  public String content;
}
