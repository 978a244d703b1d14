/*
 * Drives a preparation screen that inflates its layout into a ViewStub. It switches between a
 * looping loading animation, an error panel with close and retry buttons, and a hidden state on
 * success. onCreate must run before any show or hide call, because it binds every view the others
 * touch. setAdapter and setCallback must also come first: the busy and success methods log through
 * the adapter, and the busy, error and success methods and both button taps report to the
 * callback. The loading panel and the animation view are toggled separately.
 */
package com.tencent.ilive.prepareloadingcomponent;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewStub;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.ilive.loading.LoadingFactory;
import com.tencent.ilive.prepareloadingcomponent_interface.PrepareLoadingAdapter;
import com.tencent.ilive.prepareloadingcomponent_interface.PrepareLoadingCallback;
import com.tencent.ilive.prepareloadingcomponent_interface.PrepareLoadingComponent;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class PrepareLoadingComponentImpl extends UIBaseComponent implements PrepareLoadingComponent {

    public final String logTag = "PrepareLoadingComponent";

    public PrepareLoadingAdapter adapter;

    public PrepareLoadingCallback callback;

    public View loadingView;
    public LottieAnimationView loadingAnimation;
    public View loadingAnimView;
    public View errorView;
    public View closeView;
    public View retryView;

    @Override
    public void onCreate(View contentView) {
        super.onCreate(contentView);
        // The given view must be a ViewStub, or this cast throws.
        ViewStub viewStub = (ViewStub) contentView;
        viewStub.setLayoutResource(R.layout.prepare_loading_layout);

        View rootView = viewStub.inflate();
        loadingView = rootView.findViewById(R.id.fl_loading);
        loadingAnimView = rootView.findViewById(R.id.fl_loading_anim);
        loadingAnimation = rootView.findViewById(R.id.iv_loading);
        // The animation loops from the start without end, but it only plays once showLoading calls
        // playAnimation.
        loadingAnimation.setAnimation(LoadingFactory.getBlueAnimationPath());
        loadingAnimation.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimation.setRepeatCount(ValueAnimator.INFINITE);
        errorView = rootView.findViewById(R.id.fl_loading_err);
        closeView = rootView.findViewById(R.id.iv_loading_close);

        retryView = rootView.findViewById(R.id.tv_retry);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRetry();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
            }
        });
    }


    @Override
    public void setAdapter(PrepareLoadingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setCallback(PrepareLoadingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showLoginBusy() {
        adapter.getLogger().e(logTag, "showLoginBusy");
        loadingView.setVisibility(View.VISIBLE);
        // Busy shows the loading panel but hides the error and close views, which clears an
        // earlier error state.
        errorView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        callback.onBusy();
    }

    @Override
    public void showLoading() {
        // Skipped when the view is already visible, so repeated calls don't call playAnimation() again.
        if (loadingAnimView.getVisibility() != View.VISIBLE) {
            loadingAnimView.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        }
    }

    @Override
    public void hideLoading() {
        // Hides the animation view whatever its current state, unlike showLoading, which checks
        // first.
        loadingAnimView.setVisibility(View.GONE);
        loadingAnimation.clearAnimation();
    }

    @Override
    public void showError() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
        callback.onError();
    }

    @Override
    public void showPrepareSuccess() {
        adapter.getLogger().e(logTag, "showPrepareSuccess");
        // loadingAnimView's visibility is not changed here; that is left to hideLoading.
        loadingView.setVisibility(View.GONE);
        callback.onPrepareSuccess();
    }

}
