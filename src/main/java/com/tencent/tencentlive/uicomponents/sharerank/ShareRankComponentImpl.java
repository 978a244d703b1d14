/*
 * Inflates a tappable share-rank bubble and, on each tap, reports a click event and opens a
 * half-height web dialog for the current program. init supplies the context and adapter that the
 * tap handler reads at click time. When the network is down it shows a toast instead of the
 * dialog. The webviewDialog field keeps at most one dialog open: it is set when a dialog is
 * created and cleared when that dialog is dismissed or the component is destroyed.
 */
package com.tencent.tencentlive.uicomponents.sharerank;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.utils.NetworkUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilivesdk.webcomponent.dialog.HalfSizeWebviewDialog;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;

public class ShareRankComponentImpl extends UIBaseComponent implements ShareRankComponent  {

    private ShareRandComponentAdapter adapter;
    private Context context;

    private HalfSizeWebviewDialog webviewDialog;

    @Override
    public void init(Context context, ShareRandComponentAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);

        // This cast assumes the root is always a ViewStub; any other view type throws
        // ClassCastException here.
        ViewStub viewRoot = (ViewStub) rootView;

        viewRoot.setLayoutResource(R.layout.layout_share_rank);
        LinearLayout rankView = (LinearLayout) viewRoot.inflate();
        rankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before any checks, so it is counted even when no dialog
                // opens.
                TencentLiveReport.createTask().setPage("room_app").setPageModule("boost_list_bubble").setActType("click").send();
                if (adapter == null) {
                    BizEngineMgr.getInstance().getUserEngine().getService(LogInterface.class).error("ShareRankComponentImpl", "onCreate -> adapter is null");
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    adapter.getToast().showToast("网络异常", 1);
                } else {
                    adapter.getAppInfo().isTestEnv();

                    // 打开分享榜单webview页面
                    String programListUrl = "https://share.example/sharelist/index.html?program_id="
                            + adapter.getProgramId();
                    programListUrl += "&room_mode=" + adapter.getRoomMode();
                    programListUrl += "&room_type=" + adapter.getRoomType();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showTitleBar", false);
                    bundle.putString("url", programListUrl);
                    bundle.putFloat("dimAmount", 0);
                    bundle.putBoolean("isLandscape", adapter.isLandscape());
                    // Landscape gives the dialog a fixed 375 dp width. Portrait gives it
                    // two-thirds of the screen height, dividing first with integers: a 2000 px
                    // screen yields 2000/3 = 666, times 2 = 1332.
                    if (adapter.isLandscape()) {
                        bundle.putInt("width", UIUtil.dpToPx(context, 375));
                    } else {
                        bundle.putInt("height", UIUtil.getScreenHeight(context)/3*2);
                    }
                    // A tap while a dialog is already open does nothing further, so a second
                    // dialog is never stacked.
                    if (webviewDialog == null) {
                        webviewDialog = new HalfSizeWebviewDialog();
                        webviewDialog.setOnDismissListener(new HalfSizeWebviewDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Clearing the field lets the next tap create a new dialog.
                                webviewDialog = null;
                            }
                        });
                        webviewDialog.setArguments(bundle);
                        // Requires the context passed to init to be a FragmentActivity.
                        webviewDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "ShareRankDlg");
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        webviewDialog = null;
    }
}
