/*
 * Shows a bottom-anchored dialog, 200 dp tall and full width, whose two option views and close
 * button animate into place. Its click handlers either dismiss it or show a download prompt with a
 * fixed message. The bound layout is handed this fragment and calls those public methods. onCreate
 * posts a task, keyed on this fragment, that runs 300 ms later: it reads each target view's
 * on-screen centre and springs the options there from the caller's startX/startY while fading them
 * in. onDismiss drops the stored activity and any task still pending.
 */
package com.tencent.now.app.mainpage.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.databinding.DialogChooseLiveTypeV4Binding;
import com.tencent.now.framework.basefragment.BaseDialogFragmentV4;
import com.tencent.now.util.NowDownloadTipsUtils;

public class StartLiveSelectDialogV4 extends BaseDialogFragmentV4 implements ThreadCenter.HandlerKeyable {

    /**
     * Set in onAttach and nulled in onDismiss. The download prompts are shown with this value.
     */
    private Activity activity = null;
    private int fromTab = 0;
    /**
     * Filled in onCreateDialog and read by the delayed animation task.
     */
    DialogChooseLiveTypeV4Binding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.HalfBackgroundAnimationStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogChooseLiveTypeV4Binding viewBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout
                .dialog_choose_live_type_v4, null, false);
        viewBinding.setDialog(this);
        binding = viewBinding;
        dialog.setContentView(viewBinding.getRoot());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 200 dp is converted to pixels, so the panel is the same physical height on every
        // density.
        lp.height = DeviceManager.dip2px(getActivity(), 200);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogAnimationWithExitStyle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, not in the delayed task, so an earlier click forwards the right tab.
        fromTab = getArguments().getInt("source");
        // After 300 ms the dialog has had time to lay out, so on-screen positions and sizes are
        // real. ThreadCenter.clear in onDismiss cancels this task if the dialog closes earlier.
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getArguments();
                // Missing start keys read as 0, so the options would spring from the top-left
                // corner.
                int startX = bundle.getInt("startX");
                int startY = bundle.getInt("startY");
                int[] position = new int[2];
                binding.liveButton.getLocationOnScreen(position);
                // For a button at left 40 and width 120, the centre X is 100. This centre is where
                // the live option view lands.
                int endLiveLiveX = position[0] + binding.liveButton.getWidth() / 2;
                int endLiveY = position[1] + binding.liveButton.getHeight() / 2;
                BounceInUpAnimator mBounceInAnim = new BounceInUpAnimator(startX, startY, endLiveLiveX, endLiveY);
                mBounceInAnim.start(binding.liveOption);
                // The 300 ms fade-in runs at the same time as the spring.
                YoYo.with(Techniques.FadeIn).duration(300).playOn(binding.liveOption);
                int[] position2 = new int[2];
                binding.shortVideoButton.getLocationOnScreen(position2);
                int endSVX = position2[0] + binding.shortVideoButton.getWidth() / 2;
                int endSVY = position2[1] + binding.shortVideoButton.getHeight() / 2;
                BounceInUpAnimator mBounceInAnim2 = new BounceInUpAnimator(startX, startY, endSVX, endSVY);
                mBounceInAnim2.start(binding.shortVideoOption);
                YoYo.with(Techniques.FadeIn).duration(300).playOn(binding.shortVideoOption);

                int[] position3 = new int[2];
                binding.closeButton.getLocationOnScreen(position3);
                int endCloseX = position3[0] + binding.closeButton.getWidth() / 2;
                // The close button's own centre is the end point, so it moves only vertically and
                // updateView takes its Y-only branch.
                int endCloseY = position3[1] + binding.closeButton.getHeight() / 2;
                // the close button rises from one button height below its final position
                BounceInUpAnimator mBounceInAnim3 = new BounceInUpAnimator(
                        endCloseX, endCloseY + binding.closeButton.getHeight(), endCloseX, endCloseY);
                mBounceInAnim3.start(binding.closeButton);
                // The button becomes visible once its spring is already running.
                binding.closeButton.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The Activity is kept so the click handlers can show download prompts on it.
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        activity = null;
        // Removes the delayed task if it has not run yet, so it won't touch a closed dialog's
        // views.
        ThreadCenter.clear(this);
    }


    public void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }
    public void onDownloadAlertClick(View v) {
        // The prompt is shown on the stored activity, which is null once the dialog has been
        // dismissed.
        NowDownloadTipsUtils.showDownloadDialog(activity,"您当前使用的是NOW极速版，开直播需下载NOW正式版");
    }
    public void onVideoDownloadClick(View v) {
        NowDownloadTipsUtils.showDownloadDialog(activity,"您当前使用的是NOW极速版，发小视频/图片需下载NOW正式版");
    }
    /**
     * Springs a view from a start point to an end point, with positions applied as translations
     * relative to the end point. At spring value 0 the view is at the start, and at 1 the
     * translation is zero.
     */
    public class BounceInUpAnimator {

        final int startX, startY, endX, endY;

        private final int deltaX;
        private final int deltaY;

        SpringSystem springSystem;

        public BounceInUpAnimator(int sx, int sy, int dx, int dy) {

            startX = sx;
            startY = sy;
            endX = dx;
            endY = dy;
            // For example, start (100, 900) and end (300, 500) give deltas of 200 and -400.
            deltaX = endX - startX;
            deltaY = endY - startY;

            // Each animator owns its own SpringSystem, which each start call uses to create a
            // spring.
            springSystem = SpringSystem.create();
        }

        public void start(final View view) {
            final Spring spring2 = springSystem.createSpring();
            // Origami tension 10 and friction 5 set how quickly and how springily the value
            // reaches 1.
            spring2.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10, 5));
            spring2.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring2) {
                    final float value = (float)spring2.getCurrentValue();
                    updateView(view, value);
                }
            });
            // A new spring sits at 0, so ending at 1 starts it moving. Each update calls
            // updateView until the spring rests.
            spring2.setEndValue(1);
        }

        private void updateView(final View view, float path) {
            // With no horizontal movement only Y is set. For example, start y 900 and end y 500
            // give a translation of 400 at path 0 and 0 at path 1.
            if (deltaX == 0) {
                view.setTranslationY(deltaY * path + startY - endY);
            } else {
                // With the example values at path 0.5, x is 200 and y is 700, so the view is
                // translated by (-100, 200). Paths above 1 overshoot past the end point.
                float x = deltaX * path + startX;
                float y = deltaY * path + startY;
                view.setTranslationX(x - endX);
                view.setTranslationY(y - endY);
            }
        }
    }
}
