/*
 * Entry point of the chat UI component: it holds the inflated views, builds the two controllers
 * and routes each incoming message. addMessage sends msgType 6 to the e-commerce controller and
 * every other type to the chat controller's queue. For msgType 2 it first starts a gift image
 * load. Click listeners are kept in a set, and showUserCard notifies each one. onDestroy releases
 * both controllers and clears the listeners.
 */
package com.tencent.ilive.uicomponent.chatcomponent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.falco.base.libapi.imageloader.ImageLoadingListener;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponentAdapter;
import com.tencent.ilive.uicomponent.chatcomponentinterface.CustomItemAdapter;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.GiftChatItemData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.OnClickChatItemListener;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.UIChatUidInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Hosts the chat list and the e-commerce message line. onCreate must run before setAdapter, which
 * hands chatListView to the list controller.
 */
public class ChatComponentImpl extends UIBaseComponent implements ChatComponent, ThreadCenter.HandlerKeyable {
    public View rootView;
    public View chatListView; // 直播互动信息栏

    public ChatViewController chatViewController;
    public ChatComponentAdapter adapter;
    public CustomItemAdapter customItemAdapter;
    public Map<String,String> extraInfo = new HashMap<String, String>();
    /**
     * A HashSet: adding the same listener twice registers it once, and showUserCard calls the
     * listeners in no fixed order.
     */
    public Set<OnClickChatItemListener> clickListeners = new HashSet<>();
    public TextView ecommerceMessageView;
    public EcommerceChatViewController ecommerceController;

    @Override
    public void removeOnClickChatItemListener(OnClickChatItemListener listener){
        clickListeners.remove(listener);
    }

    /**
     * ChatAdapter.addMessage reads this for every message. When it is null, only the built-in
     * message types are used.
     */
    public CustomItemAdapter getCustomItemAdapter() {
        return customItemAdapter;
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        rootView = view;
        // If the layout lacks the chat list id, chatListView stays null and initListView logs it
        // and returns without creating a list adapter.
        chatListView = rootView.findViewById(R.id.fl_chat_list);
        ecommerceMessageView = rootView.findViewById(R.id.ecommerce_message_tv);
    }

    @Override
    public void setBottomOffset(int offset) {
        rootView.setVisibility(offset);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both controllers are null here if setAdapter has not run.
        if (chatViewController != null) {
            chatViewController.release();
        }
        clickListeners.clear();
        if (ecommerceController != null) {
            ecommerceController.release();
        }
        ecommerceController = null;
    }

    @Override
    public ChatComponentAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ChatComponentAdapter adapter) {
        this.adapter = adapter;
        // Each call builds fresh controllers over the same views, and initListView installs a new
        // ChatAdapter on the list.
        chatViewController = new ChatViewController(this.adapter, this);
        chatViewController.initListView(chatListView);
        ecommerceController = new EcommerceChatViewController(ecommerceMessageView, this.adapter);
    }


    /**
     * Does nothing unless giftInfo is present and enabled. The image is fetched through the
     * component adapter's image loader. The default gift drawable serves as placeholder and
     * fallback, and the result is cached in memory and on disk as RGB_565 with a fade-in
     * displayer.
     */
    public final void loadGiftImage(final ChatMessageData data){
        if(data.giftInfo == null){
            return;
        }
        if(data.giftInfo.enabled) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .setImageLoadingResId(R.drawable.ilive_gift_default)
                    .setImageFailResId(R.drawable.ilive_gift_default)
                    .setCacheInMemory(true)
                    .setCacheOnDisk(true)
                    .setResetViewBeforeLoading(false)
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .setDisplayer(new FadeInBitmapDisplayer(300))
                    .build();

            // The listener writes into the same ChatMessageData object that addMessage queues
            // right after this call, so giftItemData is filled in asynchronously, possibly after
            // the message is already queued.
            adapter.getImageLoader().loadImage(data.giftInfo.receiverName, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, String failReason) {
                    // On failure the parts are built as on success, but with the default gift
                    // drawable decoded from resources. The gift line still gets a name, an icon
                    // and a count.
                    GiftChatItemData itemData = new GiftChatItemData();
                    itemData.addItem(new GiftChatItemData.TextItem().setText(data.giftInfo.giftName).setTextSize(-1));
                    itemData.addItem(new GiftChatItemData.ImageItem().setBitmap(BitmapFactory.decodeResource(rootView.getContext().getResources(), R.drawable.ilive_gift_default)));
                    itemData.addItem(new GiftChatItemData.TextItem().setText(" x" + data.giftInfo.giftNum).setTextSize(-5999));
                    data.giftItemData = itemData;
                    data.timestamp = -5999;
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Builds three parts in order: the gift name text, the loaded bitmap, then "
                    // x" and the count, e.g. " x5" for giftNum 5.
                    GiftChatItemData itemData = new GiftChatItemData();
                    itemData.addItem(new GiftChatItemData.TextItem().setText(data.giftInfo.giftName).setTextSize(-1));
                    itemData.addItem(new GiftChatItemData.ImageItem().setBitmap(loadedImage));
                    itemData.addItem(new GiftChatItemData.TextItem().setText(" x" + data.giftInfo.giftNum).setTextSize(-5999));
                    data.giftItemData = itemData;
                    data.timestamp = -5999;
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

    }

    @Override
    public void addMessage(final ChatMessageData data) {
        if (data == null) {
            adapter.getLogger().i("ChatComponentImpl", "chatViewMessage == null return");
            return;
        }
        // msgType 6 never reaches the chat list; if setAdapter has not created the e-commerce
        // controller yet, the message is dropped.
        if(data.msgType == 6){
            if (ecommerceController != null) {
                ecommerceController.addMessage(data);
            }
            return;
        }

        // Before setAdapter there is no chat controller, and other messages are dropped without
        // the gift image load.
        if (chatViewController == null) {
            return;
        }
        // The image load starts before queueing so its callback can attach giftItemData to the
        // same object.
        if(data.msgType == 2){
            loadGiftImage(data);
        }

        chatViewController.addMessage(data);
    }

    @Override
    public void addOnClickChatItemListener(OnClickChatItemListener listener) {
        clickListeners.add(listener);
    }

    @Override
    public void showUserCard(UIChatUidInfo uidInfo) {
        adapter.getLogger().i("ChatComponentImpl", "sendOnClickItemMessageNormal " + "clickListeners length " + clickListeners.size());
        for (OnClickChatItemListener listener : clickListeners) {
            listener.onChatUserClick(uidInfo);
        }
    }

    @Override
    public void setListFocusable(boolean canFocusable, boolean canFocusableTouchMode) {

    }

    /**
     * The argument is used as a height in pixels and applied to both the chat list and its parent.
     */
    @Override
    public void setMaxMessageCount(final int height) {
        adapter.getLogger().i("ChatComponentImpl", "relayoutChatList  height " + height);
        if (chatListView != null) {
            // 设置聊天列表高度
            LinearLayout.LayoutParams listViewParam = (LinearLayout.LayoutParams) chatListView.getLayoutParams();
            listViewParam.height = height;
            chatListView.setLayoutParams(listViewParam);

            // 设置聊天列表父控件高度，目的是设置底部对齐
            ViewGroup parent = (ViewGroup) (chatListView.getParent());
            LinearLayout.LayoutParams parentParam = (LinearLayout.LayoutParams) parent.getLayoutParams();
            parentParam.height = height;

            parent.setLayoutParams(parentParam);
            chatListView.requestLayout();
        }
    }
}
