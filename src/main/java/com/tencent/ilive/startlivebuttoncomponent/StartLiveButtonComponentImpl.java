/*
 * Inflates a start-live button into a ViewStub and forwards its clicks to the adapter. In portrait
 * it keeps the button above the soft keyboard by listening to global layout passes of the
 * activity's decor view. onCreate registers that listener, and onActivityPause removes it once the
 * activity is finishing.
 */
package com.tencent.ilive.startlivebuttoncomponent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.startlivebuttoncomponent_interface.StartLiveButtonComponent;
import com.tencent.ilive.startlivebuttoncomponent_interface.StartLiveButtonComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class StartLiveButtonComponentImpl extends UIBaseComponent implements StartLiveButtonComponent, ViewTreeObserver.OnGlobalLayoutListener {

    public Context context;
    public View decorView;
    public View rootView;
    public View startLiveButton;
    public StartLiveButtonComponentAdapter adapter;
    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        // Any view that is not a ViewStub is ignored, which leaves context and rootView null, so
        // setVisibility and onGlobalLayout then do nothing.
        if (view instanceof ViewStub) {
            context = view.getContext();
            ViewStub stub = (ViewStub) view;
            stub.setLayoutResource(R.layout.start_live_button_layout);
            rootView = stub.inflate();
            startLiveButton = rootView.findViewById(R.id.start_live_btn);
            startLiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter is read at click time, so it may be set after onCreate; clicks
                    // before setAdapter are dropped.
                    if(adapter != null) {
                        adapter.onStartLiveClicked();
                    }
                }
            });
            decorView = ((Activity) context).getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onActivityPause(LifecycleOwner lifecycleOwner) {
        // The listener is removed only when the activity is finishing; an ordinary pause keeps it,
        // so the margin still follows the keyboard after resume.
        if (decorView != null && ((Activity) context).isFinishing()) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (context != null && UIUtil.isScreenPortrait(context)) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) startLiveButton.getLayoutParams();
            int margin = 0;
            // keep the button above the soft keyboard
            if (KeyboardUtil.isKeyboardShown((Activity) context)) {
                // Example: an 800px keyboard at density 3 gives 800 - 180 = 620px bottom margin;
                // with no keyboard the margin returns to 0.
                margin = KeyboardUtil.getKeyboardHeight((Activity) context) - UIUtil.dpToPx(context, 60.0F);
            }
            // Layout params are reassigned only on change, because each reassignment requests a
            // layout that runs this listener again.
            if (layoutParams.bottomMargin != margin) {
                layoutParams.bottomMargin = margin;
                startLiveButton.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
    }

    @Override
    public void setAdapter(StartLiveButtonComponentAdapter adapter) {
        this.adapter = adapter;
    }
}
