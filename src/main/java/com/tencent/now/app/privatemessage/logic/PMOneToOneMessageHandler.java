package com.tencent.now.app.privatemessage.logic;

import com.tencent.component.core.log.LogUtil;

/**
 * Handles the orders of a one-to-one chat with uid as they arrive in the chat.
 */
public class PMOneToOneMessageHandler {
  private final long uid;

  public PMOneToOneMessageHandler(long uid) {
    this.uid = uid;
  }

  public void handleOrder(String orderId, byte[] orderData) {
    LogUtil.info("PMOneToOneMessageHandler", "order " + orderId + " of " + uid + ", "
        + (orderData == null ? 0 : orderData.length) + " bytes");
  }
}
