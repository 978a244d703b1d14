/*
 * Callback given the uid info of a clicked chat user.
 */
package com.tencent.ilive.uicomponent.chatcomponentinterface.model;

public interface OnClickChatItemListener {
    void onChatUserClick(UIChatUidInfo uiChatUidInfo);
}
