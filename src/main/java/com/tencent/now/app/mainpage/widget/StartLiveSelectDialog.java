/*
 * Shows a bottom-anchored dialog, 200 dp tall and full width, that offers to start a live
 * broadcast or record a short video. The data-binding layout is given this fragment and calls its
 * public click methods. onCreate stores the source tab and posts a task, keyed on this fragment,
 * that runs 300 ms later. That task measures each target view's on-screen centre and springs the
 * two option views from the caller's startX/startY point to those centres while fading them in,
 * and the close button rises into place. The attached activity is used to launch screens, and
 * onDismiss clears it along with any task still pending.
 */
package com.tencent.now.app.mainpage.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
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
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.mainpage.logic.ShortVideoStartup;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.start.StartLiveActivity;
import com.tencent.now.databinding.DialogChooseLiveTypeBinding;
import com.tencent.now.framework.basefragment.BaseDialogFragment;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.util.permission.PermissionRequired;

@PermissionRequired(permissions = {
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO})
@Deprecated
public class StartLiveSelectDialog extends BaseDialogFragment implements ThreadCenter.HandlerKeyable {

    // Set in onAttach and cleared in onDismiss. Code that runs after dismissal sees null here.
    private Activity activity = null;
    // The tab that opened the dialog. It is forwarded to the live screen and the short-video
    // startup, and reported as fromTab + 1.
    private int fromTab = 0;
    ShortVideoStartup shortVideoStartup;
    // Assigned in onCreateDialog. The delayed task in onCreate reads views through it.
    DialogChooseLiveTypeBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.HalfBackgroundAnimationStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogChooseLiveTypeBinding viewBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout
                .dialog_choose_live_type, null, false);
        viewBinding.setDialog(this);
        binding = viewBinding;
        dialog.setContentView(viewBinding.getRoot());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The transparent window background means only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // dip2px turns 200 dp into pixels, so the height is the same physical size on every screen
        // density.
        lp.height = DeviceManager.dip2px(getActivity(), 200);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogAnimationWithExitStyle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null here. A missing "source" key reads as 0, which is reported
        // as obj1 = 1.
        fromTab = getArguments().getInt("source");
        // The 300 ms delay gives the dialog time to lay out, so getLocationOnScreen and getWidth
        // return real positions. Because the task is keyed on this fragment, ThreadCenter.clear in
        // onDismiss drops it if the dialog closes first.
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getArguments();
                // A missing startX or startY reads as 0, so the options would spring from the
                // screen's top-left corner.
                int startX = bundle.getInt("startX");
                int startY = bundle.getInt("startY");
                int[] position = new int[2];
                binding.liveButton.getLocationOnScreen(position);
                // This is the live button's centre in screen pixels. For example, left 40 and
                // width 120 give 100. It is the end point for the live option view, not for the
                // button itself.
                int endLiveLiveX = position[0] + binding.liveButton.getWidth() / 2;
                int endLiveY = position[1] + binding.liveButton.getHeight() / 2;
                BounceInUpAnimator mBounceInAnim = new BounceInUpAnimator(startX, startY, endLiveLiveX, endLiveY);
                mBounceInAnim.start(binding.liveOption);
                // The 300 ms fade runs alongside the spring, so the option fades in while it
                // moves.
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
                int endCloseY = position3[1] + binding.closeButton.getHeight() / 2;
                // the close button rises from one button height below its final position
                BounceInUpAnimator mBounceInAnim3 = new BounceInUpAnimator(
                        endCloseX, endCloseY + binding.closeButton.getHeight(), endCloseX, endCloseY);
                mBounceInAnim3.start(binding.closeButton);
                // The close button is made visible only after its spring has started. Until then
                // it holds whatever visibility the layout gives it.
                binding.closeButton.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The Activity is kept so startLive can build an Intent and ShortVideoStartup can be given
        // it.
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        activity = null;
        // Removes the delayed animation task if it has not run yet, so it cannot touch views of a
        // dismissed dialog.
        ThreadCenter.clear(this);
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
    }

    public void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    public void onStartLiveClick(View v) {
        // startLive runs before dismissal, while activity is still set, because onDismiss nulls
        // it.
        startLive();
        dismissAllowingStateLoss();
        // The report is sent even when startLive showed its toast and returned early.
        new ReportTask().setModule("show").setAction("live_start").putInt("obj1", this.fromTab + 1).report();
    }

    public void onShortVideoClick(View v) {
        startShortVideo();
    }

    private void startLive() {
        // Having no network and being logged out show the same toast and stop before any screen is
        // launched.
        if (!ChannelManager.getInstance().isNetworkAvailable() || !AppRuntime.getAccount().isLoggedIn()) {
            UIUtil.showToast(getString(R.string.start_live_alert_roomid), false, 0);
            return;
        }
        // activity is null if the fragment was detached or dismissed. In that case no screen is
        // started.
        if (activity != null) {
            Intent startIntent = new Intent(activity, StartLiveActivity.class);
            startIntent.putExtra("from_tab", fromTab);
            startIntent.putExtra("from", 0);
            // The live screen receives the tab in "from_tab" and 0 in "from".
            startActivity(startIntent);
        }
    }

    private void startShortVideo() {
        // A logged-out user gets a toast, and no startup or report happens.
        if (!AppRuntime.getAccount().isLoggedIn()) {
            UIUtil.showToast("请登陆后重试", false, 0);
        }else {
            // Each click creates a new startup object and replaces the previous reference. It is
            // given the stored activity.
            shortVideoStartup = new ShortVideoStartup(activity);
            shortVideoStartup.start(new ShortVideoStartup.OnCompleteListener() {
                @Override
                public void onComplete() {
                    // Unlike the live path, the dialog is dismissed only when the startup reports
                    // completion.
                    StartLiveSelectDialog.this.dismissAllowingStateLoss();
                }
            }, fromTab);
            new ReportTask()
                    .setModule("short_record")
                    .setAction("click_record")
                    .putInt("obj1", this.fromTab + 1).report();
        }
    }

    // Moves one view along the straight line from a start point to an end point. A spring value
    // running from 0 to 1 drives the move, and the position is applied as a translation relative
    // to the end point. At value 1 the translation is 0, and values past 1 overshoot beyond the
    // end.
    public class BounceInUpAnimator {

        /**
         * All four coordinates are screen pixels, as passed in by the delayed task.
         */
        final int startX, startY, endX, endY;

        private final int deltaX;
        private final int deltaY;

        /**
         * Each animator makes its own SpringSystem, so every animated view runs on a separate one.
         */
        SpringSystem springSystem;

        public BounceInUpAnimator(int sx, int sy, int dx, int dy) {

            startX = sx;
            startY = sy;
            endX = dx;
            endY = dy;
            // Example: start (100, 900), end (300, 500) give delta (200, -400).
            deltaX = endX - startX;
            deltaY = endY - startY;

            // The system is created once here and reused by every start call on this animator.
            springSystem = SpringSystem.create();
        }

        public void start(final View view) {
            final Spring spring2 = springSystem.createSpring();
            // Origami tension 10 and friction 5 are converted into Rebound's spring constants.
            // Together they set how fast the view moves and how much it bounces.
            spring2.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10, 5));
            spring2.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring2) {
                    final float value = (float)spring2.getCurrentValue();
                    updateView(view, value);
                }
            });
            // A new spring starts at 0, so moving its end value to 1 sets it in motion. Each step
            // calls updateView until the spring rests.
            spring2.setEndValue(1);
        }

        private void updateView(final View view, float path) {
            // When there is no horizontal movement, only Y is set and the view keeps its current X
            // translation.
            if (deltaX == 0) {
                // With start y 900 and end y 500, path 0 gives a translation of 400 and path 1
                // gives 0.
                view.setTranslationY(deltaY * path + startY - endY);
            } else {
                // Take start (100, 900), end (300, 500) and path 0.5. Then x is 200 and y is 700,
                // which gives a translation of (-100, 200).
                float x = deltaX * path + startX;
                float y = deltaY * path + startY;
                view.setTranslationX(x - endX);
                view.setTranslationY(y - endY);
            }
        }
    }
}
