/*
 * Contract for a chat list UI. Callers supply a ChatComponentAdapter for host services, push
 * ChatMessageData through addMessage, and register listeners for clicks on chat users.
 * showUserCard receives the uid info of a clicked speaker, as PublicScreenItem.NoLineClickSpan
 * does.
 */
package com.tencent.ilive.uicomponent.chatcomponentinterface;

import com.tencent.ilive.uicomponent.UIOuter;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.OnClickChatItemListener;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.UIChatUidInfo;

public interface ChatComponent extends UIOuter {

    void setMaxMessageCount(int maxMessageCount);

    void setAdapter(ChatComponentAdapter adapter);

    ChatComponentAdapter getAdapter();

    void addMessage(ChatMessageData msg);


    void addOnClickChatItemListener(OnClickChatItemListener listener);

    void showUserCard(UIChatUidInfo uiChatUidInfo);

    void setListFocusable(boolean focusable, boolean clickable);

    void removeOnClickChatItemListener(OnClickChatItemListener listener);

    void setBottomOffset(int bottomOffset);
}
