/*
 * Shows a full-screen guide over the video gallery: a mask, a tall indicator area in the centre
 * where a white dot travels up and down, and a caption below it. setupViews builds these children
 * and must run before the view is made visible, because setVisibility uses the indicator it
 * creates. Making the view VISIBLE starts the dot animation and also schedules a hide after 3000
 * ms, so whichever comes first hides the guide. All tasks are posted under this view's
 * ThreadCenter key, so detaching from the window cancels any that are still pending.
 */
package com.tencent.now.app.videoroom.switchroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.lightsurface.AniEngineFactory;
import com.tencent.lightsurface.IAniEngine;
import com.tencent.lightsurface.ani.Alpha;
import com.tencent.lightsurface.ani.Animator;
import com.tencent.lightsurface.ani.Translate;
import com.tencent.lightsurface.sprite.CircleSprite;
import com.tencent.lightsurface.sprite.Sprite;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * guide for user switch fast
 */
public class BeginnerGuideView extends RelativeLayout implements ThreadCenter.HandlerKeyable {

    /**
     * Created in setupViews, not in the constructors, so it stays null until that call.
     */
    private CircleIndicatorView mIndicatorView;

    public BeginnerGuideView(Context context) {
        super(context);
    }

    public BeginnerGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeginnerGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds the indicator and the caption as new children on every call, so calling it twice adds a
     * second set.
     */
    public void setupViews() {
        setBackgroundColor(getResources().getColor(R.color.video_gallery_mask));

        //circle view
        mIndicatorView = new CircleIndicatorView(getContext());
        mIndicatorView.setId(R.id.circle_view);
        // The indicator area is 95 x 250 dp, converted to pixels for this device, and its
        // animation coordinates are later taken from this size.
        LayoutParams circleLayoutParams = new LayoutParams(
                DeviceManager.dip2px(getContext(), 95), DeviceManager.dip2px(getContext(), 250));
        circleLayoutParams.addRule(CENTER_IN_PARENT);
        addView(mIndicatorView, circleLayoutParams);

        //text view
        TextView textView = new TextView(getContext());
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setId(R.id.tv_guide_text);
        textView.setText(getResources().getString(R.string.switch_guide_text));
        LayoutParams textLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(CENTER_HORIZONTAL);
        textLayoutParams.addRule(BELOW, R.id.circle_view);
        // This value is raw pixels, unlike the dp-converted indicator size above.
        textLayoutParams.topMargin = 18;
        addView(textView, textLayoutParams);
    }

    /**
     * Only VISIBLE starts a guide run. GONE, including the GONE set by the tasks below, just hides
     * the view and schedules nothing.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Posted, so the indicator starts on a later pass of the UI thread rather than inside
            // this call.
            ThreadCenter.postUITask(this, new Runnable() {
                @Override
                public void run() {
                    mIndicatorView.startAnimation(new CircleIndicatorView.CompletionListener() {
                        @Override
                        public void onFinished() {
                            // Hiding is posted under this view's key, so it is dropped if the view
                            // detaches before it runs.
                            ThreadCenter.postUITask(BeginnerGuideView.this, new Runnable() {
                                @Override
                                public void run() {
                                    setVisibility(GONE);
                                }
                            });

                        }
                    });
                }
            });

            // Timeout that hides the guide after 3000 ms even if the indicator never reports
            // completion, for example when its engine has not been created yet.
            ThreadCenter.postDelayedUITask(this, new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every task posted with this view as key, so no animation start or hide runs
        // after detach.
        ThreadCenter.clear(this);
    }

    /**
     * circle view for light surface
     */
    private static class CircleIndicatorView extends FrameLayout {

        /**
         * 25 dp in pixels, used as the dot size and as the inset from the top and bottom of the
         * travel path. It is resolved once, with the application context, when the class loads.
         */
        private static final int DOT_SIZE = DeviceManager.dip2px(AppRuntime.getContext(), 25);

        /**
         * Null until the first global layout. Every animation step checks it and silently does
         * nothing while it is null, so the listener is then never called.
         */
        private IAniEngine aniEngine;

        private Interpolator decelerateInterpolator = new DecelerateInterpolator(1.0f);
        private Interpolator linearInterpolator = new LinearInterpolator();

        /**
         * Counts completed down legs, and the listener fires when it reaches 2.
         */
        private int finishedCount = 0;

        interface CompletionListener {
            void onFinished();
        }

        /**
         * Captured in startAnimation from the current size, which is 0 if the view has not been
         * laid out yet.
         */
        int width;
        int height;

        // 中心点
        int centerX;
        // 底部坐标
        int bottomY;
        // 偏移量
        int offsetY;
        // 中间坐标
        int middleX;

        public CircleIndicatorView(Context context) {
            super(context);
            setupEngine();
        }

        public CircleIndicatorView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setupEngine();
        }

        public CircleIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setupEngine();
        }

        private void setupEngine() {
            // The engine is created on the first global layout, when the view has a size, and the
            // listener then removes itself so creation happens once.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(DeviceManager.dip2px(getContext(), 15));
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);

                    // The engine is prepared and started here after paint and clear colour are
                    // set. onVisibilityChanged repeats prepare and start on this same engine.
                    aniEngine = AniEngineFactory.createEngine(CircleIndicatorView.this);
                    aniEngine.prepare();
                    aniEngine.setPaint(paint);
                    aniEngine.setClearColor(Color.WHITE);
                    aniEngine.start();

                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            removeAllViews();
        }

        /**
         * Runs up, down, up, down, with each leg starting only when the previous one ends.
         * Example: if 95 x 250 dp lays out as 190 x 500 px and DOT_SIZE is 50 px, the dot moves at
         * x = 95 between y = 450 and y = 50.
         */
        public void startAnimation(final CompletionListener listener) {
            width = getWidth();
            height = getHeight();

            centerX = width / 2;
            bottomY = height;
            offsetY = 0;
            middleX = centerX;

            animateToMiddle(listener);
        }

        /**
         * Adds one dot sprite that moves from near the bottom to near the top. The end callback of
         * its Translate animator starts the next leg.
         */
        private void animateToMiddle(final CompletionListener listener) {
            if (aniEngine != null) {
                Sprite sprite = new CircleSprite(centerX, bottomY - DOT_SIZE, DOT_SIZE, DOT_SIZE,
                        getResources().getColor(R.color.white), DOT_SIZE);

                List<Animator> list = new ArrayList<Animator>();
                sprite.setAnimators(list);
                // Alpha runs from 255 to 0, so each leg starts opaque and fades out as it moves.
                list.add(new Alpha(255, 0, 1000, 30, linearInterpolator));
                Translate t = new Translate(centerX, bottomY - DOT_SIZE, middleX,
                        offsetY + DOT_SIZE, 1000, 30, decelerateInterpolator);
                list.add(t);
                t.animatorListener = new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Sprite animatedSprite, Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Sprite animatedSprite, Animator animator) {
                        if (aniEngine != null) {
                            aniEngine.removeSprite(animatedSprite);
                        }
                        animateToBottom(listener);
                    }
                };

                aniEngine.addSprite(sprite);
            }
        }

        private void animateToBottom(final CompletionListener listener) {
            if (aniEngine != null) {
                Sprite sprite = new CircleSprite(middleX, offsetY + DOT_SIZE, DOT_SIZE, DOT_SIZE,
                        getResources().getColor(R.color.white), DOT_SIZE);

                List<Animator> list = new ArrayList<Animator>();
                sprite.setAnimators(list);
                list.add(new Alpha(255, 0, 1000, 30, linearInterpolator));
                Translate t = new Translate(middleX, offsetY + DOT_SIZE, centerX,
                        bottomY - DOT_SIZE, 1000, 30, decelerateInterpolator);
                list.add(t);
                t.animatorListener = new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Sprite animatedSprite, Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Sprite animatedSprite, Animator animator) {
                        if (aniEngine != null) {
                            aniEngine.removeSprite(animatedSprite);
                        }
                        // After the first down leg the cycle goes back up. After the second it
                        // reports completion.
                        finishedCount++;
                        if (finishedCount >= 2) {
                            listener.onFinished();
                        } else {
                            animateToMiddle(listener);
                        }
                    }
                };

                aniEngine.addSprite(sprite);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            removeAllViews();
            if (visibility == VISIBLE) {
                if (aniEngine != null) {
                    aniEngine.prepare();
                    aniEngine.start();
                }
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Releases the engine's resources when the view leaves the window.
            if (aniEngine != null) {
                aniEngine.release();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }
    }

}
