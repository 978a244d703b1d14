/*
 * Hosts the winner list fragment full screen. It passes the raffle_id extra to
 * CommonRaffleDialog.newWinnerListFragment and puts the fragment into the raffle_fragment
 * container. Added this way, the fragment does not show as a dialog, so its close button finishes
 * this activity; a failing transaction is only logged.
 */
package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.raffle.widget.raffleenddialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.od.common.commonview.BaseActivity;
import com.tencent.room.R;

public class RaffleWinnerListActivity extends BaseActivity {


  private DialogFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_raffle_list);
    fragment = CommonRaffleDialog.newWinnerListFragment(getIntent().getStringExtra("raffle_id"));
    try {
      FragmentManager manager = getFragmentManager();
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.replace(R.id.raffle_fragment, fragment, "raffle_fragment");
      transaction.commitAllowingStateLoss();
    } catch (Exception e) {
      LogUtil.error("RaffleWinnerListActivity", e.getMessage());
    }
  }
}
