/*
 * Builds the chat row that announces a user entering the room. getView reuses the passed view only
 * when its type tag equals this item's type; otherwise it inflates the layout and tags the new
 * view so a later call can reuse it. The row text is the prefix from getPrefix(nameTag) followed
 * by formatEnterText's output, and only the prefix and name carry the click span and colour. On
 * every call the label container is hidden and its click listener cleared. setMessage sets
 * needsInit before handing the message to the base class.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.ChatLinkMovementMethod;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.LongWordBreaker;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.ChatViewMessage;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.PublicScreenItem;

public class UserEnterMessageItem extends BaseMessageItem {

    public UserEnterMessageItem() {
        // Passes 4 as the item type; getView compares getItemType() against each reused view's tag
        // to decide whether that view can be reused.
        super(4);
    }

    @Override
    public void setMessage(ChatViewMessage message) {
        // Any newly assigned message marks the item for re-initialisation.
        needsInit = true;
        super.setMessage(message);
    }

    @Override
    public View getView(Context context, View reusableView, ViewGroup parent) {
        final View rootView;

        if (reusableView !=null){
            Integer type = (Integer) reusableView.getTag(R.id.tag_item_type);
            // A view that has no type tag, or a tag for another item type, is not reused, so the
            // layout is inflated again.
            if ( type !=null && type ==getItemType()){
                rootView = reusableView;
            }else {
                rootView = null;
            }
        }else {
            rootView = null;
        }

        View enterRoomView;
        if (rootView == null) {
            enterRoomView = View.inflate(context, R.layout.listitem_user_enter_room_msg, null);
            // These are list-style layout params, sized to wrap the content in both directions.
            enterRoomView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            enterRoomView.setTag(R.id.tag_item_type,getItemType());
        }else {
            enterRoomView = rootView;
        }


        //设置文字格式（有前景色，文字样式）
        TextView contentTw = (TextView) enterRoomView.findViewById(R.id.msg_content_tw);
        // Alpha 0xCC is 204 of 255, about 80% opaque white.
        contentTw.setTextColor(0xCCFFFFFF);
        contentTw.setTypeface(null, Typeface.BOLD);
        contentTw.setShadowLayer(1, 0, 0.5f, 0x80000000);

        // Needs a speaker whose nickname is not null, because trim is called on it directly.
        final String name = message.getSpeaker().getNickName();
        String userName = name.trim();

        userName = LongWordBreaker.identity(userName);

        contentTw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        final String nickName;
        // For an empty trimmed name the text is cleared, so a reused row does not keep the text it
        // showed before.
        if (!TextUtils.isEmpty(userName)) {
            String nickNameStr = getPrefix(nameTag);
            // nickName holds the whole entry sentence, including the suffix, not only the name.
            nickName = formatEnterText(userName);

            SpannableString spannableStr = new SpannableString(nickNameStr + nickName);

            // The span ends after the name inside the second part, not after its suffix. With an
            // empty prefix and userName "Bob" (3), it covers 0–3 of "Bob 来了".
            spannableStr.setSpan(new PublicScreenItem.NoLineClickSpan(message, userName),
                    0, nickNameStr.length() + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            spannableStr.setSpan(new ForegroundColorSpan(0xCCFFFFFF), 0, nickNameStr.length() + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Click spans respond to taps only with a link movement method; long-click is turned
            // off so a long press does not select the text.
            contentTw.setMovementMethod(ChatLinkMovementMethod.getInstance());
            contentTw.setLongClickable(false);

            contentTw.setText(spannableStr);
        } else {
            contentTw.setText("");
        }
        View labelContainer = enterRoomView.findViewById(R.id.msg_label_container);
        ImageView msgQqLabelTw = (ImageView) enterRoomView.findViewById(R.id.msg_qq_label_iv);
        TextView msgUserLabelTw = (TextView) enterRoomView.findViewById(R.id.msg_user_label_tv);
        msgUserLabelTw.setTypeface(null, Typeface.BOLD);
        msgUserLabelTw.setShadowLayer(1, 0, 0.5f, 0x80000000);
        // The listener is cleared and the label hidden on every call, so a reused row never keeps
        // a label from an earlier message.
        labelContainer.setOnClickListener(null);
        labelContainer.setVisibility(View.GONE);

        return enterRoomView;
    }

    public final String formatEnterText(String nickName) {
        // A null or empty badge gives "Bob 来了"; a badgeText of "X" gives "Bob 从X来了".
        if(TextUtils.isEmpty(message.getSpeaker().badgeText)){
            return nickName + " 来了";
        } else {
            return nickName + " 从" + message.getSpeaker().badgeText + "来了";
        }
    }
}
