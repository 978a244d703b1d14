/*
 * Fills the running-raffle view of the raffle dialog: getLayoutId names the layout, bindViews
 * looks up its five text views after the base class binds its own, and bindStat writes one
 * RaffleStat into them. bindStat uses the fields that bindViews sets, so bindViews must run first,
 * with a view inflated from that layout.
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

/**
 * A raffle still running: what it gives, what it asks, and how many take part so far.
 */
public class RafflingComponent extends RaffleComponent {

  private TextView awardText;
  private TextView ruleText;
  private TextView attendNumText;
  private TextView danmakuNumText;
  private TextView numWordingText;

  public RafflingComponent(DialogFragment fragment, RoomContext roomContext) {
    super(fragment, roomContext);
  }

  @Override public int getLayoutId() {
    return R.layout.layout_raffling;
  }

  /**
   * The base class binds its views first, then this layout's text views are looked up.
   */
  @Override void bindViews(View v) {
    super.bindViews(v);
    awardText = (TextView) v.findViewById(R.id.raffle_gift_name);
    ruleText = (TextView) v.findViewById(R.id.raffle_rule_info);
    attendNumText = (TextView) v.findViewById(R.id.attend_num_tv);
    danmakuNumText = (TextView) v.findViewById(R.id.danmaku_num_tv);
    numWordingText = (TextView) v.findViewById(R.id.num_wording_tv);
  }

  @Override public void bindStat(@NonNull RaffleProto.RaffleStat stat) {
    awardText.setText(RaffleDataMgr.buildAwardText(stat));
    ruleText.setText(RaffleDataMgr.buildRuleText(stat));
    // Both counts go through StringUtil.formatNumber before they are shown; the label beside them
    // comes from RaffleDataMgr.buildCountLabel.
    attendNumText.setText(StringUtil.formatNumber(stat.user_num.get()));
    danmakuNumText.setText(StringUtil.formatNumber(stat.msg_num.get()));
    numWordingText.setText(RaffleDataMgr.buildCountLabel(stat));
  }

  @Override public void onDestroy() {
  }
}
