/*
 * Inflates the start-live button and forwards its taps to the adapter. It also watches global
 * layout on the activity's decor view so that, in portrait, the button rises above the soft
 * keyboard. The root view's context must be an Activity, because the window, the finishing check
 * and the keyboard queries all cast it. The layout listener is removed on pause, but only when the
 * activity is finishing.
 */
package com.tencent.tencentlive.uicomponents.startlivebuttoncomponent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.startlivebuttoncomponent.R;
import com.tencent.ilive.startlivebuttoncomponent_interface.StartLiveButtonComponent;
import com.tencent.ilive.startlivebuttoncomponent_interface.StartLiveButtonComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * 开始直播入口组件
 */

public class TLStartLiveBtnComponent extends UIBaseComponent implements StartLiveButtonComponent, ViewTreeObserver.OnGlobalLayoutListener {

    View rootView;
    View startLiveButton;

    StartLiveButtonComponentAdapter adapter;

    View decorView;

    Context context;

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        // All fields stay null unless a ViewStub arrives, and onGlobalLayout and setVisibility
        // then return early through their null checks.
        if (rootView instanceof ViewStub) {
            context = rootView.getContext();

            ViewStub viewStub = (ViewStub) rootView;
            viewStub.setLayoutResource(R.layout.start_live_button_layout);
            this.rootView = viewStub.inflate();
            this.startLiveButton = this.rootView.findViewById(R.id.start_live_btn);
            this.startLiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapter.onStartLiveClicked();
                    }
                }
            });
            decorView = ((Activity) context).getWindow().getDecorView();
            // Global layout fires whenever the keyboard opens or closes, which is what drives
            // onGlobalLayout.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onActivityPause(LifecycleOwner owner) {
        // A pause that is not a finish keeps the listener, so the button still follows the
        // keyboard after the activity resumes.
        if(decorView != null && ((Activity) context).isFinishing()){
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (this.context == null) return;
        // In landscape the margin is left exactly as it was last set.
        if (!UIUtil.isScreenPortrait(context))return;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) startLiveButton.getLayoutParams();
        int keyboardHeight = 0;
        if (KeyboardUtil.isKeyboardShown((Activity) context)) {
            // The margin is the keyboard height minus 60 dp. Example: a 900 px keyboard at density
            // 3 gives 900 - 180 = 720 px; with the keyboard hidden it falls back to 0.
            keyboardHeight = KeyboardUtil.getKeyboardHeight((Activity) context) - UIUtil.dpToPx(context, 60);
        }
        // Layout params are written only on a change, since each setLayoutParams requests another
        // layout pass, which fires this callback again.
        if(params.bottomMargin != keyboardHeight){
            params.bottomMargin = keyboardHeight;
            startLiveButton.setLayoutParams(params);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Calls made before a stub has been inflated have no effect.
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
    }


    @Override
    public void setAdapter(StartLiveButtonComponentAdapter adapter) {
        this.adapter = adapter;
    }

}
