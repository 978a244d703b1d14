/*
 * Declares ServerChatUidInfo, an empty model class with no fields or methods.
 */
package com.tencent.ilive.uicomponent.chatcomponent.model;

public class ServerChatUidInfo {
}
