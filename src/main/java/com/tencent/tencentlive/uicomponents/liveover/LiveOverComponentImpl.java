/*
 * Drives the end-of-broadcast screen. onCreate inflates the layout from a ViewStub and binds its
 * views. setAdapter then wires the close button and fills the cover, avatar, name, sale section
 * and an optional dialog from the adapter. setOverData fills duration, viewer count, order amount
 * and the popularity list, then sends a view report and a log line. Calls must come in that order,
 * because setAdapter and setOverData write to views bound in onCreate and setOverData logs through
 * the adapter. Closing sends a click report, launches the main page by an implicit intent and
 * finishes the hosting activity.
 */
package com.tencent.tencentlive.uicomponents.liveover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.ilive.blurimageview.BlurImageView;
import com.tencent.now.widget.CircleImageView;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;
import com.tencent.tencentlive.uicomponents.liveover.bean.PopularityBean;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveOverComponentImpl extends UIBaseComponent implements LiveOverComponent {


    /**
     * Supplies display values, the reporter and the logger; it is null until setAdapter runs, and
     * fillData, the close click and setOverData all dereference it.
     */
    public LiveOverAdapter adapter;

    /**
     * Root inflated from the stub; its context is cast to Activity and FragmentActivity for
     * navigation and dialogs, so it must belong to such an activity.
     */
    public View rootView;
    public CircleImageView headerImage;
    public TextView anchorNameView;
    public TextView watchCountView;
    public TextView liveTimeView;
    public TextView moneyView;
    public TextView closeButton;
    public PopularityDetailAdapter popularityAdapter;
    public RecyclerView popularityRecycler;
    public BlurImageView coverBackground;
    /**
     * Sale divider and amount block; they are only ever made visible here, so their hidden state
     * comes from the layout.
     */
    public View salePartition;
    public View saleMoneyRoot;

    public final void fillData() {
        // An empty cover or avatar URL skips the image load and leaves whatever the layout shows.
        if (!TextUtils.isEmpty(adapter.getCoverUrl())) {
            getImageLoader().displayImage(adapter.getCoverUrl(), coverBackground);
        }
        if (!TextUtils.isEmpty(adapter.getAvatarUrl())) {
            getImageLoader().displayImage(adapter.getAvatarUrl(), headerImage);
        }
        anchorNameView.setText(adapter.getAnchorName());
        // The dialog is queued through View.post, so it runs later on the UI thread and is held
        // until the view is attached; the message is read again when the task runs.
        anchorNameView.post(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(adapter.getDialogMessage())) {
                    showDialog(adapter.getDialogMessage());
                }
            }
        });

        // There is no else branch: a false flag leaves the sale views as the layout set them.
        if (adapter.isSaleVisible()) {
            salePartition.setVisibility(View.VISIBLE);
            saleMoneyRoot.setVisibility(View.VISIBLE);
        }

    }

    public final void bindCloseClick() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported first; the new activity is started and the current one
                // finished right after.
                adapter.getDataReport().newReportTask()
                        .setPage("complete_page")
                        .setPageDesc("结束页")
                        .setModule("back_button")
                        .setModuleDesc("返回首页按钮")
                        .setActType("click")
                        .setActTypeDesc("返回首页按钮点击一次").send();

                Intent mainActivityIntent = new Intent("com.qqlive.launcher");
                Uri uri = Uri.parse("flutter://qqlive.com/main_page");
                mainActivityIntent.setData(uri);
                // CLEAR_TOP together with SINGLE_TOP reuses a running instance of the target and
                // drops the activities above it instead of stacking a new copy.
                mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                rootView.getContext().startActivity(mainActivityIntent);
                ((Activity)rootView.getContext()).finish();
            }
        });
    }


    @Override
    public void onCreate(View contentView) {
        super.onCreate(contentView);
        // Views are bound only when contentView is a ViewStub; any other view leaves every view
        // field null.
        if (contentView instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) contentView;
            // The layout must be set before inflate, which replaces the stub in its parent and
            // returns the inflated root.
            viewStub.setLayoutResource(R.layout.tencentlive_liveover_portrait_layout);
            rootView = viewStub.inflate();

            headerImage = (CircleImageView) rootView.findViewById(R.id.live_over_header);
            anchorNameView = (TextView) rootView.findViewById(R.id.live_over_anchor_nickname);
            watchCountView = (TextView) rootView.findViewById(R.id.live_over_watch_count);
            liveTimeView = (TextView) rootView.findViewById(R.id.live_over_live_time);

            coverBackground = (BlurImageView) rootView.findViewById(R.id.room_cover_background);
            closeButton = (TextView) rootView.findViewById(R.id.live_over_close);
            moneyView = rootView.findViewById(R.id.live_over_live_money);
            salePartition = rootView.findViewById(R.id.sale_partition);
            saleMoneyRoot = rootView.findViewById(R.id.sale_money_root);

            popularityRecycler = rootView.findViewById(R.id.param_recycle_view);
        }
    }

    public final void showDialog(String message) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // One-button dialog with no title whose button only dismisses it; it is tinted in the
        // theme color and shown through the hosting FragmentActivity's fragment manager under the
        // tag supervise.
        DialogUtil.createOneBtnDialog(rootView.getContext(), null, message, "确定", new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn dialogBtn) {
                dialog.dismiss();
            }
        }).setRightBtnTextColor(rootView.getContext().getResources().getColor(R.color.app_theme_color)).show(((FragmentActivity) rootView.getContext()).getSupportFragmentManager(), "supervise");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setAdapter(LiveOverAdapter adapter) {
        // The adapter is stored before bindCloseClick and fillData, both of which read it.
        this.adapter = adapter;
        bindCloseClick();
        fillData();
    }

    @Override
    public void setOverData(TencentLiveOverData overData) {
        // A null payload is ignored entirely: no view update, report or log.
        if (overData == null) return;
        // An empty duration keeps the current text.
        if (!TextUtils.isEmpty(overData.liveTime)) {
            liveTimeView.setText(overData.liveTime);
        }
        watchCountView.setText(String.valueOf(overData.watchCount));
        // The amount arrives in hundredths and is shown with two decimals only when positive, for
        // example 12345 becomes 123.45; zero or a negative value keeps the current text.
        if (overData.orderAmount > 0) {
            DecimalFormat format = new DecimalFormat("0.00");
            double total = (double)overData.orderAmount / 100;
            moneyView.setText(format.format(total));
        }

        // The report payload maps each named entry to its value followed by its unit. It stays {}
        // when the list is null or empty, and a later entry with the same name replaces an earlier
        // one.
        JSONObject publicPop = new JSONObject();
        if (null != overData.popularityList && overData.popularityList.size() > 0) {
            popularityAdapter = new PopularityDetailAdapter(overData.popularityList);
            // The list adapter is attached only when the recycler was bound in onCreate.
            if(null != popularityRecycler && null != popularityRecycler.getContext()) {
                popularityRecycler.setLayoutManager(new LinearLayoutManager(popularityRecycler.getContext()));
                popularityRecycler.setAdapter(popularityAdapter);
            }
            popularityAdapter.notifyDataSetChanged();
            try {
                for (PopularityBean bean : overData.popularityList) {
                    // Entries with a null name are left out of the report but still appear in the
                    // list.
                    if (null != bean.name) {
                        publicPop.put(bean.name, bean.value + bean.unit);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Sent on every non-null call, even with an empty payload.
        TencentLiveReport.createTask()
                .setPage("complete_page_app")
                .setPageModule("public_flow")
                .setActType("view")
                .addKeyValue("zt_str1", publicPop.toString())
                .send();
        adapter.getLogger().i("LiveOverComponentImpl", "overData.mLiveTime is " + overData.liveTime + " overData.mWatchCount " + overData.watchCount + " overData.mOrderAmount " + overData.orderAmount);
    }
}
