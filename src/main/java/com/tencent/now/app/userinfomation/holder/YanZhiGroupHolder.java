package com.tencent.now.app.userinfomation.holder;

import android.app.Activity;
import android.view.View;

/**
 * The yanzhi group block of a user who is live now. The block's layout carries its content; it is
 * shown while the user is live and removed from the list otherwise.
 */
public class YanZhiGroupHolder extends BaseHolder<Object> {

  public YanZhiGroupHolder(long userUid, View itemView, Activity activity) {
    super(userUid, itemView, activity);
  }

  @Override
  public void bindData(Object data) {
    itemView.setVisibility(View.VISIBLE);
  }
}
