/*
 * Every public newInstance overload ends in the private one, which stores the uid, room id,
 * page-button flag and preset nickname in the arguments bundle. onCreateView builds the card in
 * code from those arguments and shows the preset name at once. It then queries the user's info and
 * replaces the name and avatar when the answer arrives. The page button opens the user's page and
 * then closes the card, while the chat button closes the card and then opens a private chat in the
 * fragment's manager.
 */
package com.tencent.now.app.userinfomation.userminicard;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.User;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.privatemessage.fragment.PMFragmentHelper;
import com.tencent.now.app.userinfomation.UserInformationHelper;
import com.tencent.now.app.userinfomation.data.UserCardConfig;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.List;

/**
 * A user's mini card over a room or a web page: avatar and name, a button to the user's page
 * (unless the card config hides it) and, for another user, a button to a private chat with them.
 */
public class NewMiniUserInfoDialog extends DialogFragment {
  private static final String KEY_UID = "uid";
  private static final String KEY_ROOM_ID = "room_id";
  private static final String KEY_SHOW_PAGE_BTN = "show_user_page_btn";
  private static final String KEY_NICK_NAME = "nick_name";

  private TextView nickView;
  private ImageView avatarView;

  public static NewMiniUserInfoDialog newInstance(long uid, RoomContext roomContext) {
    return newInstance(uid, roomContext, new UserCardConfig());
  }

  /**
   * The card is built from a default UserCardConfig, so it shows the page button and starts with
   * no name until the query answers.
   */
  public static NewMiniUserInfoDialog newInstance(long uid, RoomContext roomContext,
                                                  boolean cardMode, int source) {
    return newInstance(uid, roomContext, new UserCardConfig());
  }

  public static NewMiniUserInfoDialog newInstance(long uid, RoomContext roomContext,
                                                  UserCardConfig config) {
    // Without a room context the room id is 0, and the info query and the chat arguments then
    // receive 0.
    return newInstance(uid, roomContext == null ? 0 : roomContext.getMainRoomId(), config);
  }

  /** A card outside a room (from a web page). */
  public static NewMiniUserInfoDialog newInstance(long uid, long roomId, long anchorUid, int source,
                                                  boolean cardMode) {
    // A default UserCardConfig is used here as well, so this card also has the page button and no
    // preset name.
    return newInstance(uid, roomId, new UserCardConfig());
  }

  private static NewMiniUserInfoDialog newInstance(long uid, long roomId, UserCardConfig config) {
    Bundle args = new Bundle();
    args.putLong(KEY_UID, uid);
    args.putLong(KEY_ROOM_ID, roomId);
    // Only the page-button flag and the nickname are taken from the config. A recreated card is
    // rebuilt from these arguments.
    args.putBoolean(KEY_SHOW_PAGE_BTN, config.isShowUserPageBtn);
    args.putString(KEY_NICK_NAME, config.nickName);
    NewMiniUserInfoDialog dialog = new NewMiniUserInfoDialog();
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final long uid = getArguments().getLong(KEY_UID);
    LinearLayout root = new LinearLayout(inflater.getContext());
    root.setOrientation(LinearLayout.VERTICAL);
    root.setGravity(Gravity.CENTER_HORIZONTAL);
    int avatarSize = DeviceManager.dip2px(inflater.getContext(), 64);
    avatarView = new ImageView(inflater.getContext());
    // The default head is set as the background, so it shows until ImageLoader puts the loaded
    // avatar over it.
    avatarView.setBackgroundResource(R.drawable.default_head_img);
    root.addView(avatarView, new LinearLayout.LayoutParams(avatarSize, avatarSize));
    nickView = new TextView(inflater.getContext());
    nickView.setGravity(Gravity.CENTER_HORIZONTAL);
    nickView.setText(getArguments().getString(KEY_NICK_NAME));
    root.addView(nickView);
    if (getArguments().getBoolean(KEY_SHOW_PAGE_BTN)) {
      Button pageButton = new Button(inflater.getContext());
      pageButton.setText("主页");
      pageButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseUserCenterActivity.show(getActivity(), uid);
          dismissAllowingStateLoss();
        }
      });
      root.addView(pageButton);
    }
    // The card has no chat button when it shows the signed-in user.
    if (uid != Account.getUid()) {
      Button chatButton = new Button(inflater.getContext());
      chatButton.setText("私信");
      chatButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Bundle args = new Bundle();
          args.putLong("friend_id", uid);
          // The name passed is whatever the name view shows at the tap. That is the preset name,
          // or the loaded nickname once the query has answered.
          args.putString("friend_name", nickView.getText().toString());
          args.putLong("roomid", getArguments().getLong(KEY_ROOM_ID));
          dismissAllowingStateLoss();
          PMFragmentHelper.getInstance().showPMFragment(true, getFragmentManager(), args);
        }
      });
      root.addView(chatButton);
    }
    // The query starts after the preset name is set, so a loaded nickname overwrites the preset
    // one.
    UserInformationHelper.queryUserInfo(null, new UserInformationHelper.UserInfoListener() {
      @Override
      public void onUserInfoResult(int result, List<User> users) {
        // The answer may arrive after the card has been closed, and isAdded then keeps the views
        // untouched. Only the first user in the list is used.
        if (result == 0 && users != null && !users.isEmpty() && isAdded()) {
          User user = users.get(0);
          nickView.setText(user.getNickName());
          ImageLoader.getInstance().displayImage(user.getHeadUrl(), avatarView);
        }
      }
    }, getArguments().getLong(KEY_ROOM_ID), 0, true, uid);
    return root;
  }

  /** The card spans the screen's width, its views centred in it. */
  @Override
  public void onStart() {
    super.onStart();
    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }
}
