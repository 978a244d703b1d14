/*
 * Paces incoming chat messages into the list so they scroll in a few at a time. addMessage puts
 * each message on one of two queues and starts a delayed flushRunnable. Each run moves one to
 * three messages into ChatAdapter, smooth-scrolls, and reposts itself while either queue still
 * holds messages. Touches set userScrolling so the flush holds back while the user reads, and
 * updateScroll clears that after two seconds. initListView must run before the flush can add rows.
 */
package com.tencent.ilive.uicomponent.chatcomponent;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.tencent.falco.base.libapi.channel.helper.MsgSpeed;
import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.utils.DeviceInfoUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.litelivelistview.LiteLiveListView;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponentAdapter;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天消息显示控制器
 */

public class ChatViewController implements ThreadCenter.HandlerKeyable {
    public ChatAdapter chatAdapter = null;
    public LiteLiveListView listView;
    public final int messageWhat = 3013;
    public ChatComponentAdapter adapter;
    public OnOutputChatCtrlNotify notifyListener;
    /**
     * True while the list is at the bottom; onScrollStateChanged recomputes it, and onScroll
     * clears it when the first visible index moves back up.
     */
    public boolean autoScrollEnabled = true;
    public int firstVisibleItem = -1;
    /**
     * Set by any touch. While it is true and the list is non-empty, scrollToBottom adds nothing,
     * so messages wait in the queues.
     */
    public boolean userScrolling = false;
    public long lastTouchTime = 0;

    /**
     * Messages without NON_CONST speed, oldest first; addMessage caps it at 100.
     */
    public LinkedList<ChatMessageData> constMessageQueue = new LinkedList<>();
    /**
     * NON_CONST messages, newest first. This queue is drained before constMessageQueue and is not
     * capped.
     */
    public LinkedList<ChatMessageData> nonConstMessageQueue = new LinkedList<>();

    /**
     * Smooth-scroll duration in ms. In the normal case the flush waits this plus 10, i.e. 690 ms,
     * between batches.
     */
    public int scrollDuration = 680;

    /**
     * Set when scrollToBottom trimmed the list, so the next flush comes after 100 ms.
     */
    public boolean maxItemsReached = false;
    /**
     * Set when the last scroll went to the final index, so the next flush comes after 400 ms.
     */
    public boolean scrollToEnd = false;
    public boolean loopScheduled = false;
    public ChatComponentImpl component;


    // 点击后回调
    public interface OnOutputChatCtrlNotify {
        void onNotify();
    }
    // 点击监听
    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 点击按下
            if (event.getAction() == MotionEvent.ACTION_DOWN && notifyListener != null) {
                notifyListener.onNotify();
            }
            // Every touch event, not only down, marks the user as scrolling and restarts the
            // two-second timeout. Returning false leaves the event to the list.
            userScrolling = true;
            lastTouchTime =  SystemClock.uptimeMillis();
            return false;
        }
    };

    // 列表滚动监听
    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            // Auto-scroll resumes only once a scroll settles with the last row visible.
            autoScrollEnabled = isListAtBottom();
            if (scrollState == SCROLL_STATE_IDLE) {
                int start = listView.getFirstVisiblePosition() - 2;
                int end = chatAdapter.getCount() - 1;
                int start1 = Math.min(start, end);

                List<PublicScreenItem> itemList = new ArrayList<PublicScreenItem>();
                while (chatAdapter.getCount() > 0 && start1 >= 0) {
                    PublicScreenItem item = (PublicScreenItem) chatAdapter.getItem(start1);
                    itemList.add(item);
                    start1--;
                }

            }
            // Only an idle list at the bottom hands control back to the flush.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && autoScrollEnabled) {
                userScrolling = false;
            }
        }

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            if (autoScrollEnabled) {

                // 正常情况下只能向下滚动
                if (ChatViewController.this.firstVisibleItem > firstVisibleItem) {
                    autoScrollEnabled = false;
                }
                ChatViewController.this.firstVisibleItem = firstVisibleItem;
            }
        }
    };

    public Runnable flushRunnable = new Runnable() {

        @Override
        public void run() {
            updateScroll(false);
            if (constMessageQueue.size() + nonConstMessageQueue.size() > 0) {
                // The delay is 100 ms after a trim, 400 ms after scrolling to the end, and 690 ms
                // otherwise. With both queues empty the loop stops until addMessage starts it
                // again.
                ThreadCenter.postDelayedUITask(ChatViewController.this, flushRunnable, maxItemsReached ? 100 : scrollToEnd ? 400 : scrollDuration + 10);
            }
        }
    };


    /**
     * force clears userScrolling. When rows are added, force also scrolls straight to the last
     * index instead of a few rows ahead.
     */
    public void scrollToBottom(final boolean force) {
        maxItemsReached = false;
        if (chatAdapter == null) {
            return;
        }
        if (force) {
            userScrolling = false;
        }
        if (userScrolling && chatAdapter.getCount() > 0) {
            return;
        }
        int listHeaderViewsCount = listView.getHeaderViewsCount();// list的header数量
        int lastVisibleIndex = listView.getLastVisiblePosition();// list可见区的最后一个index
        int listFooterViewsCount = listView.getFooterViewsCount();
        // This is the last list position including header and footer views; e.g. 1 header, 50
        // items and 1 footer give 51.
        int amountIndex = listHeaderViewsCount + chatAdapter.getCount() + listFooterViewsCount - 1;// 总的index
        // Nothing happens unless messages are queued or the end is not visible.
        if (constMessageQueue.size() + nonConstMessageQueue.size() > 0 || lastVisibleIndex < amountIndex) {
            // At 120 rows the oldest 30 are removed and this round adds nothing. The next flush,
            // 100 ms later, resumes with 90 rows.
            if (chatAdapter.getCount() >= 120) {
                chatAdapter.removeFirstItems(30);
                maxItemsReached = true;
                Log.i("ChatViewController", "MAX_ITEM_COUNT--" + "smoothScrollToPosition- 0 -" + "lastVisibleIndex=" + listView.getLastVisiblePosition() + "；mChatAdapter.getCount()=" + chatAdapter.getCount());
                return;
            }
            maxItemsReached = false;
            int add;
            // Batch size grows with the backlog: 30 or more queued gives 3, 10 to 29 gives 2,
            // otherwise 1. For example, 12 queued messages move 2.
            if (constMessageQueue.size() + nonConstMessageQueue.size() >= 30) {
                add = 3;
            } else if (constMessageQueue.size() + nonConstMessageQueue.size() >= 10) {
                add = 2;
            } else {
                add = 1;
            }
            List<ChatMessageData> adds = new ArrayList<ChatMessageData>();
            for (int i = 0; i < add; i++) {
                // NON_CONST messages go first. Once both queues are empty, pollFirst yields null,
                // which addMessages skips.
                if (0 < nonConstMessageQueue.size()) {
                    adds.add(nonConstMessageQueue.pollFirst());
                } else {
                    ChatMessageData message = constMessageQueue.pollFirst();
                    adds.add(message);
                }
            }
            chatAdapter.addMessages(adds);
            // Positions are read again because addMessages has just grown the adapter.
            listHeaderViewsCount = listView.getHeaderViewsCount();// list的header数量
            lastVisibleIndex = listView.getLastVisiblePosition();// list可见区的最后一个index
            listFooterViewsCount = listView.getFooterViewsCount();
            amountIndex = listHeaderViewsCount + chatAdapter.getCount() + listFooterViewsCount - 1;// 总的index
            if (lastVisibleIndex < amountIndex) {
                // The scroll goes only add rows past the current last visible one, so a burst
                // appears in steps.
                int willScrollPos = lastVisibleIndex + add;

                if (force) {
                    willScrollPos = amountIndex;
                }

                listView.smoothScrollToPositionFromTop(willScrollPos, 0, scrollDuration);
                scrollToEnd = false;
                Log.i("ChatViewController", "smoothScrollToPosition- " + "-lastVisibleIndex=" + lastVisibleIndex + " ;willScrollPos=" + willScrollPos + ";headerCount=" + listHeaderViewsCount + ";footerCount=" + listFooterViewsCount + ";amountIndex=" + amountIndex + ";const num:" + constMessageQueue.size() + ";nonconst num:" + nonConstMessageQueue.size());

            } else {
                listView.smoothScrollToPosition(amountIndex);
                scrollToEnd = true;
            }
        }
    }

    public void setListVisible(boolean visible) {
        if (listView != null) {
            listView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Footers are not counted: with 2 headers and 40 items the list counts as at the bottom once
     * the last visible position is 41 or more.
     */
    public final boolean isListAtBottom() {
        int headerCount = listView.getHeaderViewsCount();
        int lastVisibleIndex = listView.getLastVisiblePosition();
        int amountIndex = headerCount + chatAdapter.getCount();
        return lastVisibleIndex >= (amountIndex - 1);
    }

    /**
     * append is passed as force. If the last touch was more than 2000 ms ago, userScrolling is
     * cleared and a second, forced scroll runs in the same call.
     */
    public final void updateScroll(boolean append) {
        scrollToBottom(append);
        if (userScrolling) {  // 最长2s
            if (SystemClock.uptimeMillis() - lastTouchTime > 2 * 1000) {
                userScrolling = false;
                scrollToBottom(true);
            }
        }
    }

    public ChatViewController(ChatComponentAdapter adapter, ChatComponentImpl component) {
        this.adapter = adapter;
        this.component = component;
    }

    public void addMessage(ChatMessageData message) {
        // Starts the flush 300 ms out only when both queues were empty, removing any pending run
        // first. Messages arriving later ride the loop that is already scheduled.
        if (constMessageQueue.size() + nonConstMessageQueue.size() <= 0 && !loopScheduled) {
            ThreadCenter.removeUITask(this, flushRunnable);
            ThreadCenter.postDelayedUITask(ChatViewController.this, flushRunnable, 300);
        }
        adapter.getLogger().i("ChatViewController", "chatViewMessage.mMsgExtInfo=" + message.extInfo);
        // NON_CONST messages go to the front, so the newest is shown first; all other messages
        // keep arrival order.
        if (message.extInfo != null && message.extInfo.msgSpeed == MsgSpeed.NON_CONST) {
            nonConstMessageQueue.add(0, message);
        } else {
            constMessageQueue.add(message);
        }

        // Drops the oldest message, so constMessageQueue never holds more than 100.
        if (constMessageQueue.size() > 100) {
            constMessageQueue.removeFirst();
        }
    }



    /**
     * Accepts the list itself or a FrameLayout whose first child is the list; that child must be a
     * LiteLiveListView or the cast throws. Any other view leaves listView null, and no adapter is
     * created.
     */
    public void initListView(View rootView) {
        if (null == rootView) {
            adapter.getLogger().d("ChatViewController", "null == rootView return");
            return;
        }
        if (rootView instanceof LiteLiveListView) {
            listView = (LiteLiveListView) rootView;
        } else if (rootView instanceof FrameLayout) {
            FrameLayout parent = (FrameLayout) rootView;
            if (parent.getChildCount() > 0) {
                listView = (LiteLiveListView) parent.getChildAt(0);
            }
        }

        if (null == listView) {
            adapter.getLogger().d("ChatViewController", "null == mLvChatMessage return");
            return;
        }
        listView.setLowPerformanceMode();
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // The footer view is turned off for one manufacturer, matched case-insensitively.
        if ("Meizu".equalsIgnoreCase(DeviceInfoUtil.getManufacturer())) {
            listView.setFooterViewEnable(false);
        }

        // anchorId is copied once here and does not follow later changes in the component adapter.
        chatAdapter = new ChatAdapter(rootView.getContext(), adapter, component);
        chatAdapter.anchorId = adapter.getAnchorId();
        listView.setAdapter(chatAdapter);
        listView.setOnTouchListener(touchListener);
        listView.setOnScrollListener(scrollListener);
        setListVisible(true);
        adapter.getLogger().i("ChatViewController", "OutputChatCtrl init uin = " + adapter.getAnchorId());
    }

    /**
     * Removing every task keyed to this controller stops flushRunnable; messages already queued
     * stay in the queues.
     */
    public void release() {
        if (chatAdapter != null) {
            chatAdapter.release();
        }
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView.setOnTouchListener(null);

            touchListener = null;
            scrollListener = null;
        }

        ThreadCenter.removeHandlerKey(this);
    }

    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                    .setImageLoadingResId(R.drawable.default_face)
                    .setImageFailResId(R.drawable.default_face)
                    .setCacheInMemory(true)
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .build();

}
