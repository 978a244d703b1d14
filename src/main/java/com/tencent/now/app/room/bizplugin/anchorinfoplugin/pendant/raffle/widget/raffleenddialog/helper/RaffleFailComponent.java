/*
 * Shows the panel for viewers who did not win; only the layout and the base close button are used.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper;

import android.app.DialogFragment;
import android.support.annotation.NonNull;
import android.view.View;

import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.raffle.RaffleProto;
import com.tencent.room.R;

public class RaffleFailComponent extends RaffleComponent {

  public RaffleFailComponent(DialogFragment fragment, RoomContext roomContext) {
    super(fragment, roomContext);
  }

  @Override public int getLayoutId() {
    return R.layout.dialog_raffle_fail;
  }

  @Override void bindViews(View v) {
    super.bindViews(v);
  }

  /**
   * This panel has no stat-dependent content, so the call does nothing.
   */
  @Override public void bindStat(@NonNull RaffleProto.RaffleStat stat) {
  }

  @Override public void onDestroy() {
  }
}
