package com.tencent.ilive.uicomponent.combogiftcomponent_interface.model;

/**
 * The head image of a gift's sender.
 */
public class ConsumerUserInfo {
    public String headKey;
    public String headUrl;
}
