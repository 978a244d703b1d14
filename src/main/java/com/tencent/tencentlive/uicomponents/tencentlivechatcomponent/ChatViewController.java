/*
 * Buffers incoming chat messages in a thread-safe queue and drains them onto the ChatAdapter a few
 * at a time from a self-rescheduling UI task, smooth-scrolling the list as rows arrive. The touch
 * and scroll listeners keep touchActive and autoScroll current, so flushing pauses while the user
 * is touching the list. updateScroll resumes it once the last touch is more than two seconds old.
 * The speaker's own messages jump to the head of the queue and are flushed at once. The
 * constructor calls bindListView, which creates the adapter and attaches the listeners; the other
 * methods assume it found a list view.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.falco.utils.DeviceInfoUtil;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.litelivelistview.LiteLiveListView;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponentAdapter;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.ChatViewMessage;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.PublicScreenItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 聊天列表
 */
public class ChatViewController implements ThreadCenter.HandlerKeyable {

    //列表UI控件

    public LiteLiveListView listView;

    //列表消息适配器
    public ChatAdapter adapter = null;
    //是否自动滚动到底部标志符
    public boolean autoScroll = true;
    //第一个可见的Item的位置
    public int firstVisibleItem = -1;


    //最大可见消息数量
    public int maxVisibleItems;


    //是否处理touch事件
    public boolean touchActive = false;
    //上一次touch的时间
    public long lastTouchTime = 0;

    //事件监听
    public OnOutputChatCtrlNotify notifyListener;
    //消息列表的UI效果滚动速率
    public int scrollDuration = 680;

    //待处理消息列表(线程安全的缓存队列，来消息的时候添加到队列里去，一段时间后显示)
    public ConcurrentLinkedQueue<ChatViewMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    /**
     * Supplies the anchor id copied into the adapter when the list is bound.
     */
    public ChatComponentAdapter componentAdapter;

    /**
     * 消息触摸滚动监听回调
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Returns false so the list still scrolls; any touch event, not only a press, marks the
        // list as touched and restarts the two-second idle timer used by updateScroll.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            //触摸按下事件，且事件监听不为空，触发监听回调
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (notifyListener != null)
                    notifyListener.onNotify();
            }
            //标识当前触摸正在产生，并记录当前系统时间
            touchActive = true;
            lastTouchTime = SystemClock.uptimeMillis();
            return false;
        }
    };

    //消息列表滚动监听回调
    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        // Auto-scroll is re-enabled whenever a scroll state change finds the list at its bottom,
        // and turned off when it is not.
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            autoScroll = isAtBottom();


            //标识已知滚动位置，定位滚动Item位置
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                int pos = listView.getFirstVisiblePosition();//列表最前端Item的位置索引
                int i = Math.min(pos - 2, adapter.getCount() - 1);

                List<PublicScreenItem> processlist = new ArrayList<>();
                while (adapter.getCount() > 0 && i >= 0) {
                    PublicScreenItem item = (PublicScreenItem) adapter.getItem(i);
                    if (PublicScreenItem.Flag.privilege_message_checked_flag == item.getFlag()) {
                        break;
                    } else {
                        processlist.add(item);
                    }
                    i--;
                }
            }
            //滚动停止且处于自动滚动时，清除触摸标识
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && autoScroll) {
                // A touch is only forgotten here if the list came to rest at the bottom; otherwise
                // updateScroll clears it after two idle seconds.
                touchActive = false;
            }

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // A falling first visible position means the user dragged upward. For example 10 then
            // 8 turns auto-scroll off, and tracking stops until onScrollStateChanged finds the
            // bottom again.
            if (autoScroll) {
                //持续自动滚动中，自动设置第一个可见Item的位置
                if (ChatViewController.this.firstVisibleItem > firstVisibleItem) {
                    autoScroll = false;

                }
                ChatViewController.this.firstVisibleItem = firstVisibleItem;
            }
        }
    };

    // 运行队列更新消息列表
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() { // 滚动动作事件
            updateScroll(false);
        }
    };


    /**
     * Started by handleChatEvent when the queue is empty; it reschedules itself while messages
     * remain, every 100 ms at 70 or more pending and every 300 ms otherwise, and stops once a run
     * leaves the queue empty.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            EcommerceChatComponentImpl.getChatAdapter().getLogger().i("Runnable", "mRefreshMessageRunnable time= " + System.currentTimeMillis());
            updateScroll(false);
            if (pendingMessages.size() > 0) {
                ThreadCenter.postDelayedUITask(ChatViewController.this, refreshRunnable, pendingMessages.size() >= 70 ? 100L : 300L);
            }
        }
    };

    //列表是否已滑到底部
    public final boolean isAtBottom() {
        // Header views come before the adapter rows, so the last row's list position is headers
        // plus count minus one. For example with 1 header and 20 rows the list is at the bottom
        // when the last visible position is 20 or more.
        int count = listView.getHeaderViewsCount() + adapter.getCount();
        if (listView.getLastVisiblePosition() >= count - 1) {
            //listview最后一个可见项大于等于总数-1，表示列表已滑到底部
            return true;
        }
        return false;
    }

    /**
     * Moves one batch from the queue into the adapter and scrolls toward the newest row; force
     * overrides an active touch.
     */
    public void flushPendingMessages(boolean force) {
        if (force) touchActive = false;
        // An empty list is always filled, even while touched.
        if (touchActive && adapter.getCount() > 0) return;
        int headerViewsCount = listView.getHeaderViewsCount();
        //当前最后一个可见view的下标
        int last = listView.getLastVisiblePosition();
        int footerViewsCount = listView.getFooterViewsCount();
        // 列表最后一项的下标
        int offset = headerViewsCount + adapter.getCount() + footerViewsCount - 1;
        // Runs even with an empty queue when the list is not at its end, so it keeps scrolling;
        // poll then yields nulls, which addMessages skips.
        if (pendingMessages.size() > 0 || last < offset) {
            int flushItems = 1;
            // Batch size grows with the backlog: 12 pending gives 2 rows per run, 30 or more gives
            // 3, fewer than 10 gives 1.
            if (pendingMessages.size() >= 30) {
                flushItems = 3;
            } else if (pendingMessages.size() >= 10) {
                flushItems = 2;
            }
            List<ChatViewMessage> temp = new ArrayList<>();
            for (int i = 0; i < flushItems; i++) {
                temp.add(pendingMessages.poll());
            }
            adapter.addMessages(temp);
            if (last < offset) {
                int offsetFromTop = 0;
                // Scrolls ahead by the number of rows just added, so the list advances at the rate
                // messages are shown; a forced flush goes straight to the last position.
                int smoothScrollPosition = last + flushItems;
                if (force) {
                    smoothScrollPosition = offset;
                }
                listView.smoothScrollToPositionFromTop(smoothScrollPosition, offsetFromTop, scrollDuration);
            } else {
                listView.smoothScrollToPosition(offset);
            }
        }
    }

    /**
     * 自动滚动事件
     */
    public final void updateScroll(boolean force) {
        flushPendingMessages(force);
        // Touches older than 2000 ms are treated as finished, and a forced flush then catches up.
        if (touchActive && SystemClock.uptimeMillis() - lastTouchTime > 2000) {
            touchActive = false;
            flushPendingMessages(true);
        }
    }

    /**
     * 事件监听回调接口
     */
    public interface OnOutputChatCtrlNotify {
        /**
         * 事件监听回调
         */
        void onNotify();
    }

    public ChatViewController(View view, ChatComponentAdapter componentAdapter) {
        this.componentAdapter = componentAdapter;
        bindListView(view);
    }

    /**
     * 消息到达
     *
     * @param message 消息
     */
    public void handleChatEvent(ChatViewMessage message) {
        //是否属于当前账户发送的消息
        boolean mOutPutNow = !message.getSpeaker().isSelf();

        int mInitialDelay;

        // Messages from others are appended to the tail and shown by the timed refresh; the
        // speaker's own message takes the other branch.
        if (mOutPutNow) {
            mInitialDelay = 1;
        } else {
            mInitialDelay = 0;
        }

        if (!mOutPutNow) {
            EcommerceChatComponentImpl.getChatAdapter().getLogger().i("ChatViewController", "handleChatEvent: is self, not delay");
        }

        // An empty queue means the refresh loop has stopped, so it is cancelled and restarted 300
        // ms out; removing first keeps only one copy scheduled.
        if (pendingMessages.size() <= 0) {
            ThreadCenter.removeUITask(this, refreshRunnable);
            ThreadCenter.postDelayedUITask(ChatViewController.this, refreshRunnable, 300L);
        }
        message.setRenderType(maxVisibleItems);
        // Keeps the backlog near 100 by dropping the oldest pending message before adding.
        if (pendingMessages.size() > 100) {
            pendingMessages.poll();
        }

        //对第一次有延迟的直接放进去等待列表
        if (mInitialDelay != 0) {
            pendingMessages.add(message);
        } else {
            //对于初始延迟为0的,放到等待列表的队头并立即刷新
            ConcurrentLinkedQueue<ChatViewMessage> tempList = new ConcurrentLinkedQueue<>();
            tempList.addAll(pendingMessages);

            pendingMessages.clear();
            //把当前是自己发送的信息放进等待列表的队头位置,做为紧急消息
            pendingMessages.add(message);
            pendingMessages.addAll(tempList);
            updateScroll(message.getSpeaker().isSelf());
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Posts one last redraw, keyed to the adapter, so removing this controller's key below
        // does not cancel it.
        if (adapter != null) {
            adapter.postNotifyUpdate();
        }
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView.setOnTouchListener(null);
            touchListener = null;
            scrollListener = null;
        }
        // Cancels every UI task posted with this controller as key, including a scheduled
        // refreshRunnable.
        ThreadCenter.removeHandlerKey(this);
    }

    /**
     * 绑定组件实体
     *
     * @param view 组件的根View
     */
    public void bindListView(View view) {
        if (view == null) {
            return;
        }
        // Accepts either the list itself or a FrameLayout whose first child is cast to the list;
        // any other view leaves listView and adapter null.
        if (view instanceof LiteLiveListView) {
            listView = (LiteLiveListView) view;
        } else if(view instanceof FrameLayout){
            FrameLayout li = (FrameLayout) view;
            if(li.getChildCount()>0){
                listView = (LiteLiveListView) li.getChildAt(0);
            }
        }
        if (listView == null) {
            return;
        }
        listView.setLowPerformanceMode();
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        if ("Meizu".equalsIgnoreCase(DeviceInfoUtil.getManufacturer())) {
            // The footer view is turned off for one device manufacturer only.
            listView.setFooterViewEnable(false);
        }
        // Computed once at bind time and passed to each message as its render type in
        // handleChatEvent.
        maxVisibleItems = getVisibleCountForHeight(view.getContext());
        adapter = new ChatAdapter(view.getContext());
        // Must be set before rows arrive, since addTextMessage compares each speaker's uid against
        // it.
        adapter.anchorId = componentAdapter.getAnchorId();
        listView.setAdapter(adapter);
        listView.setOnTouchListener(touchListener);
        listView.setOnScrollListener(scrollListener);
        setListVisible(true);
        EcommerceChatComponentImpl.getChatAdapter().getLogger().i("ChatViewController", "OutputChatCtrl init uin = " + EcommerceChatComponentImpl.getChatAdapter().getAnchorId());

    }

    /**
     * 设置消息列表可见性
     *
     * @param visible 显示或隐藏
     */
    public void setListVisible(boolean visible) {
        if (listView != null) {
            listView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //根据屏幕高度 获取屏幕内最大显示数量
    public static int getVisibleCountForHeight(Context context) {
        if (context == null) {
            // A null context falls back to 13, the same value as a 720 to 1080 pixel screen.
            return 13;
        }
        int screenHeight = UIUtil.getScreenHeight(context);
        int retVal = 15;
        // Example: 1920 gives 15, 1080 gives 13, 720 gives 8 and 400 gives 6. Exactly 480 also
        // gives 6.
        if (screenHeight > 720 && screenHeight <= 1080) {
            retVal = 13;
        } else if (screenHeight > 480 && screenHeight <= 720) {
            retVal = 8;
        } else if (screenHeight <= 480) {
            retVal = 6;
        }
        return retVal;
    }

    public void adjustLayoutHeight(boolean isPortraitDirection, boolean isShowAnchorInfo) {
        // Runs later on the UI thread, so the layout changes apply after this call returns; the
        // list's layout params must be FrameLayout params or the cast fails.
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listView.getLayoutParams();

                EcommerceChatComponentImpl.getChatAdapter().getLogger().i("chattest", "before mLvChatMessage.getHeight()" + listView.getHeight());
                EcommerceChatComponentImpl.getChatAdapter().getLogger().i("chattest", "before mLvChatMessage.getParent().getHeight()" + ((View) listView.getParent()).getHeight());
                EcommerceChatComponentImpl.getChatAdapter().getLogger().i("chattest", "before params.bottomMargin" + params.bottomMargin);
                // In landscape only the log lines above run; the size is left untouched.
                if (EcommerceChatComponentImpl.getChatAdapter().isLandscape()) {
                    EcommerceChatComponentImpl.getChatAdapter().getLogger().i("chattest", "is landscape");
                    return;
                }
                // 95 dp when the anchor info is shown, 150 dp otherwise.
                if (isShowAnchorInfo) {
                    params.height = UIUtil.dpToPx(listView.getContext(), 95.0F);
                } else {
                    params.height = UIUtil.dpToPx(listView.getContext(), 150.0F);
                }

                listView.setLayoutParams(params);
                listView.requestLayout();
                // The container three levels up gets a bottom margin of 60 dp or 80 dp, but only
                // when its params are RelativeLayout params.
                View parent2 = (View) listView.getParent().getParent().getParent();

                if (!(parent2.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                    EcommerceChatComponentImpl.getChatAdapter().getLogger().i("chattest", "is not RelativeLayout.LayoutParams");
                    return;
                }

                RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) parent2.getLayoutParams();

                EcommerceChatComponentImpl.getChatAdapter().getLogger().i("chattest", "before rootParams.bottomMargin " + rootParams.bottomMargin);

                rootParams.bottomMargin = UIUtil.dpToPx(listView.getContext(), isShowAnchorInfo ? 60.0F : 80.0F);

                parent2.setLayoutParams(rootParams);
                parent2.requestLayout();

                EcommerceChatComponentImpl.getChatAdapter().getLogger().i("chattest", "after rootParams.bottomMargin " + rootParams.bottomMargin);

                // Posted again so the scroll to the end runs after the layout requests above have
                // taken effect.
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        listView.smoothScrollToPosition((adapter.getCount()));
                    }
                });

                EcommerceChatComponentImpl.getChatAdapter().getLogger().i("chattest", "after mLvChatMessage.getHeight()" + listView.getHeight());
                EcommerceChatComponentImpl.getChatAdapter().getLogger().i("chattest", "after mLvChatMessage.getParent().getHeight()" + ((View) listView.getParent()).getHeight());
                EcommerceChatComponentImpl.getChatAdapter().getLogger().i("chattest", "after params.bottomMargin" + params.bottomMargin);


            }
        });
    }

}
