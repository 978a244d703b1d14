/*
 * Shows the anchor's panel after a raffle, with the formatted number of participating users, the
 * number of messages, and a count label built by RaffleDataMgr. bindViews looks up the three
 * TextViews, and bindStat writes into them, so it has to follow createView.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.helper;

import android.app.DialogFragment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.tencent.hy.common.utils.StringUtil;
import com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog.RaffleDataMgr;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.raffle.RaffleProto;
import com.tencent.room.R;

public class RaffleEndComponent extends RaffleComponent {

  private TextView attendNumText;
  private TextView danmakuNumText;
  private TextView numWordingText;

  public RaffleEndComponent(DialogFragment fragment, RoomContext roomContext) {
    super(fragment, roomContext);
  }

  @Override public int getLayoutId() {
    return R.layout.dialog_raffle_finish;
  }

  @Override public void onDestroy() {
  }

  @Override void bindViews(View v) {
    super.bindViews(v);
    attendNumText = (TextView) v.findViewById(R.id.attend_num_tv);
    danmakuNumText = (TextView) v.findViewById(R.id.danmaku_num_tv);
    numWordingText = (TextView) v.findViewById(R.id.num_wording_tv);
  }

  /**
   * Uses the TextViews set in bindViews; calling this before createView would hit null fields.
   */
  @Override public void bindStat(@NonNull RaffleProto.RaffleStat stat) {
    attendNumText.setText(StringUtil.formatNumber(stat.user_num.get()));
    danmakuNumText.setText(StringUtil.formatNumber(stat.msg_num.get()));
    numWordingText.setText(RaffleDataMgr.buildCountLabel(stat));
  }
}
