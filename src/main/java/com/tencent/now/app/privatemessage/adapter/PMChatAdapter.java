/*
 * Backs a one-to-one private chat list: it fetches both users' profiles once in the constructor,
 * rebuilds its message list on each PMChatData event for the fragment's friend id, and renders
 * each row through a builder chosen by message type. Send, resend and incoming-message
 * subscribers, plus pull-down refresh, all lead to messageProvider.loadMessages with the current
 * loadCount, and the answer returns as that PMChatData event. Avatar and VIP fields filled by the
 * profile callback are applied to text messages while binding, so rows drawn earlier pick them up
 * on the next notifyDataSetChanged.
 */
package com.tencent.now.app.privatemessage.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.VipInfo;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.pullablelist.LiteLiveListView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.privatemessage.data.PMChatMessage;
import com.tencent.now.app.privatemessage.data.PMTextMessage;
import com.tencent.now.app.privatemessage.data.PMUserInfo;
import com.tencent.now.app.privatemessage.data.PMWarnMessage;
import com.tencent.now.app.privatemessage.event.PMChatData;
import com.tencent.now.app.privatemessage.event.PMMessageComeData;
import com.tencent.now.app.privatemessage.event.PMOrderInfo;
import com.tencent.now.app.privatemessage.event.PMResendData;
import com.tencent.now.app.privatemessage.event.PMSendData;
import com.tencent.now.app.privatemessage.fragment.PMChatFragment;
import com.tencent.now.app.privatemessage.logic.PMLogicDataProvider;
import com.tencent.now.app.privatemessage.logic.PMOneToOneMessageHandler;
import com.tencent.now.app.privatemessage.logic.PMServerDataProvider;
import com.tencent.now.app.privatemessage.logic.PrivateMessageCenter;
import com.tencent.now.app.privatemessage.logic.PrivateMessageProvider;
import com.tencent.now.app.privatemessage.widget.PMBaseChatItemBuilder;
import com.tencent.now.app.privatemessage.widget.PMChatItemBuilderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The three public subscriber fields are not registered here; they are exposed for the owner to
 * register.
 */
public class PMChatAdapter extends BaseAdapter implements OnEvent<PMOrderInfo>, Subscriber<PMChatData> {
    private Context context;
    private LiteLiveListView listView;
    public PMChatFragment fragment;
    /**
     * When false, peer messages are drawn on the left; when true, every row goes to the right.
     */
    private boolean isRightSide;
    /**
     * Replaced wholesale on each PMChatData event and then rewritten by convertWarnMessages; index
     * order is display order, so getView compares each row with the row above it for timestamps.
     */
    public List<PMChatMessage> messages = new ArrayList<>();
    private PMChatItemBuilderFactory itemBuilderFactory;
    private String avatarUrl;
    private String selfNickName;
    private View tipsView;
    private TextView tipsText;
    private PrivateMessageProvider messageProvider;
    private PMLogicDataProvider logicDataProvider;
    private boolean isLoadingMore = false;
    private boolean showTips = true;
    /**
     * Size of the history window requested from messageProvider; it starts at 20, grows by 20 on
     * each pull-down that may still find older messages, and is never reduced.
     */
    private int loadCount = 20;

    private VipInfo peerVipInfo;// 对方身份
    private VipInfo selfVipInfo;// 我自己身份
    private long uid;
    /**
     * Handles send results for this chat only. Result 0 with no error text resets the input panel
     * and reloads; result 0 with error text only shows the toast and does not reload; any non-zero
     * result shows its text if present and always reloads.
     */
    public Subscriber<PMSendData> sendSubscriber = new Subscriber<PMSendData>() {
        @Override
        public void onEvent(PMSendData data) {
            if (data == null) return;

            if (data.uid == fragment.getFriendId()) {
                if (data.result == 0) {
                    if (!TextUtils.isEmpty(data.errorMsg)) UIUtil.showToast(data.errorMsg, false);
                    else {
                        fragment.resetBottomPanel();
                        messageProvider.loadMessages(loadCount, fragment.getFriendId());
                    }

                } else {
                    if (!TextUtils.isEmpty(data.errorMsg)) UIUtil.showToast(data.errorMsg, false);
                    messageProvider.loadMessages(loadCount, fragment.getFriendId());
                }
            }
        }
    };
    /**
     * Rows are refreshed first, then the provider is asked to resend; the updated list arrives
     * later through PMChatData.
     */
    public Subscriber<PMResendData> resendSubscriber = new Subscriber<PMResendData>() {
        @Override
        public void onEvent(PMResendData data) {
            if (data == null) return;

            if (data.uid == fragment.getFriendId()) {
                PMChatAdapter.this.notifyDataSetChanged();
                messageProvider.resendMessage(fragment.getFriendId(), data.message);
            }
        }
    };
    /**
     * An incoming message for this friend triggers a reload, except when the fragment has a dialog
     * that is not showing; with no dialog at all it always reloads.
     */
    public Subscriber<PMMessageComeData> messageComeSubscriber = new Subscriber<PMMessageComeData>() {
        @Override
        public void onEvent(PMMessageComeData data) {
            if (data == null) return;

            if (data.uid == fragment.getFriendId()) {
                Dialog dialog = fragment.getDialog();
                if (dialog != null) {
                    if (dialog.isShowing()) messageProvider.loadMessages(loadCount, fragment.getFriendId());
                } else {
                    messageProvider.loadMessages(loadCount, fragment.getFriendId());
                }
            }
        }
    };

    @Override
    public void onRecv(PMOrderInfo obj) {
        handleOrderInfo(obj);
    }

    /**
     * Wires pull-down refresh, then requests profiles for the peer and the current user; the
     * callback fills the avatar and VIP fields that getView reads.
     */
    public PMChatAdapter(Context context, LiteLiveListView listView, PMChatFragment fragment, String avatarUrl,
                         boolean isRightSide) {
        this.context = context;
        this.listView = listView;
        this.avatarUrl = avatarUrl;
        this.fragment = fragment;
        this.itemBuilderFactory = new PMChatItemBuilderFactory();
        this.messageProvider = AppRuntime.getComponent(PrivateMessageCenter.class).getMessageProvider();
        this.logicDataProvider = AppRuntime.getComponent(PrivateMessageCenter.class).getLogicDataProvider();

        this.listView.setXListViewListener(new LiteLiveListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A last load that returned fewer than loadCount messages means history is
                // exhausted, so the spinner just stops. Otherwise the window grows by 20 and
                // isLoadingMore tells the data handler to keep the reading position. Example:
                // loadCount 20 and 20 returned, so 40 are requested.
                if (lastLoadedCount < loadCount)
                    PMChatAdapter.this.listView.stopRefresh();
                else {
                    isLoadingMore = true;
                    loadCount += 20;
                    messageProvider.loadMessages(loadCount, PMChatAdapter.this.fragment.getFriendId());
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        final User currentUser = ((Account)ProtocolContext.getInstance().getService("account_service")).getUser();

        // uidList ends with the current user; the peer is added first unless it is one of the two
        // ids below, which use bundled asset avatars instead of a fetched one.
        final List<Long> uidList = new ArrayList<>();
        // 系统助手账号使用本地头像
        if (this.fragment.getFriendId() == 2188179852L) {
            this.avatarUrl = "assets://head_system_assistant.png";
        } else if (this.fragment.getFriendId() == 3299095524L) {
            this.avatarUrl = "assets://head_system_noble_assistant.png";
        } else {
            uidList.add(this.fragment.getFriendId());
        }
        uidList.add(currentUser.getUid());

        // Copies into the primitive array loadUserInfo takes; a normal friend gives [friendId,
        // selfUid], an assistant account gives only [selfUid].
        final long uids[] = new long[uidList.size()];
        for (int i = 0; i < uids.length; ++i) {
            uids[i] = uidList.get(i);
        }

        PMServerDataProvider.loadUserInfo(new PMServerDataProvider.LoadPMUserInfoCallBack() {
                    @Override
                    public void onUserInfoLoaded(List<PMUserInfo> userInfoData) {
                        // Entries are matched by uid; the self entry stores its avatarUrl in
                        // selfNickName, which getView uses as the self avatar. Every returned
                        // entry, matched or not, is cached in logicDataProvider.
                        if (userInfoData != null && userInfoData.size() > 0) {
                            for (PMUserInfo info : userInfoData) {
                                // 我自己的身份
                                if (info.uid == currentUser.getUid()) {
                                    PMChatAdapter.this.selfNickName = info.avatarUrl;
                                    PMChatAdapter.this.selfVipInfo = info.vipInfo;
                                }
                                // 对方的身份
                                else if (info.uid == PMChatAdapter.this.fragment.getFriendId()) {
                                    PMChatAdapter.this.avatarUrl = info.avatarUrl;
                                    PMChatAdapter.this.peerVipInfo = info.vipInfo;

                                    if (PMChatAdapter.this.fragment != null) {
                                        PMChatAdapter.this.fragment.updateTitle(info.nickName);
                                    }
                                }
                                PMChatAdapter.this.logicDataProvider.saveUserInfo(info.uid, info.nickName,
                                        info.avatarUrl, info.vipInfo); // 保存前台数据缓存
                            }

                            // 获取到用户资料后，刷新列表
                            notifyDataSetChanged();
                        }
                    }
                },
                uids);

        this.isRightSide = isRightSide;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int location) {
        return messages.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type picks the builder and, through getItemViewType, which recycled view ListView
        // passes in, so the two must agree.
        int type = itemBuilderFactory.getItemType(messages.get(position));
        PMBaseChatItemBuilder builder = itemBuilderFactory.getBuilder(type);

        if (builder != null) {
            PMChatMessage message = messages.get(position);

            // 判断消息应该显示在左边还是右边
            if (message.isSelf() || AppRuntime.getComponent(PrivateMessageCenter.class).getLogicDataProvider().isOfficialAccount(fragment
                    .getFriendId())) {
                message.showLeft = false;
            } else {
                message.showLeft = !isRightSide;
            }
            // 文字消息设置头像和身份
            if (message instanceof PMTextMessage) {
                if (message.isSelf()) {
                    message.setAvatarUrl(selfNickName);
                } else {
                    message.setAvatarUrl(avatarUrl);
                }
                if (message.isSelf()) {
                    message.setAvatarUrl(selfNickName);
                    message.setVipInfo(selfVipInfo);
                } else {
                    message.setAvatarUrl(avatarUrl);
                    message.setVipInfo(peerVipInfo);
                }

            } else if (message instanceof PMWarnMessage) {
            }

            // The first row always shows its time; later rows compare with the row above through
            // needShowTime.
            if (position == 0) {
                message.showTime = needShowTime(message, null);
            } else {
                message.showTime = needShowTime(message, messages.get(position - 1));
            }
            builder.setAdapter(this);

            convertView = builder.getView(message, convertView, parent, position);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return itemBuilderFactory.getItemType(messages.get(position));
    }

    /**
     * Must be called before chat data arrives, because the data handler writes to tipsView and
     * tipsText; show false keeps the empty-chat hint hidden even when the list is empty.
     */
    public void bindTipsView(View tipsView, boolean show) {
        this.tipsView = tipsView;
        this.tipsText = (TextView)this.tipsView.findViewById(R.id.tips);
        this.showTips = show;
    }

    /**
     * A timestamp is shown when there is no previous message or the gap exceeds 900 in getTime
     * units. Example: previous 1000 and current 1901 gives 901, so true; current 1900 gives
     * exactly 900, so false.
     */
    public boolean needShowTime(PMChatMessage currentMessage, PMChatMessage lastMessage) {
        if (lastMessage == null) {
            return true;
        }

        if ((currentMessage.getTime() - lastMessage.getTime()) > 900) {
            return true;
        }
        return false;
    }

    /**
     * Size of the last delivered message list; onRefresh compares it with loadCount to decide
     * whether older history may exist.
     */
    private int lastLoadedCount = 0;
    /**
     * Key passed with every UI task this adapter posts to ThreadCenter.
     */
    private ThreadCenter.HandlerKeyable handlerKey = new ThreadCenter.HandlerKeyable() {
    };
    @Override
    public void onEvent(final PMChatData data) {
        if (data == null) return;

        ThreadCenter.postUITask(handlerKey, new Runnable() {
            @Override
            public void run() {
                if (data.uid == fragment.getFriendId()) {
                    // The list is replaced, not merged, since each load asks for the whole window
                    // of loadCount messages.
                    messages.clear();
                    messages.addAll(data.messages);

                    // 处理警告消息
                    convertWarnMessages();

                    lastLoadedCount = data.messages.size();
                    PMChatAdapter.this.notifyDataSetChanged();
                    if (isLoadingMore) {
                        PMChatAdapter.this.notifyDataSetChanged();
                        // After loading more, the previous oldest row now sits at lastLoadedCount
                        // minus the previous window. Example: previous window 20, new window 40,
                        // 40 delivered: selection 20. A normal load instead scrolls to the newest
                        // row.
                        listView.setSelection(lastLoadedCount - (loadCount - 20));
                        listView.stopRefresh();
                        isLoadingMore = false;

                    } else {
                        listView.setSelection(messages.size() - 1);
                    }

                    // An empty chat shows the say-hello hint unless bindTipsView turned it off;
                    // otherwise the hint is made INVISIBLE, which keeps its layout space.
                    if (messages.size() == 0 && showTips) {
                        tipsView.setVisibility(View.VISIBLE);
                        tipsText.setText(AppRuntime.getContext().getString(R.string.say_hello_right_now));
                    } else {
                        tipsView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Each order is handled by a new PMOneToOneMessageHandler for the order's uid, then rows are
     * refreshed; null is ignored.
     */
    public void handleOrderInfo(PMOrderInfo orderInfo) {
        if (orderInfo != null) {
            PMOneToOneMessageHandler handler = new PMOneToOneMessageHandler(orderInfo.uid);
            handler.handleOrder(orderInfo.orderId, orderInfo.orderData);
            notifyDataSetChanged();
        }
    }

    /**
     * 把对方发来的子类型为7的警告消息复制成文字消息插入到它前面。
     * 只保留最新一条警告消息本身，其余的警告消息被移除。
     */
    private void convertWarnMessages() {
        if (messages != null && messages.size() > 0) {
            boolean reServerWarn = false;
            // 从后面开始处理
            for (int i = messages.size() - 1; i >= 0 ; i--) {
                PMChatMessage message = messages.get(i);
                if (!message.isSelf()) { // 只关注别人的消息
                    if (message instanceof PMWarnMessage) {

                        int tip = ((PMWarnMessage) message).getWarnType();
                        if (tip == 7) {
                            PMTextMessage newMsg = new PMTextMessage();

                            newMsg.setFriendUin(message.getFriendUin());
                            newMsg.setSelf(false);
                            newMsg.setTime(message.getTime());
                            newMsg.setMsgSeq(message.getMsgSeq());
                            newMsg.setAvatarUrl(message.getAvatarUrl());
                            newMsg.setContent(((PMWarnMessage)message).getWarnText());

                            // The copy goes at i and pushes the warning to i+1, which is why the
                            // removal below uses i+1.
                            messages.add(i, newMsg);

                            if (!reServerWarn) {
                                reServerWarn = true; // 保留第一次遇到的警告消息
                            } else {
                                messages.remove(i + 1);
                            }
                        }
                    }
                }
            }
        }
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
