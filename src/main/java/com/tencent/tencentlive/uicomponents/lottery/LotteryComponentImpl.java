/*
 * Opens the lottery setup page in a half-size web dialog, and opens the lottery detail dialog,
 * after checking the network and reading the orientation from the adapter. init must run first,
 * since both show methods read the stored context and adapter. The setup dialog is kept and reused
 * while it exists, and cleared on dismiss or destroy. Activity results with the two listed request
 * codes go to the cover photo tool.
 */
package com.tencent.tencentlive.uicomponents.lottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.NetworkUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilivesdk.webcomponent.dialog.HalfSizeWebviewDialog;
import com.tencent.tencentlive.uicomponents.coverphototool.CoverPhotoTool;
import com.tencent.tencentlive.uicomponents.lottery.ui.LotteryDetailDialog;
import com.tencent.tencentlive.uicomponents.lottery.ui.LotteryDialog;

import java.util.Map;

public class LotteryComponentImpl extends UIBaseComponent implements LotteryComponent{

    /**
     * Non-null only while a setup dialog exists.
     */
    public LotteryDialog lotteryDialog;
    public Context context;
    public LotteryComponentAdapter adapter;

    @Override
    public void init(Context context, LotteryComponentAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public void showLotteryDialog(FragmentActivity fragmentActivity) {

        // With no network a toast is shown and nothing opens.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            adapter.getToast().showToast("网络异常", 1);
            return;
        }


        // The program id from the adapter is appended to the page query.
        String url = "https://ilive.qq.com/h5/lottery/setting.html?program_id=" + adapter.getProgramId();
        adapter.getLogger().i("LotteryComponentImpl", "showLotteryDialog url = " + url);

        Bundle bundle = new Bundle();
        bundle.putBoolean("showTitleBar", false);
        bundle.putString("url", url);
        bundle.putFloat("dimAmount", 0.0f);

        bundle.putBoolean("isLandscape", adapter.isLandscape());


        // Portrait fixes the height at 500dp and landscape the width at 375dp; each case sets only
        // one of the two keys.
        if (!adapter.isLandscape()) {
            bundle.putInt("height", UIUtil.dpToPx(fragmentActivity, 500.0f));
        } else {
            bundle.putInt("width", UIUtil.dpToPx(fragmentActivity, 375.0f));
        }


        // A new dialog is built only when none is held, and the dismiss listener nulls the field
        // so the next call builds a fresh one; each call replaces the arguments either way.
        if (lotteryDialog == null) {
            lotteryDialog = new LotteryDialog(this, adapter);
            lotteryDialog.setOnDismissListener(new HalfSizeWebviewDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lotteryDialog = null;
                }
            });
        }
        lotteryDialog.setArguments(bundle);
        lotteryDialog.show(fragmentActivity.getSupportFragmentManager(),"LotteryDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 101 and 102 are forwarded, and only when a CoverPhotoTool instance
        // exists.
        if (requestCode == 101 || requestCode == 102) {
            if(CoverPhotoTool.instance != null) {
                CoverPhotoTool.instance.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        // References are dropped before the base teardown so this component no longer holds the
        // dialog or adapter.
        lotteryDialog = null;
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void showLotteryDetailDialog(FragmentActivity fragmentActivity, Map<String, String> params) {

        if (!NetworkUtil.isNetworkAvailable(context)) {
            adapter.getToast().showToast("网络异常", 1);
            return;
        }

        // A null params map is logged as an error and nothing opens.
        if (null == params) {
            adapter.getLogger().e("LotteryComponentImpl", "showLotteryDetailDialog params is null");
            return;
        }

        adapter.getLogger().i("LotteryComponentImpl", "showLotteryDetailDialog params = " + params.toString());


        // The detail dialog receives this component, the params and the orientation flag.
        LotteryDetailDialog.openDetail((FragmentActivity)context, this, params, adapter.isLandscape());
    }



}
