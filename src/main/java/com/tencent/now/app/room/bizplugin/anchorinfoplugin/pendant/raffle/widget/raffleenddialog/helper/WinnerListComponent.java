/*
 * Fills the winner-list view of the raffle dialog: bindViews looks up the winner grid and the
 * award text after the base class binds its own views, and bindStat writes the award text and,
 * when the stat carries an extended result, that result's winners into the grid. bindViews must
 * run before bindStat.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper;

import android.app.DialogFragment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.RaffleDataMgr;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.WinnerGridView;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.raffle.RaffleProto;
import com.tencent.room.R;

/**
 * The winner list of a drawn raffle: its awards and the grid of winners.
 */
public class WinnerListComponent extends RaffleComponent {

  private WinnerGridView winnerGrid;
  private TextView awardText;

  public WinnerListComponent(DialogFragment fragment, RoomContext roomContext) {
    super(fragment, roomContext);
  }

  @Override public int getLayoutId() {
    return R.layout.layout_raffle_winner_list;
  }

  @Override void bindViews(View v) {
    super.bindViews(v);
    winnerGrid = (WinnerGridView) v.findViewById(R.id.winner_gv);
    awardText = (TextView) v.findViewById(R.id.raffle_gift_name);
  }

  @Override public void bindStat(@NonNull RaffleProto.RaffleStat stat) {
    awardText.setText(RaffleDataMgr.buildAwardText(stat));
    RaffleProto.ExtRaffleResult result = RaffleDataMgr.getExtResult(stat);
    // When getExtResult gives null, the grid keeps whatever data it already had.
    if (result != null) {
      winnerGrid.setData(result.winner.get());
    }
  }

  @Override public void onDestroy() {
  }
}
