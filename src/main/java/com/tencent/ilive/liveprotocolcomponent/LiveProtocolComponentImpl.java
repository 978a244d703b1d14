/*
 * Shows the protocol row with a checkbox icon and protocol text, and reports clicks through the
 * adapter. onCreate must run first. It inflates the layout into the given ViewStub, makes the text
 * open LiveRuleWebActivity, and makes the icon flip the checked state. It also registers this
 * component as a global layout listener, so the row can shift above the keyboard. The adapter is
 * static, so LiveRuleWebActivity reads the same instance for its exposure report. It is only
 * cleared, along with the layout listener, when the host Activity is finishing.
 */
package com.tencent.ilive.liveprotocolcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.liveprotocolcomponent.activity.LiveRuleWebActivity;
import com.tencent.ilive.liveprotocolcomponent_interface.LiveProtocolComponent;
import com.tencent.ilive.liveprotocolcomponent_interface.LiveProtocolComponentAdapter;
import com.tencent.ilive.liveprotocolcomponent_interface.OnCheckedChangedListener;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilivesdk.webcomponent.StartWebViewHelper;

/**
 * 展示协议组件
 */
public class LiveProtocolComponentImpl extends UIBaseComponent implements LiveProtocolComponent, ViewTreeObserver.OnGlobalLayoutListener {

    public Context context;
    public LinearLayout protocolLayout;
    public ImageView stateImage;
    public TextView protocolText;
    public OnCheckedChangedListener checkedListener;
    public boolean checked = false;
    /**
     * Static, so setAdapter on any instance replaces it for all instances and for
     * LiveRuleWebActivity; it stays null until setAdapter is called, and every use checks for
     * null.
     */
    public static LiveProtocolComponentAdapter adapter;
    @Override
    public void onActivityPause(LifecycleOwner owner) {
        // A plain pause keeps the adapter and listener; only a finishing Activity drops them, so a
        // visible page never loses reporting. Assumes context is an Activity, as onCreate also
        // does.
        if (context != null && ((Activity) context).isFinishing()) {
            adapter = null;
            ((Activity) context).getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    /**
     * 设置协议文案
     */
    @Override
    public void setProtocolText(String text) {
        if( protocolText != null ){
            protocolText.setText(text);
        }
    }

    @Override
    public void setAdapter(LiveProtocolComponentAdapter listener) {
        adapter = listener;
    }

    @Override
    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        checkedListener = listener;
    }

    /**
     * 设置组件的显/隐
     */
    @Override
    public void setVisibility(int visibility) {
        if( protocolLayout != null ){
            protocolLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass of the decor view, and only in portrait. With the keyboard up,
        // the bottom padding is the keyboard height less 60dp, for example 800px - 180px = 620px
        // at 3x density; otherwise it is 0.
        if (null != context && UIUtil.isScreenPortrait(context)){
            int paddingBottom = 0;
            if (KeyboardUtil.isKeyboardShown((Activity) context)) {
                paddingBottom = KeyboardUtil.getKeyboardHeight((Activity) context);
                paddingBottom = paddingBottom - UIUtil.dpToPx(context,60f);
            }
            // Applies the padding only when it changed, so a layout pass that changes nothing does
            // not request yet another layout.
            if (protocolLayout.getPaddingBottom() != paddingBottom){
                protocolLayout.setPadding(0,0,0,paddingBottom);
                protocolLayout.requestLayout();
            }
        }

    }

    /**
     * 设置checkbox勾选状态
     */
    @Override
    public void setChecked(boolean checked) {
        // Notifies the icon and listener only on a real change, so setting the same value twice
        // fires the listener once. this.checked is written after the update.
        if (this.checked != checked) {
            updateCheckState(checked);
        }
        this.checked = checked;

    }

    /**
     * 勾选checkbox，切换图标
     */
    public final void updateCheckState(boolean checked) {
        // Does not store the state itself; callers keep the checked field in step. It needs
        // stateImage from onCreate.
        if (adapter != null) {
            adapter.getLogger().i(LiveProtocolComponentImpl.class.getSimpleName(), "switch state of live protocol. checked = %s", checked);
        }
        //勾选
        if (checked) {
            stateImage.setImageResource(R.drawable.ic_rule_selected);
        } else {
            stateImage.setImageResource(R.drawable.ic_rule_unselected);
        }
        if (null != checkedListener) {
            checkedListener.onCheckedChanged(checked);
        }
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        // The root passed in must be a ViewStub; inflate swaps it for the protocol layout, and
        // later casts assume its context is an Activity.
        ViewStub stub = (ViewStub) rootView;
        context = rootView.getContext();
        stub.setLayoutResource(R.layout.live_protocol_layout);
        protocolLayout = (LinearLayout) stub.inflate();

        stateImage = protocolLayout.findViewById(R.id.iv_protocol_state);

        protocolText = protocolLayout.findViewById(R.id.tv_live_protocol);
        //设置协议跳转
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no adapter set, tapping the text neither logs, reports nor opens the page.
                if (adapter == null) {
                    return;
                }
                adapter.getLogger().i(LiveProtocolComponentImpl.class.getSimpleName(), "click view live protocol");
                reportRuleDetailClick();
                Intent intent = new Intent(context, LiveRuleWebActivity.class);
                // Room and anchor ids go in as longs from the adapter, matching the getLongExtra
                // reads in LiveRuleWebActivity.
                intent.putExtra("roomid", adapter.getRoomId());
                intent.putExtra("program_id", adapter.getProgramId());
                intent.putExtra("anchor", adapter.getUid());
                intent.putExtra("url", adapter.getUrl());
                StartWebViewHelper.startWebActivity(context, intent);

            }
        });
        //checkobox勾选
        stateImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles before reporting, so the report and listener carry the new state. Unlike
                // setChecked, every tap notifies the listener.
                checked = !checked;
                reportCheckboxClick();
                updateCheckState(checked);
            }
        });
        //适配键盘弹出，主播可以点击协议跳转
        ((Activity)context).getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 点击checkbox上报
     */
    public final void reportCheckboxClick(){
        // Reads the checked field, so it must run after the toggle: zt_str1 is "1" when now
        // checked and "2" when unchecked.
        if (adapter != null) {
            adapter.getDataReport().newReportTask()
                    .setPage("setting_page")
                    .setPageDesc("开播准备页面")
                    .setModule("rule")
                    .setModuleDesc("协议")
                    .setActType("click")
                    .setActTypeDesc("开播协议前勾选框点击")
                    .addKeyValue("zt_str1", checked ? "1" : "2")
                    .addKeyValue("anchor", adapter.getUid())
                    .addKeyValue("roomid", adapter.getRoomId())
                    .addKeyValue("program_id", adapter.getProgramId())
                    .send();
        }
    }

    /**
     * 点击协议上报
     */
    public final void reportRuleDetailClick(){
        if (adapter != null) {
            adapter.getDataReport().newReportTask()
                    .setPage("setting_page")
                    .setPageDesc("开播准备页面")
                    .setModule("rule_detail")
                    .setModuleDesc("协议详情")
                    .setActType("click")
                    .setActTypeDesc("开播协议详情点击")
                    .addKeyValue("anchor", adapter.getUid())
                    .addKeyValue("roomid", adapter.getRoomId())
                    .addKeyValue("program_id", adapter.getProgramId())
                    .send();
        }
    }

}
