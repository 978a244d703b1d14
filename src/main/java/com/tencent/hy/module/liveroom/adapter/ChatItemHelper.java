package com.tencent.hy.module.liveroom.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.hy.module.room.RoomUser;
import com.tencent.now.R;
import com.tencent.now.app.medal.data.MedalItem;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * Puts the icon in front of a chat line: the sender's medal, or the rank badge of one of the room's
 * top five users (position 1 to 5).
 */
public class ChatItemHelper {
  private static final int[] TOP_USER_ICONS = {R.drawable.top1, R.drawable.top2, R.drawable.top3,
      R.drawable.top4, R.drawable.top5};
  private final RoomContext roomContext;

  public ChatItemHelper(RoomContext roomContext) {
    this.roomContext = roomContext;
  }

  /** The medal at index of the user's medal list, loaded from its face URL. */
  public void bindMedalIcon(final TextView view, RoomUser roomUser, int index) {
    if (roomUser.getMedalInfo() == null || roomUser.getMedalInfo().medalItemList == null
        || roomUser.getMedalInfo().medalItemList.size() <= index) {
      return;
    }
    MedalItem item = roomUser.getMedalInfo().medalItemList.get(index);
    ImageLoader.getInstance().loadImage(item.medalFace, new SimpleImageLoadingListener() {
      @Override
      public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
        setFrontIcon(view, new BitmapDrawable(view.getResources(), bitmap));
      }
    });
  }

  /** The rank badge for position 1 to 5; other positions get none. */
  public void bindTopUserIcon(TextView view, RoomUser roomUser, int index, int position) {
    if (position < 1 || position > TOP_USER_ICONS.length) {
      return;
    }
    setFrontIcon(view, view.getResources().getDrawable(TOP_USER_ICONS[position - 1]));
  }

  /** Rooms of their own type show the user's medal; a unitype live shows no icon. */
  public void bindRoomTypeIcon(TextView view, RoomUser roomUser, int index, boolean isUnitypeLive) {
    if (!isUnitypeLive) {
      bindMedalIcon(view, roomUser, index);
    }
  }

  private void setFrontIcon(TextView view, Drawable icon) {
    int size = (int) view.getTextSize();
    icon.setBounds(0, 0, size, size);
    view.setCompoundDrawables(icon, null, null, null);
  }
}
