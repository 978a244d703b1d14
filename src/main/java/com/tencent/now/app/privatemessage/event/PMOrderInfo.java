package com.tencent.now.app.privatemessage.event;

/**
 * An order of a one-to-one chat with uid, posted on the EventCenter.
 */
public class PMOrderInfo {
  public long uid;
  public String orderId;
  public byte[] orderData;
}
