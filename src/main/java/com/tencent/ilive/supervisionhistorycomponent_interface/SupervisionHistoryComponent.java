/*
 * UI entry point: setSupervisionAdapter hands in the host adapter, and show displays the history
 * in a FragmentActivity, in landscape or portrait.
 */
package com.tencent.ilive.supervisionhistorycomponent_interface;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.uicomponent.UIOuter;

public interface SupervisionHistoryComponent extends UIOuter {

     public void setSupervisionAdapter(SupervisionHistoryAdapter adapter);
     public void show(FragmentActivity context, boolean landscape);
}
