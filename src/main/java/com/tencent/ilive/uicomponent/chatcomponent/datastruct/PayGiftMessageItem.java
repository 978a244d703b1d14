/*
 * Builds the chat row for a gift message: it inflates or reuses a row layout, shows the sender's
 * shortened nickname, and composes a gift description whose gift slot gets an icon span. Named
 * gifts get their icon from the adapter's image loader, and unnamed gifts use the bundled default
 * drawable. setGiftImageSpan uses a WeakReference and the sender TextView's plain tag to check
 * that the view still shows this item, then attaches the span, sets the text and stores the
 * spannable on the message_item_tag. createView clears that tag before loading and reads it right
 * after, so only a span attached before then is cached in renderedText for later binds.
 */
package com.tencent.ilive.uicomponent.chatcomponent.datastruct;

import com.tencent.now.widget.CircleImageView;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.CenterIconImageSpan;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.falco.base.libapi.imageloader.ImageLoadingListener;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.chatcomponent.R;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.ChatLinkMovementMethod;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

import java.lang.ref.WeakReference;

public class PayGiftMessageItem extends PublicScreenItem {
  /**
   * The finished spannable with its icon. When non-null, later binds set it directly instead of
   * rebuilding the text and reloading the icon.
   */
  public SpannableString renderedText;

  protected PayGiftMessageItem() {
    super(null, null);
  }

  /**
   * Two items are equal only when both hold non-null message data that are equal by
   * ChatMessageData.equals. An item with null data equals only itself.
   */
  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (this == o) {
      return true;
    }
    if (o instanceof PayGiftMessageItem) {
      ChatMessageData msg = ((PayGiftMessageItem)o).messageData;
      if (msg != null && messageData != null && msg.equals(messageData)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public View createView(final Context context, View convertView, ViewGroup parentView) {
    // Reuse the view
    View msgItem = convertView;
    Integer msgType = null;
    // A recycled row is kept only when its tag_item_type tag matches this item's message type. An
    // untagged row or another type's row is dropped, and a fresh layout is inflated.
    if (msgItem == null || (msgType = (Integer) msgItem.getTag(R.id.tag_item_type)) == null || msgType != getMessageType()) {
      msgItem = null;
    }
    if (msgItem == null) {
      adapter.getLogger().e("PayGiftMessageItem","convertView = null, need get new");
      msgItem = View.inflate(context, R.layout.chat_msg_paygift_item, null);
      msgItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
      // Tagging the new row lets later binds of the same type reuse it.
      msgItem.setTag(R.id.tag_item_type, getMessageType());
    }
    final ChatMessageData message = messageData;
    if (message == null) {
      adapter.getLogger().e("PayGiftMessageItem","message is null");
      return msgItem;
    }
    // needsRender is false from here on, so the cache check below depends only on whether
    // renderedText is set.
    needsRender = false;
    String text = message.speakerInfo.nickName;
    TextView contentTw = (TextView) msgItem.findViewById(R.id.sender);
    // The item itself becomes the plain tag, and setGiftImageSpan compares against it. An image
    // that arrives after the row was rebound to another item is then dropped.
    contentTw.setTag(this);
    text = null != text ? text.trim() : "";
    // A name over five characters keeps its first four plus "...", so "abcdefg" becomes "abcd...".
    // A null name becomes "".
    if (text.length() > 5) {
      text = text.substring(0, 4) + "...";
    }
    final String displayName = text;
    ChatMessageData.GiftInfo gift = messageData.giftInfo;
    // Without gift info the row shows only the name and fixed placeholder text, with no click span
    // or icon.
    if (gift == null) {
      adapter.getLogger().e("PayGiftMessageItem","message!=null, gift info is null");
      contentTw.setText(new StringBuffer(text)
              .append("：送出 礼物 "));
      return msgItem;
    }
    contentTw.setHighlightColor(Color.TRANSPARENT);
    contentTw.setMovementMethod(ChatLinkMovementMethod.getInstance());
    boolean isGiftToOther = true;
    // A negative index marks "no icon slot"; setGiftImageSpan then places the icon on the last
    // character.
    int imageEndIndex = -10000;
    if (!needsRender && renderedText != null) {  //设置过更新内容就不再更新了
      contentTw.setText(renderedText);
      return msgItem;
    }

    {
      // A separate name TextView shows the shortened name in translucent white.
      TextView userameTw = (TextView) msgItem.findViewById(R.id.gift_msg_name_tw);
      userameTw.setText(displayName);
      userameTw.setTextColor(0xCCFFFFFF);
    }
    // This padded name stays in the sender view until an icon span is attached, which replaces it
    // with the gift description.
    contentTw.setText(" " + displayName + " ");
    StringBuilder giftDes = new StringBuilder();
    // senderId 0 or the anchor's own id takes the "送出" branch. Any other id names senderName in
    // the text.
    if(messageData.giftInfo.senderId != adapter.getAnchorId() && messageData.giftInfo.senderId != 0){
      isGiftToOther = true;
      giftDes.append("给 ").append(messageData.giftInfo.senderName).append("  送了");

      if (!TextUtils.isEmpty(gift.giftName)) {
        giftDes.append(" x").append(messageData.giftInfo.giftNum).append("个");
        giftDes.append(" ");
        // The description ends with a space after "个", and the index points at it. For giftNum 3
        // the text ends in " x3个 " and the icon replaces that final space.
        imageEndIndex = giftDes.length() - 1;
      } else {
        giftDes.append("礼物");
      }
    }else {
      giftDes.append("  送出 ");

      if (!TextUtils.isEmpty(gift.giftName)) {
        giftDes.append(" x").append(messageData.giftInfo.giftNum).append("个");
        giftDes.append(gift.giftName);
        // The index lands on the last character of the gift name. setGiftImageSpan uses the same
        // position whether or not it is a space, so the icon covers the text's final character.
        imageEndIndex = giftDes.length() - 1;
      } else {
        giftDes.append("礼物");
      }
      isGiftToOther = false;
    }
    text = giftDes.toString();

    if (isGiftToOther) {
      text.indexOf(messageData.giftInfo.senderName);
    }
    SpannableString recSSString = new SpannableString(text);

      // Tapping opens the speaker's user card. updateDrawState drops the default link underline.
      ClickableSpan senderClickSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
          paint.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
          Activity ctx = adapter.getActivityLifeService().getTopActivity();

          // When the top activity is landscape, the tap does nothing.
          if ((ctx != null) && (ctx.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
            // 横屏时禁用显示用户资料卡
            return;
          }

          //点击用户名
          if (messageData.speakerInfo.uidInfo.uid != 0) {
              // The card needs a FragmentActivity and a nonzero uid. It is not shown again while a
              // "mini_user_info_dialog" fragment is already present, so two cards never stack.
              if (ctx != null && (ctx instanceof FragmentActivity)) {
                FragmentManager supportFragmentManager = ((FragmentActivity) ctx).getSupportFragmentManager();
                final Fragment fragment = supportFragmentManager.findFragmentByTag("mini_user_info_dialog");
                if (fragment != null) {
                  return;
                }

                chatComponent.showUserCard(messageData.speakerInfo.uidInfo); // 弹出小资料卡
              }
          }

        }
      };
      // The click span covers the whole description, so a tap anywhere on it opens the card.
      recSSString.setSpan(senderClickSpan, 0, recSSString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    final int finalImageEnd = imageEndIndex + (recSSString.length() - recSSString.length());
    // The weak reference lets a late image callback reach the view without keeping a discarded row
    // alive.
    final WeakReference<TextView> txv = new WeakReference<>(contentTw);
    // A text an earlier item's late load left on the tag must not be taken as this item's.
    contentTw.setTag(R.id.message_item_tag, null);

    {
      if (!TextUtils.isEmpty(gift.giftName)) { //礼物名称
        loadGiftLogo(txv, finalImageEnd, messageData.giftInfo, recSSString);
      } else {
        // An unnamed gift decodes the default bitmap and attaches it before this call returns, so
        // its result is always cached below.
        setGiftImageSpan(txv, finalImageEnd, recSSString, BitmapFactory.decodeResource(context.getResources(), R.drawable.ilive_gift_default));
      }
    }

    // The tag holds the spannable only if the icon was attached before this point. Otherwise
    // renderedText stays null and the next bind rebuilds. The tag is cleared again so a later bind
    // cannot mistake this value for its own.
    renderedText = (SpannableString) contentTw.getTag(R.id.message_item_tag);
    contentTw.setTag(R.id.message_item_tag, null);

    CircleImageView messageHeaderIv = (CircleImageView) msgItem.findViewById(R.id.msg_face);
    {
      // Gift rows never show the avatar.
      messageHeaderIv.setVisibility(View.GONE);
    }
    return msgItem;
  }


  /**
   * Loads the icon from gift.receiverName. The default gift drawable shows while loading. Failure,
   * cancellation and a null bitmap all fall back to the default drawable, so the span always gets
   * an icon while the row still shows this item.
   */
  public final void loadGiftLogo(final WeakReference<TextView> reference, final int index, ChatMessageData.GiftInfo gift, final SpannableString spannableString) {
    // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4. The default drawable covers both
    // the loading and the failure states.
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .setImageLoadingResId(R.drawable.ilive_gift_default)
            .setImageFailResId(R.drawable.ilive_gift_default)
            .setCacheInMemory(true)
            .setCacheOnDisk(true)
            .setResetViewBeforeLoading(false)
            .setBitmapConfig(Bitmap.Config.RGB_565)
            .setDisplayer(new FadeInBitmapDisplayer(300))
            .build();
    // No target view is passed, so the listener callbacks do all the attaching.
    adapter.getImageLoader().loadImage(gift.receiverName, options, new ImageLoadingListener() {
      @Override
      public void onLoadingStarted(String imageUri, View view) {
      }

      @Override
      public void onLoadingFailed(String imageUri, View view, String failReason) {
        setDefaultGiftImageSpan(reference, index, spannableString);
        adapter.getLogger().i("loadGiftLogo", "onLoadingFailed:%s", failReason);
      }

      @Override
      public void onLoadingCancelled(String imageUri, View view) {
        setDefaultGiftImageSpan(reference, index, spannableString);
        adapter.getLogger().i("loadGiftLogo", "onLoadingCancelled");
      }

      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
          setGiftImageSpan(reference, index, spannableString, loadedImage);
        } else {
          setDefaultGiftImageSpan(reference, index, spannableString);
          adapter.getLogger().i("loadGiftLogo", "bitmap is null");
        }
      }
    });
  }

  /**
   * Scales the bitmap to 20dp tall and wraps it in a CenterIconImageSpan. It then replaces one
   * character of the spannable with the icon, stores the spannable on the message_item_tag and
   * shows it.
   */
  public final void setGiftImageSpan(WeakReference<TextView> reference, int index, SpannableString spannableString, Bitmap bitmap) {
    // The TextView may be gone or showing another message by the time the image arrives.
    // Nothing is attached then.
    TextView textView = reference.get();
    if (textView == null || textView.getTag() != this) {
      return;
    }
    Drawable drawable = new BitmapDrawable(bitmap);
    int size = UIUtil.dpToPx(textView.getContext(), 20);
    // Keep the bitmap's aspect ratio at the given height
    drawable.setBounds(0, 0, bitmap.getWidth() * size / bitmap.getHeight(), size);
    CenterIconImageSpan imageSpan = new CenterIconImageSpan(drawable);
    // The given index is used only when it is in range and holds a space. Any other index, such as
    // -10000, moves the span onto the last character.
    if (index >= 0 && index < spannableString.length() && ' ' == spannableString.charAt(index)) {
      spannableString.setSpan(imageSpan, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    } else {
      spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    // The tag is set before the text so createView can read back the finished spannable.
    if (null != reference.get()) {
      reference.get().setTag(R.id.message_item_tag, spannableString);
      reference.get().setText(spannableString);
    }
  }

  /**
   * Decodes the default drawable with the view's resources. Nothing happens once the view has been
   * collected.
   */
  private void setDefaultGiftImageSpan(WeakReference<TextView> reference, int index, SpannableString spannableString) {
    TextView textView = reference.get();
    if (textView != null) {
      setGiftImageSpan(reference, index, spannableString, BitmapFactory.decodeResource(textView.getContext().getResources(), R.drawable.ilive_gift_default));
    }
  }

}
