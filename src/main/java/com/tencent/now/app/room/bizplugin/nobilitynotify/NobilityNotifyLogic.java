/*
 * Drives a scrolling notice strip for nobility and system notices by binding a
 * NobilityAndSysNoticeScrollControl to the layout's ScrollMsgView. Setup, including super.init,
 * happens only when the room context and its roomContextNew are present. Otherwise scrollControl
 * stays null and the pause, release, show and hide methods skip it.
 */
package com.tencent.now.app.room.bizplugin.nobilitynotify;

import android.content.Context;
import android.view.View;

import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.NobilityAndSysNoticeScrollControl;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.widget.ScrollMsgView;
import com.tencent.room.R;

public class NobilityNotifyLogic
  extends BaseRoomLogic
{
  private NobilityAndSysNoticeScrollControl scrollControl;

  @Override
  public void init(Context context, RoomContext roomContext)
  {
    if ((roomContext != null) && (roomContext.roomContextNew != null))
    {
      super.init(context, roomContext);
      this.scrollControl = new NobilityAndSysNoticeScrollControl(getActivity());
      this.scrollControl.bindScrollMsgView((ScrollMsgView)findView(R.id.falr_notify_smv));
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Pausing clears the pending messages instead of holding them for resume.
    if (this.scrollControl != null) {
      this.scrollControl.clearMessages();
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void release()
  {
    // The base logic is released before the scroll control is released.
    super.release();
    if (this.scrollControl != null) {
      this.scrollControl.release();
    }
  }

  public void showScroll()
  {
    if (this.scrollControl != null) {
      this.scrollControl.setVisibility(View.VISIBLE);
    }
  }

  public void hideScroll()
  {
    if (this.scrollControl != null) {
      this.scrollControl.setVisibility(View.INVISIBLE);
    }
  }
}
