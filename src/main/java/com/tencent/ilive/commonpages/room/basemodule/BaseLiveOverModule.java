/*
 * Base for the live-ended page. onCreate hands the subclass its view stub and finds the enclosing
 * top_container, then listens for ShowLiveOverEvent and passes the event's message and source to
 * onShowLiveOver, which subclasses override. Helpers format a duration, show a one-button message
 * dialog, hide every view beside the top container and post OverPageExitEvent to leave the page.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.downloader.utils.LogUtil;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.OverPageExitEvent;
import com.tencent.ilive.pages.room.events.ShowLiveOverEvent;

/**
 * 下播页模块
 */
public abstract class BaseLiveOverModule extends RoomBizModule {

    public ViewGroup topContainer;
    public boolean liveOverShown;
    public ShowLiveOverEvent.Source overSource;


    @IdRes
    public abstract int getStubViewId();

    public abstract void bindOverView(View overView);

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        ViewStub overStub = (ViewStub) getRootView().findViewById(getStubViewId());
        // The walk goes up from the stub's parent to the view with id top_container. Such an
        // ancestor must exist, because the loop has no other stop.
        topContainer = (ViewGroup) overStub.getParent();
        // 向上查找顶层容器
        while (topContainer.getId() != R.id.top_container)
        {
            topContainer = (ViewGroup) topContainer.getParent();
        }
        // The subclass receives the ViewStub itself, not an inflated view.
        bindOverView(overStub);


        observeLiveOver();
    }

    public final void observeLiveOver() {
        getEvent().observe(ShowLiveOverEvent.class, new Observer<ShowLiveOverEvent>() {
            @Override
            public void onChanged(@Nullable ShowLiveOverEvent event) {
                // Events that arrive once context is null are dropped.
                if (context == null) {
                    return;
                }
                onShowLiveOver(event.msg, event.source);
            }
        });
    }

    // 展示下播页，
    public void onShowLiveOver(String msg, ShowLiveOverEvent.Source source) {

    }


    /**
     * Splits a count of seconds into parts; e.g. 3725 gives 1 h, 2 min, 5 s and "01:02:05", while
     * 125 gives "02:05" because a zero hour part is left out.
     */
    public String formatDuration(int duration) {
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;

        // hh:mm:ss
        if (hour == 0) {
            return String.format("%02d:%02d", minute, second);
        } else {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
    }

    public void exitOverPage() {
        getEvent().post(new OverPageExitEvent());
    }


    public void showMessageDialog(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (context == null) {
            return;
        }
        // context must be a FragmentActivity. A failed cast or dialog error is caught and logged,
        // and then no dialog appears.
        try {
            FragmentActivity activity = (FragmentActivity) context;
            DialogUtil.createOneBtnDialog(activity, null, msg, activity.getString(R.string.ilive_ok),
                    new CustomizedDialog.OnDialogBtnClickListener() {
                        @Override
                        public void onClick(Dialog dialogIns, CustomizedDialog.DialogBtn mode) {
                            dialogIns.dismiss();
                        }
                    }).setRightBtnTextColor(activity.getResources().getColor(R.color.app_theme_color)).
                    show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public void hideSiblingViews() {
        // Hides every other child of the top container's parent, leaving only the live-ended page
        // visible at that level; if there is no parent, nothing happens.
        ViewGroup parent = (ViewGroup) topContainer.getParent();
        if (parent == null) {
            return;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != topContainer) {
                child.setVisibility(View.GONE);
            }
        }
    }
}
