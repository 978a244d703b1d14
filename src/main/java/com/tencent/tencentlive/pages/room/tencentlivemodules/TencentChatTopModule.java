/*
 * Shows room notices one at a time in a top banner: messages of msgType 9, 10, 12 or 13 are
 * queued, each shown for three seconds, then the next is taken. currentMessage marks a banner on
 * screen and blocks the next message until the hide task clears it. Queue and banner work runs as
 * UI tasks posted with this module as the ThreadCenter key, and onDestroy clears them.
 * onInflateComponents builds the banner component, and onEnterRoom creates the queue before
 * registering the message listener so received messages always find it.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.view.View;

import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.services.message.TencentMessageData;
import com.tencent.tencentlive.uicomponents.chattop.ChatTopAdapter;
import com.tencent.tencentlive.uicomponents.chattop.ChatTopComponent;
import com.tencent.tencentlive.utils.LengthLinkList;
import com.tencent.thread.ThreadCenter;

import java.util.LinkedList;

public class TencentChatTopModule extends RoomBizModule implements ThreadCenter.HandlerKeyable{
    public ChatTopComponent chatTopComponent;
    /**
     * Created in initMessageQueue with a limit of 100 and only touched from UI tasks.
     */
    public LengthLinkList<TencentMessageData> messageQueue;


    /**
     * Non-null while a message is on screen; showNextMessage returns early while it is set, so
     * banners never overlap.
     */
    public TencentMessageData currentMessage;

    /**
     * Filtering happens on the receiving thread, then the enqueue and show are posted to the UI
     * thread keyed by this module.
     */
    public final void registerMessageListener() {
        getRoomEngine().getService(MessageServiceInterface.class).addReceiveMessageListener(new MessageServiceInterface.ReceiveMessageListener() {
            @Override
            public void onReceive(final MessageData data) {
                if (!isDisplayable(data)) {
                    return;
                }
                ThreadCenter.postUITask(TencentChatTopModule.this, new Runnable() {
                    @Override
                    public void run() {
                        // The cast holds because isDisplayable already required a
                        // TencentMessageData.
                        messageQueue.add((TencentMessageData) data);
                        showNextMessage();
                    }
                });
            }
        });
    }

    public final void showNextMessage() {
        if (currentMessage != null) {
            return;
        }
        // An empty queue yields null and leaves the banner hidden until the next message arrives.
        TencentMessageData nextMessage = messageQueue.poll();
        if (nextMessage == null) {
            return;
        }
        showMessage(nextMessage);
    }

    /**
     * After 3000 ms the banner hides, currentMessage clears and the next message is pulled, so
     * queued messages chain: three queued messages show for about three seconds each, nine seconds
     * in all.
     */
    public final void scheduleHide() {
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                chatTopComponent.hide();
                currentMessage = null;
                showNextMessage();
            }
        }, 3000L);
    }

    public final boolean isDisplayable(MessageData data) {
        if (!(data instanceof TencentMessageData)) {
            return false;
        }
        // Any other type is dropped before it reaches the queue.
        switch (data.msgType) {
            case 9:
            case 10:
            case 12:
            case 13:
                return true;
        }
        return false;
    }

    public final boolean handleTypeNine(TencentMessageData data) {
        if (data.msgType != 9) {
            return false;
        }
        // Type 9 uses the red style.
        showRedTip(data.noticeText);
        return true;
    }

    /**
     * 非红色展示
     */
    public final boolean handleTypeTen(TencentMessageData data) {
        if (data.msgType != 10) {
            return false;
        }
        showGreenTip(data.noticeText);
        return true;
    }

    /**
     * Type 12 uses the red style, like 9 and 13.
     */
    public final boolean handleTypeTwelve(TencentMessageData data) {
        if (data.msgType != 12) {
            return false;
        }
        showRedTip(data.noticeText);
        return true;
    }

    /**
     * Type 13 uses the red style.
     */
    public final boolean handleTypeThirteen(TencentMessageData data) {
        if (data.msgType != 13) {
            return false;
        }
        showRedTip(data.noticeText);
        return true;
    }

    /**
     * currentMessage is set before the hide is scheduled; the hide task is what clears it.
     */
    public final void showMessage(TencentMessageData message) {
        chatTopComponent.show();
        dispatchMessage(message);
        currentMessage = message;
        scheduleHide();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending enqueue, show and hide tasks posted with this key.
        ThreadCenter.clear(this);
    }
    public final void showRedTip(String content) {
        chatTopComponent.setBackgroundRes(R.drawable.bg_red_round_border);
        chatTopComponent.setText(content);
    }

    public final void showGreenTip(String content) {
        chatTopComponent.setBackgroundRes(R.drawable.bg_green_round_border);
        chatTopComponent.setText(content);
    }

    @Override
    public void onInflateComponents() {
        super.onInflateComponents();

        chatTopComponent = getComponentFactory().getComponent(ChatTopComponent.class)
                .setRootView(findChatTopSlot())
                .build();
        chatTopComponent.setAdapter(new ChatTopAdapter());
    }

    public final View findChatTopSlot() {
        return getRootView().findViewById(R.id.chat_top_slot);
    }
    public final void initMessageQueue() {
        // Passes a fresh LinkedList and a limit of 100 to LengthLinkList.
        messageQueue = new LengthLinkList<>(new LinkedList<TencentMessageData>(), 100);
    }

    @Override
    public void onEnterRoom(boolean isPortrait) {
        super.onEnterRoom(isPortrait);
        // The queue must exist before the listener is registered; the showNextMessage call on a
        // new, empty queue finds nothing.
        initMessageQueue();
        showNextMessage();
        registerMessageListener();
    }

    /**
     * Tries handlers in the order 9, 12, 13, 10; each returns true only for its own type, so at
     * most one applies, and any other type leaves the banner's text and style unchanged.
     */
    public final void dispatchMessage(MessageData data) {
        TencentMessageData tencentMessageData = (TencentMessageData) data;
        if (handleTypeNine(tencentMessageData)) {
            return;
        }
        if (handleTypeTwelve(tencentMessageData)) {
            return;
        }
        if (handleTypeThirteen(tencentMessageData)) {
            return;
        }
        if (handleTypeTen(tencentMessageData)) {
            return;
        }
    }
}
