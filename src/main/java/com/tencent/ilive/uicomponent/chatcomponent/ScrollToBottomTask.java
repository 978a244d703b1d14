/*
 * Scrolls the controller's list to the position equal to the adapter count and selects it;
 * controller must be set, and initListView already run, before run.
 */
package com.tencent.ilive.uicomponent.chatcomponent;

public class ScrollToBottomTask implements Runnable {
    public ChatViewController controller;

    @Override
    public void run() {
        controller.adapter.getLogger().i("ChatViewController", "scrollToBottom mChatAdapter.getCount() " + controller.chatAdapter.getCount());
        controller.listView.smoothScrollToPosition(controller.chatAdapter.getCount());
        controller.listView.setSelection(controller.chatAdapter.getCount());
    }
}
