package com.tencent.now.app.privatemessage.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.tencent.component.core.log.LogUtil;

/**
 * Opens the private-message screens: the recent-chat list (a page of the main screen, or a dialog
 * over a room) and a chat. isLiving is whether the recent list was opened by the anchor of the room.
 */
public class PMFragmentHelper {
  private static final String TAG = "PMFragmentHelper";
  private static final PMFragmentHelper INSTANCE = new PMFragmentHelper();

  public static boolean isLiving;

  public static PMFragmentHelper getInstance() {
    return INSTANCE;
  }

  /** The recent-chat list as a page of the main screen. */
  public PMMainFragment createFragment(Bundle args) {
    PMMainFragment fragment = new PMMainFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /** The recent-chat list as a dialog, tagged dialog_recent_fragment. */
  public void showRecentFragment(boolean asDialog, FragmentManager fm, Bundle args) {
    isLiving = args.getBoolean("isLiving", false);
    PMMainFragment fragment = createFragment(args);
    fragment.setShowsDialog(asDialog);
    show(fragment, fm, "dialog_recent_fragment");
  }

  /** The chat with friend_id as a dialog, or the recent-chat list when no friend is given. */
  public void showPMFragment(boolean asDialog, FragmentManager fm, Bundle args) {
    if (args.getLong("friend_id", 0) == 0) {
      showRecentFragment(asDialog, fm, args);
      return;
    }
    PMChatFragment fragment = new PMChatFragment();
    fragment.setArguments(args);
    fragment.setShowsDialog(asDialog);
    show(fragment, fm, "chat_fragment");
  }

  private static void show(PMBaseFragment fragment, FragmentManager fm, String tag) {
    // Showing after the activity saved its state throws; the screen is then not opened.
    try {
      fragment.show(fm, tag);
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
  }
}
