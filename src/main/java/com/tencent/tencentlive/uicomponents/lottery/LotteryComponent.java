/*
 * Contract for the lottery feature. init supplies the context and adapter first; the two show
 * methods then open the setup and detail dialogs, and activity results are forwarded through
 * onActivityResult.
 */
package com.tencent.tencentlive.uicomponents.lottery;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.uicomponent.UIOuter;

import java.util.Map;

public interface LotteryComponent extends UIOuter{

    void init(Context context, LotteryComponentAdapter adapter);
    void showLotteryDialog(FragmentActivity fragmentActivity);
    void showLotteryDetailDialog(FragmentActivity fragmentActivity, Map<String, String> params);
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
