/*
 * Empty class with no fields or methods.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model;

public class ServerChatUidInfo {
}
