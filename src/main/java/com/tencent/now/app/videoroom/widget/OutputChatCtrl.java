package com.tencent.now.app.videoroom.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.hy.module.liveroom.adapter.ChatAdapter;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.Collections;

/**
 * The room's chat list: the chat events of the room (messages, gifts, tips) go into the list view
 * through the chat adapter. The list follows the newest message while auto scroll is on; the user
 * scrolling back turns it off, reaching the bottom again turns it on.
 */
public class OutputChatCtrl {

    /** What the chat list tells the room: the list was touched, a privilege entry was shown. */
    public interface OnOutputChatCtrlNotify {
        void onTouch();

        void onPrivilegeEvent(PrivilegeEvent event);
    }

    private ListView listView;
    private ChatAdapter adapter;
    private RoomContext roomContext;
    private GiftDataProxy giftDataProxy;
    private OnOutputChatCtrlNotify notify;
    private boolean autoScroll = true;
    private int limit;

    public void setRoomContext(RoomContext roomContext) {
        this.roomContext = roomContext;
        if (adapter != null) {
            adapter.roomContext = roomContext;
        }
    }

    public void bindListView(View view) {
        if (!(view instanceof ListView)) {
            return;
        }
        listView = (ListView) view;
        adapter = new ChatAdapter(listView.getContext());
        adapter.roomContext = roomContext;
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && notify != null) {
                    notify.onTouch();
                }
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    autoScroll = view.getLastVisiblePosition() >= view.getCount() - 1;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setOnOutputChatCtrlNotify(OnOutputChatCtrlNotify notify) {
        this.notify = notify;
    }

    public void setGiftDataProxy(GiftDataProxy giftDataProxy) {
        this.giftDataProxy = giftDataProxy;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        if (autoScroll) {
            scrollToBottom();
        }
    }

    /** The keyboard opening brings the newest messages into view above it. */
    public void setKeyboardShown(boolean shown) {
        if (shown) {
            setAutoScroll(true);
        }
    }

    public void setForShowGift(boolean forShowGift) {
        if (forShowGift) {
            scrollToBottom();
        }
    }

    public void updateShowState(boolean showComments, boolean isLinkMicOn) {
        if (listView != null) {
            listView.setVisibility(showComments ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** A chat event of the room: its data is the message to show. */
    public void handleChatEvent(ChatEvent event) {
        if (event == null || !(event.data instanceof ChatMessage) || adapter == null) {
            return;
        }
        adapter.addMessages(Collections.singletonList((ChatMessage) event.data));
        if (autoScroll) {
            scrollToBottom();
        }
    }

    /** Redraws the list; with toBottom it also goes back to following the newest message. */
    public void refresh(boolean toBottom) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (toBottom) {
            setAutoScroll(true);
        }
    }

    public void addChatEvent(ChatEvent event) {
        handleChatEvent(event);
    }

    public void release() {
        if (adapter != null) {
            adapter.cancelUpdate();
        }
        if (listView != null) {
            listView.setOnTouchListener(null);
            listView.setOnScrollListener(null);
            listView.setAdapter(null);
        }
        notify = null;
        listView = null;
        adapter = null;
    }

    private void scrollToBottom() {
        if (listView != null && adapter != null && adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }
}
