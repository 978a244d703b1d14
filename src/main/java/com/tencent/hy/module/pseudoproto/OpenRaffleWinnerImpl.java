/*
 * Shows the winner list for the raffle named by the "raffle_id" parameter. When the top activity
 * is a room, the list appears as a dialog over it; otherwise a standalone winner-list activity is
 * started in a new task with the id as an extra. An empty or missing id does nothing, yet the
 * method still returns true.
 */
package com.tencent.hy.module.pseudoproto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.CommonRaffleDialog;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.RaffleWinnerListActivity;
import com.tencent.now.app.videoroom.RoomActivity;

import java.util.Map;

public class OpenRaffleWinnerImpl
  implements Processor
{
  public OpenRaffleWinnerImpl() {}
  
  @Override
  public boolean process(Map<String, String> map, Bundle bundle)
  {
    String raffleId = map.get("raffle_id");
    if (!TextUtils.isEmpty(raffleId))
    {
      Activity activity = null;
      try
      {
        // A lookup failure leaves activity null, so the standalone activity path is taken.
        activity = AppRuntime.getActivityMgr().getTopActivity();
      }
      catch (Exception e)
      {
        LogUtil.error("OpenRaffleWinnerImpl", "get top activity error.");
      }
      if ((activity instanceof RoomActivity))
      {
        // The dialog is shown through the room activity's platform fragment manager, not the
        // support one.
        CommonRaffleDialog.showWinnerListById(activity.getFragmentManager(), raffleId);
      }
      else
      {
        Intent intent = new Intent(AppRuntime.getContext(), RaffleWinnerListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("raffle_id", raffleId);
        AppRuntime.getContext().startActivity(intent);
      }
    }
    return true;
  }
}
