/*
 * Shows a gift message in a row with separate views for the speaker's name, the 送出 gift text, the
 * gift icon and the count. createView reuses a recycled view only when its gift_item_type tag
 * holds a GiftItemViewHolder. Otherwise it inflates listitem_gift_msg and caches the four child
 * views in a new holder. Every field is cleared before filling, and tapping the name asks the chat
 * component to show the speaker's user card.
 */
package com.tencent.ilive.uicomponent.chatcomponent.model;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ilive.uicomponent.chatcomponent.ChatComponentImpl;
import com.tencent.ilive.uicomponent.chatcomponent.R;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.GiftChatItemData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

public class GiftChatItem extends PublicScreenItem
{
    public final String logTag = "GiftChatItem";

    public GiftChatItem(ChatMessageData messageData, final ChatComponentImpl chatComponentImpl)
    {
        super(messageData, chatComponentImpl);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if(this == o) {
            return true;
        }else if(o instanceof GiftChatItem){
            ChatMessageData _messageData = ((GiftChatItem) o).messageData;
            if(_messageData != null && messageData != null && _messageData.equals(messageData)){
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the row's child views, found once at inflate time and stored as the view tag so a
     * recycled row skips the lookups.
     */
    public class GiftItemViewHolder
    {
        public TextView nameText;
        public TextView contentText;
        public ImageView iconImage;
        public TextView countText;
    }

    @Override
    public View createView(Context context, View convertView, ViewGroup parent)
    {
        Log.d(logTag, "GiftChatItem getView ");
        GiftItemViewHolder holder = null;
    	
        if (convertView != null) {
            Object tag = convertView.getTag(R.id.gift_item_type);
            // A tag that is missing or of another type means the view came from a different
            // layout, so it is not reused.
            if (tag == null || !(tag instanceof GiftItemViewHolder)) {
                convertView = null;
            } else {
                holder = (GiftItemViewHolder) tag;
            }
        }

        if (convertView == null) {
            adapter.getLogger().e(logTag, "convertView = null, need get new");
            convertView = View.inflate(context, R.layout.listitem_gift_msg, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            holder = new GiftItemViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.msg_name_tw);
            holder.contentText = (TextView) convertView.findViewById(R.id.msg_content_tw);
            holder.iconImage = (ImageView)convertView.findViewById(R.id.gift_icon_iv);
            holder.countText = (TextView)convertView.findViewById(R.id.gift_num_tv);
            convertView.setTag(R.id.gift_item_type, holder);
        }

        if (holder != null) {
            // This listener checks messageData for null before use; when the message has a
            // nickname, the listener set below replaces it.
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.getLogger().i(logTag, "onClick");
                    if (messageData != null) {
                        chatComponent.showUserCard(messageData.speakerInfo.uidInfo);
                    }
                }
            });
        }

        // Clearing every field first keeps a recycled row from showing the previous message when
        // the new one has no nickname or gift data.
        holder.nameText.setText("");
        holder.contentText.setText("");
        holder.iconImage.setImageDrawable(null);
        holder.countText.setText("");

        if (messageData != null && messageData.speakerInfo.nickName != null)
        {
            adapter.getLogger().e(logTag, "do show work");
            holder.nameText.setText(messageData.speakerInfo.nickName.trim());
           
            // This listener reads messageData without its own null check, relying on the nickname
            // check just above having passed.
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatComponent.showUserCard(messageData.speakerInfo.uidInfo);
                }
            });
            // Only three-item gift data is shown, read as name text, image and count text;
            // otherwise only the name appears.
            if( messageData.giftItemData != null && messageData.giftItemData.items.size() == 3) {
            	
            	GiftChatItemData.TextItem giftNameItem = (GiftChatItemData.TextItem) messageData.giftItemData.items.get(0);
            	GiftChatItemData.ImageItem giftImageItem = (GiftChatItemData.ImageItem) messageData.giftItemData.items.get(1);
            	GiftChatItemData.TextItem giftCountItem = (GiftChatItemData.TextItem) messageData.giftItemData.items.get(2);
            	
            	holder.contentText.setText("送出" + giftNameItem.text);
            	
            	BitmapDrawable bitmapDrawable = new BitmapDrawable(giftImageItem.bitmap);
            	holder.iconImage.setImageDrawable(bitmapDrawable);
            	
            	holder.countText.setText(giftCountItem.text);
            	// The count item's textSize field is used as the text colour.
            	holder.countText.setTextColor(giftCountItem.textSize);
            }

        }
        
        
        return convertView;
    }
}
