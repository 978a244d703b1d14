/*
 * Shows a splash image or a muted video, as described by the launching intent's extras, with a
 * bordered skip button that counts down. Setup reads the id, media type, path, button colour and
 * duration, and loads the media through an RxJava chain that runs synchronously. It then starts a
 * countdown that leaves roughly one second before the timer ends. Leaving on countdown, video
 * completion, load error, skip tap or a click with a jump URL all goes through hasMeizuSmartBar or
 * jumpToMain, which hand off to PreMainActivityManager. A jump requested while the activity
 * manager has no top activity waits for onResume.
 */
package com.tencent.now.app.startup;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.SubscribeRecommend.PreMainActivityManager;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.mainpage.activity.LiveMainActivity;
import com.tencent.now.util.CountDownTimerUtil;
import com.tencent.shortvideoplayer.player.exo2.AspectRatioFrameLayout;
import com.tencent.shortvideoplayer.player.exo2.DefaultMuxNotifier;
import com.tencent.shortvideoplayer.player.exo2.ExoTextureVideoView;
import com.tencent.shortvideoplayer.player.exo2.ListenerMux;
import com.tencent.shortvideoplayer.player.exo2outsidelistener.OnCompletionListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class SplashActivity extends AppActivity implements View.OnClickListener {

    private ImageView splashImage;
    private AspectRatioFrameLayout playerFrame;
    private ExoTextureVideoView videoView;
    private TextView timeText;
    private TextView videoTipsText;
    private ImageView voiceImage;
    /**
     * Holds the player volume captured just before the video is muted at setup. The voice toggle
     * restores this value.
     */
    private float savedVolume;
    private int splashId;
    /**
     * 0 selects the image; any other value selects the video views. onResume and onPause act on
     * the player only when the value is 1.
     */
    private int mediaType;
    /**
     * Assigned only in onClick from the "jump_url" extra. A jump from the timer or the skip button
     * carries whatever value is here, null if no media click happened.
     */
    private String jumpUrl;
    final long extraDelayMillis = 1000L;
    final long defaultSplashMillis = 3000L;
    private CountDownTimerUtil countDownTimer = null;
    /**
     * Set by a media click that has a jump URL. It stops the timer's own jump from firing a second
     * time.
     */
    private boolean jumpClicked = false;
    /**
     * Starts at 3000 and becomes duration + 1000 when a nonzero duration extra is given. Each tick
     * then overwrites it with the time left.
     */
    long remainingMillis = defaultSplashMillis;
    /**
     * Set when a jump was requested while no activity was on top. onResume performs that jump.
     */
    private boolean jumpPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        playerFrame = (AspectRatioFrameLayout) findViewById(R.id.playerFrame);
        playerFrame.setResizeMode(4);
        videoView = (ExoTextureVideoView) findViewById(R.id.splash_video);
        splashImage = (ImageView) findViewById(R.id.splash_image);
        timeText = (TextView) findViewById(R.id.time_text);
        voiceImage = (ImageView) findViewById(R.id.voice_image);
        videoTipsText = (TextView) findViewById(R.id.video_tips_text);
        splashImage.setOnClickListener(this);
        videoView.setOnClickListener(this);
        timeText.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        // Reads the extras, loads the media and starts the countdown before the notch adjustment
        // is applied.
        isMeizuDevice();
        NotchUtil.adjustActivity(this, null, true);
    }

    private void isMeizuDevice() {
        Bundle bundle = getIntent().getExtras();
        // Start time for the elapsed-time field of the failure report.
        long startTime = System.currentTimeMillis();
        try {
            // A missing extras bundle throws here. The outer catch then reports the failure and
            // jumps to the main page.
            splashId = bundle.getInt("id", 0);
            mediaType = bundle.getInt("media_type", 0);
            updateMediaViews(mediaType);
            String mediaPath = bundle.getString("media_path");
            LogUtil.info("SplashActivity", "mediaPath=" + (mediaPath != null ? mediaPath : ""));
            // RxJava's just rejects null, so a missing media_path also reaches the outer catch. No
            // scheduler is set, so the chain runs on this thread during onCreate. Exceptions from
            // parse or from the success consumer go to the error consumer.
            Observable.just(mediaPath).map(new Function<String, Uri>() {
                @Override
                public Uri apply(String str) throws Exception {
                    return Uri.parse(str);
                }
            }).subscribe(new Consumer<Uri>() {
                @Override
                public void accept(final Uri uri) throws Exception {
                    if (mediaType == 0) {
                        splashImage.setImageURI(uri);
                    } else {
                        ListenerMux listenerMux = new ListenerMux(new DefaultMuxNotifier() {
                            @Override
                            public void onVideoSizeChanged(int width, int height, int mRatioHeight, float pixelWidthHeight) {
                                // Example: a 1280 by 720 frame with pixel ratio 1 gives 1280 / 720
                                // ≈ 1.78. A zero width or height falls back to 1.
                                float aspectRatio = height == 0 || width == 0 ? 1
                                        : (width * pixelWidthHeight) / height;
                                playerFrame.setAspectRatio(aspectRatio);
                            }
                        });
                        listenerMux.setOnCompletionListener(new OnCompletionListener() {
                            @Override
                            public void onCompletion() {
                                LogUtil.info("SplashActivity", "VideoView OnCompletion");
                                // The end of the video leaves the splash even if the countdown has
                                // not reached its jump point.
                                hasMeizuSmartBar();
                            }
                        });
                        videoView.setListenerMux(listenerMux);
                        videoView.initPlayer();
                        videoView.setVideoUrl(uri.toString());
                        // The current volume is saved before muting, so the first tap on the voice
                        // icon restores the original level.
                        savedVolume = videoView.getVolume();
                        videoView.setVolume(0);
                    }
                    int color = bundle.getInt("btn_color", 0);
                    int duration = bundle.getInt("duration");
                    if (duration != 0) {
                        // Example: duration 5000 gives remainingMillis 6000. With a duration of 0,
                        // the default 3000 stays for the label and no timer starts. Leaving then
                        // depends on video completion, a click, skip or back.
                        remainingMillis = new Integer(duration).longValue() + extraDelayMillis;
                    }
                    styleSkipButton(timeText, color);
                    if (duration != 0) {
                        // Cancels any earlier timer so that only one countdown updates the label
                        // and triggers the jump.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        startCountDown(remainingMillis);
                    }
                    new ReportTask().setModule("screen").setAction("show").putInt("obj1", splashId).report();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A load failure still leaves the splash, through the same foreground-aware
                    // jump.
                    LogUtil.printStackTrace("SplashActivity", throwable.fillInStackTrace());
                    hasMeizuSmartBar();
                }
            });
        } catch (Exception ex) {
            LogUtil.info("SplashActivity", ex.toString());
            // Reports the failure together with the milliseconds spent since setup began.
            new ReportTask().setModule("screen").setAction("failed").putInt("obj1", 3)
                    .putLong("obj2", System.currentTimeMillis() - startTime).report();
            hasMeizuSmartBar();
        }
    }

    /**
     * Type 0 shows only the image. Every other type shows the video, the voice icon and the tips,
     * and hides the image.
     */
    private void updateMediaViews(int type) {
        if (type == 0) {
            videoView.setVisibility(View.GONE);
            voiceImage.setVisibility(View.GONE);
            videoTipsText.setVisibility(View.GONE);
            splashImage.setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            voiceImage.setVisibility(View.VISIBLE);
            videoTipsText.setVisibility(View.VISIBLE);
            splashImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a jump that was deferred while no activity was on top.
        if (jumpPending) {
            jumpToMain();
        }

        if (videoView != null && mediaType == 1) {
            videoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && mediaType == 1) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs after the timer is cancelled so that no tick can touch the released player or the
        // views.
        if (videoView != null) {
            videoView.release();
        }

    }

    @Override
    public void onBackPressed() {
        // Back opens LiveMainActivity directly and bypasses PreMainActivityManager and the jump
        // URL. The countdown is cancelled later in onDestroy.
        Intent intent = new Intent(this, LiveMainActivity.class);
        startActivity(intent);
        this.finish();
    }

    private void styleSkipButton(TextView timeText, int color) {
        LogUtil.info("SplashActivity", "textview color is: " + color);
        // The border and corner sizes are converted from dp to pixels. The drawable is transparent
        // inside, so only the outline and the text take the colour from the extras.
        final int stroke_width = DeviceManager.dip2px(1);// 1dp 边框宽度
        final int round_radius = DeviceManager.dip2px(13);// 13dp 矩形圆角半径

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.TRANSPARENT);
        gd.setCornerRadius(round_radius);
        gd.setStroke(stroke_width, color);
        gd.setGradientType(GradientDrawable.RECTANGLE);
        timeText.setTextColor(color);
        timeText.setBackground(gd);
        // Shows whole seconds, for example 6000 ms gives "跳过 6".
        timeText.setText("跳过 " + remainingMillis / 1000);
    }

    private void startCountDown(long millis) {
        LogUtil.info("SplashActivity","downTimer start!");
        // Each tick relabels the button with the whole seconds left. The automatic jump fires on
        // the first tick whose remaining time falls in 1000–1999 ms: for a 6000 ms timer that is
        // about five seconds in, roughly the given duration.
        countDownTimer = new CountDownTimerUtil(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (timeText != null) {
                    timeText.setText("跳过 " + millisUntilFinished / 1000);
                    remainingMillis = millisUntilFinished;
                }
                // jumpClicked keeps this from jumping a second time after a media click has
                // already jumped.
                if (millisUntilFinished / 1000 == 1 && !jumpClicked) {
                    remainingMillis = millisUntilFinished;
                    hasMeizuSmartBar();
                }
            }
            @Override
            public void onFinish() {
                LogUtil.info("SplashActivity", "finish");
            }
        };
        countDownTimer.start();
    }

    private void hasMeizuSmartBar() {
        // A non-null top activity is treated as the app being in the foreground, so the jump
        // happens now. Otherwise it is left for onResume.
        if (AppRuntime.getActivityMgr().getTopActivity() != null) {
            jumpToMain();
            LogUtil.debug("SplashActivity", "app in foregraund");
        } else {
            jumpPending = true;
            LogUtil.debug("SplashActivity", "app in backgrund");
        }
    }

    private void jumpToMain() {
        Intent intent = new Intent(this, LiveMainActivity.class);
        // Forwards jumpUrl under "splash_jump_url", which may be null.
        intent.putExtra("splash_jump_url", jumpUrl);

        // Finishes after handing off, so this splash does not stay in the back stack.
        RuntimeCenter.getComponent(PreMainActivityManager.class).doPreMainActivityLogic(this, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splash_image:
            case R.id.splash_video:
                Bundle bundle = getIntent().getExtras();
                // The jump URL is read again from the extras on every click, so the stored value
                // always matches the latest click.
                jumpUrl = bundle.getString("jump_url");
                {
                    String url;
                    if (jumpUrl != null) {
                        url = jumpUrl;
                    } else {
                        url = "";
                    }
                    LogUtil.info("SplashActivity", "click jump to " + url);
                }
                // A missing or empty URL makes the click do nothing, and the countdown keeps
                // running.
                if (jumpUrl != null && !StringUtil.isEmpty(jumpUrl)) {
                    jumpClicked = true;
                    new ReportTask().setModule("screen").setAction("click").putInt("obj1", splashId)
                            .putString("jump_url", jumpUrl).report();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    jumpToMain();
                }
                break;

            case R.id.voice_image:
                float currentVolume = videoView.getVolume();
                // A volume of exactly 0 counts as muted. Unmuting restores the saved volume and
                // shows the voice icon; otherwise it mutes and shows the muted icon.
                if (currentVolume == 0) {
                    videoView.setVolume(savedVolume);
                    voiceImage.setImageResource(R.drawable.splash_voice);
                } else {
                    videoView.setVolume(0);
                    voiceImage.setImageResource(R.drawable.splash_voice_mute);
                }
                break;

            case R.id.time_text:
                // The skip button cancels the timer before jumping, so no later tick can call the
                // jump again.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                jumpToMain();
                new ReportTask().setModule("screen").setAction("pass").putInt("obj1", splashId).report();
                break;
            default:
                break;
        }
    }
}
