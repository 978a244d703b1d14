/*
 * A FrameLayout that shows one combo-gift banner: the sender's avatar and name, a gift line, the
 * gift image and a "*N" count. playAnimation is the main entry point. On first display it loads
 * the images and texts and plays an entrance. It can also fly a copy of the gift image from
 * data.flyStartPoint along a parabola. When the banner is already showing, it only re-pops the
 * count. fadeOut hides the banner and reports through a CGAnimaListener; cancelAnimation and reset
 * drop that listener. The view's visibility and the listener field are the state these calls
 * share. setsComboGiftAdapter must be called before playAnimation, applyTextColors or a click,
 * because those use adapter without a null check.
 */
package com.tencent.ilive.uicomponent.combogiftcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.falco.utils.UIUtil;
import com.tencent.now.widget.CircleImageView;
import com.tencent.ilive.uicomponent.combogiftcomponent.apng.APngImageView;
import com.tencent.ilive.uicomponent.combogiftcomponent.util.ViewUtils;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.ComboGIftAdapter;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.customize.ComboGiftResProvider;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ComboGiftData;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ComboGiftInfo;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ConsumerUserInfo;

public class ComboGiftAnimater extends FrameLayout {

    public String logTag = "ComboGiftAimationCtrl|combo_gift";

    /**
     * Its background drawable is swapped by updateLayoutForLevel for each combo level.
     */
    public View background;
    //发送者头像
    public CircleImageView senderHeader;
    //送礼者名字
    public TextView senderName;
    public TextView giftName;
    //礼物数量
    public TextView giftCount;
    //礼物图片
    public APngImageView giftImage;
    //用于飞屏的礼物对象
    public ImageView giftImageAnimator;
    //是否响应事件
    public boolean touchEnabled = true;
    /**
     * Loaded lazily on the first setComboCount; while it is null, the count font and size have not
     * yet been applied.
     */
    public Typeface comboTypeface;
    public ComboGIftAdapter adapter;
    /**
     * Uin of the sender whose avatar was last requested; the async user-info callback compares
     * against it to drop results for a banner that has since been reused.
     */
    public long senderId;
    /**
     * Both values are read from dimens in initViews and are the level-0 baseline that
     * updateLayoutForLevel scales from.
     */
    public int imageLeftMargin;
    public int giftSize;

    /**
     * Last data passed to playAnimation; the click listener reads the sender from it.
     */
    public ComboGiftData giftData;

    /**
     * Used for the flying copy of the gift; the default gift drawable shows while loading and on
     * failure, and RGB_565 stores pixels in two bytes with no alpha.
     */
    public DisplayImageOptions giftImageOptions = new DisplayImageOptions.Builder()
            .setImageLoadingResId(R.drawable.ilive_gift_default)
            .setImageFailResId(R.drawable.ilive_gift_default)
            .setCacheInMemory(true).setCacheOnDisk(true)
            .setResetViewBeforeLoading(false).setBitmapConfig(Bitmap.Config.RGB_565)
            .setDisplayer(new FadeInBitmapDisplayer(300))
            .build();

    /**
     * Same settings as giftImageOptions, but falls back to the default head drawable for the
     * sender avatar.
     */
    public DisplayImageOptions headImageOptions = new DisplayImageOptions.Builder()
            .setImageLoadingResId(R.drawable.ilive_default_head_img)
            .setImageFailResId(R.drawable.ilive_default_head_img)
            .setCacheInMemory(true).setCacheOnDisk(true)
            .setResetViewBeforeLoading(false).setBitmapConfig(Bitmap.Config.RGB_565)
            .setDisplayer(new FadeInBitmapDisplayer(300))
            .build();

    // 点击事件
    public View.OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Before the first playAnimation there is no giftData, so a click does nothing.
            if (giftData != null) {
                hideSoftInput(giftData.senderUin, giftData.senderNickname);
            }
        }
    };

    public ComboGiftAnimater(Context context) {
        super(context);
        initViews(context);
    }

    public ComboGiftAnimater(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ComboGiftAnimater(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Runs from every constructor and must finish before any other method, since every view field
     * is looked up here; the dimensions are truncated to whole pixels.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_native_combo_gift, this, true);
        senderHeader = findViewById(R.id.sender_header);
        senderHeader.setBorderWidth(context.getResources().getDimensionPixelSize(R.dimen.head_border_width));
        senderName = findViewById(R.id.sender_name);
        giftName = findViewById(R.id.gift_name);
        giftCount = findViewById(R.id.gift_count);
        giftImage = findViewById(R.id.gift_image);
        giftImageAnimator = findViewById(R.id.gift_image_animator);
        background = findViewById(R.id.background);
        Resources resources = getResources();
        imageLeftMargin = (int) resources.getDimension(R.dimen.combo_gift_img_left_margin);
        giftSize = (int) resources.getDimension(R.dimen.combo_gift_size);
    }

    /**
     * The gift image view gets the same adapter so it can load its own image URLs.
     */
    public void setsComboGiftAdapter(ComboGIftAdapter adapter) {
        this.adapter = adapter;
        giftImage.setsComboGiftAdapter(adapter);
    }

    /**
     * 应用颜色
     */
    public void applyTextColors() {
        // A provider color of 0 counts as unset and leaves the layout's own color in place.
        ComboGiftResProvider resourceProvider = adapter.getComboGiftResProvider();
        if (resourceProvider == null) {
            return;
        }
        int senderNameColor = resourceProvider.getSenderNameColor();
        if (senderNameColor != 0) {
            senderName.setTextColor(senderNameColor);
        }

        int senderInfoColor = resourceProvider.getSenderInfoColor();
        if (senderInfoColor != 0) {
            giftName.setTextColor(senderInfoColor);
        }
    }

    /**
     * 重置当前状态
     */
    public void reset() {
        // Clearing the listener first means a fadeOut still running will neither hide the view nor
        // notify anyone when it ends.
        listener = null;
        setVisibility(View.INVISIBLE);
        ViewUtils.resetAnimationState(this);
    }

    /**
     * showCount is the number drawn. A value of 1 plays the full entrance. Any other value on a
     * first display only pops the count, so a banner that appears mid-combo skips the bounce.
     */
    public void playAnimation(final ComboGiftData data, int showCount) {
        if (null == data) {
            adapter.getLogger().i(logTag, "run_animation_fail" + "(null == giftEvent)");
            return;
        }
        // Keeps this banner above sibling banners in the parent.
        bringToFront();

        //设置连击数字
        updateLayoutForLevel(data.giftType, data.giftId);
        setComboCount(showCount);
        giftData = data;

        if (TextUtils.isEmpty(data.senderNickname)) {
            adapter.getLogger().i(logTag, "nick name is null");
        }

        setOnClickListener(clickListener);
        // Visibility is the first-show test: reset and the end of fadeOut leave the view
        // INVISIBLE, so the next call takes this branch again.
        if (View.VISIBLE != getVisibility()) { //这是第一次显示
            adapter.getLogger().i(logTag, "run_animation(in,id=%d, count=%d, show_count=%d, seq=%d)", data.giftId, data.comboCount, showCount, data.comboSeq);
            //发送者头像
            loadSenderHead(data);

            // The animated icon is preferred when apngIcon is set; otherwise the static icon URL
            // is used with isPng false.
            String urlGift = adapter.getGiftImageUrl(data.giftIcon, data.giftTimestamp);
            String gift_logo = adapter.getGiftImageUrl(data.apngIcon, data.giftTimestamp);
            boolean isPng = !TextUtils.isEmpty(data.apngIcon);
            if (TextUtils.isEmpty(data.apngIcon)) {
                gift_logo = urlGift;
                isPng = false;
            }
            // The default drawable is set first so the previous gift does not linger while the new
            // URL loads.
            giftImage.setImageResource(R.drawable.ilive_gift_default);
            giftImage.setImageUrl(gift_logo, isPng);

            adapter.getLogger().i(logTag, "gift_logo=" + (gift_logo == null ? "null" : gift_logo));

            //设置礼物移动的图片
            PointF paths = data.flyStartPoint;
            // A start point at the origin (0,0) is treated the same as no point: the fly copy is
            // hidden.
            boolean moveGiftImage = paths != null && !paths.equals(0F, 0F);
            if (moveGiftImage) {
                giftImageAnimator.setImageResource(R.drawable.ilive_gift_default);
                adapter.getImageLoader().displayImage(urlGift, giftImageAnimator, giftImageOptions);
                giftImageAnimator.setVisibility(VISIBLE);
            } else {
                giftImageAnimator.setVisibility(GONE);
            }

            //显示出来
            setVisibility(View.VISIBLE);
            senderName.setText(data.senderNickname);

            // A receiver uin of 0 or the anchor's uin names the gift in the text; any other
            // receiver is named instead. giftType 106 uses the alternate wording.
            if (data.receiverUin == adapter.getAnchorUin() || data.receiverUin == 0) {
                if (data.giftType == 106) {
                    giftName.setText(String.format("支持%s", data.giftName));
                } else {
                    giftName.setText(String.format("送一个%s", data.giftName));
                }
            } else {
                giftName.setText(String.format("送给%s", data.receiverNickname));
            }
            //执行出现动画
            if (showCount == 1) {
                YoYo.with(Techniques.BounceInLeft)
                        .duration(300L)
                        .withListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // Same test as moveGiftImage, read again from data when the
                                // entrance ends.
                                if (data.flyStartPoint != null && !data.flyStartPoint.equals(0F, 0F)) {
                                    //触发飞屏
                                    YoYo.with(new InOutAnima()).duration(300L).playOn(giftCount);
                                    flyGift(data.flyStartPoint);
                                } else {
                                    YoYo.with(Techniques.BounceInLeft)
                                            .duration(300L)
                                            .withListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animator) {
                                                    YoYo.with(new InOutAnima()).duration(300L).playOn(giftCount);
                                                }
                                            }).playOn(giftImage);
                                }
                            }
                        }).playOn(this);
            } else {
                YoYo.with(new InOutAnima()).duration(300L).playOn(giftCount);
            }
        } else {
            // Clearing the count's animation and resetting state first lets rapid combos restart
            // the 200 ms pop instead of stacking on a running one.
            adapter.getLogger().i(logTag, "run_animation(vis,id=%d, count=%d, show_count=%d, seq=%d)", data.giftId, data.comboCount, showCount, data.comboSeq);
            giftCount.clearAnimation();
            ViewUtils.resetAnimationState(this);
            YoYo.with(new InOutAnima()).duration(200L).playOn(giftCount);
        }
    }

    /**
     * The level comes from the adapter's ComboGiftInfo, and a missing info counts as level 0.
     * Level 1 sets scale 1.28; with giftSize 40 px the image becomes (int)51.2 = 51 px. Its left
     * margin drops by (51-40)/2 = 5 px, so the image grows about the same spot. Level 2 sets scale
     * 3 and bottom gravity is only used at level 1.
     */
    public final void updateLayoutForLevel(int layoutLevel, long eventId) {
        ComboGiftInfo comboGiftInfo = queryComboInfo(layoutLevel, eventId);
        int level = 0;
        if (comboGiftInfo != null) {
            level = comboGiftInfo.comboLevel;
        }
        // Clamps to 0..2, so 5 becomes 2 and -1 becomes 0.
        level = Math.max(0, level);
        level = Math.min(2, level);
        float scale = 0f;
        // These params are changed in place and then set back on the views below so that a new
        // layout pass is requested.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) giftImage.getLayoutParams();
        FrameLayout.LayoutParams countParams = (FrameLayout.LayoutParams) giftCount.getLayoutParams();
        switch (level) {
            case 2:
                background.setBackgroundResource(R.drawable.comb_gift_bkg_level2);
                giftCount.setTranslationX(UIUtil.dpToPx(getContext(), 28f));
                scale = 3f;
                params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                countParams.leftMargin = UIUtil.dpToPx(getContext(), 198f);
                break;
            case 1:
                background.setBackgroundResource(R.drawable.comb_gift_bkg_level1);
                giftCount.setTranslationX(UIUtil.dpToPx(getContext(), 18f));
                scale = 1.28f;
                params.gravity = Gravity.START | Gravity.BOTTOM;
                countParams.leftMargin = UIUtil.dpToPx(getContext(), 187f);
                break;
            case 0:
            default:
                background.setBackgroundResource(R.drawable.comb_gift_bkg);
                countParams.leftMargin = UIUtil.dpToPx(getContext(), 170f);
                scale = 1f;
                params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }
        giftCount.setLayoutParams(countParams);
        // The integer division halves the growth, e.g. level 2 with giftSize 40 gives size 120 and
        // shifts the margin left by 40 px.
        int size = (int) ((float) giftSize * scale);
        params.leftMargin = imageLeftMargin - (size - giftSize) / 2;
        params.height = size;
        params.width = size;
        giftImage.setLayoutParams(params);
    }

    public final ComboGiftInfo queryComboInfo(int layoutLevel, long eventId) {
        // Null here makes updateLayoutForLevel fall back to level 0.
        if (adapter == null) {
            return null;
        }
        return adapter.getComboGiftInfo(layoutLevel, eventId, true);
    }

    /**
     * Tries the sender's head URL first, then a URL built from the head key at size 80, then an
     * async user-info lookup. senderId is set before any of these so the callback can tell whether
     * it is still current.
     */
    public final void loadSenderHead(ComboGiftData data) {
        senderId = data.senderUin;
        senderHeader.setOnClickListener(clickListener);
        if (!TextUtils.isEmpty(data.senderHeadUrl)) {
            adapter.getImageLoader().displayImage(data.senderHeadUrl, senderHeader, headImageOptions);
        } else {

            if (!TextUtils.isEmpty(data.senderHeadKey)) {
                String url = adapter.getHeadImageUrl(data.senderHeadKey, 80);
                adapter.getImageLoader().displayImage(url, senderHeader, headImageOptions);
            } else {
                adapter.getConsumerUserInfo(data.senderUin, new ComboGIftAdapter.OnGetConsumerUserInfoListener() {
                    @Override
                    public void onGetConsumerUserInfo(ConsumerUserInfo consumerUserInfo) {
                        // The banner may already be showing another sender by the time the lookup
                        // returns; stale results are dropped so they cannot overwrite the avatar.
                        if (senderId != data.senderUin) {
                            return;
                        }
                        if (consumerUserInfo != null) {
                            // The fetched key and URL are written onto the data object before the
                            // same URL-then-key order is applied.
                            data.senderHeadKey = consumerUserInfo.headKey;
                            data.senderHeadUrl = consumerUserInfo.headUrl;

                            if (!TextUtils.isEmpty(data.senderHeadUrl)) {
                                adapter.getImageLoader().displayImage(data.senderHeadUrl, senderHeader, headImageOptions);
                            } else {
                                if (!TextUtils.isEmpty(data.senderHeadKey)) {
                                    String url_ = adapter.getHeadImageUrl(data.senderHeadKey, 80);
                                    adapter.getImageLoader().displayImage(url_, senderHeader, headImageOptions);
                                } else {
                                    senderHeader.setImageResource(R.drawable.ilive_default_head_img);
                                }
                            }
                        } else {
                            senderHeader.setImageResource(R.drawable.ilive_default_head_img);
                        }
                    }
                });
            }
        }
    }

    /**
     * The color bands are below 10, 10 to 66, 67 to 99 and 100 or more. For example, 67 falls in
     * the third band, rgb(255,83,74), and shows "*67". The typeface and a 35 sp text size are
     * applied only once.
     */
    public final void setComboCount(int count) {
        if (comboTypeface == null) {
            comboTypeface = ViewUtils.loadTypeface(getContext(), "GothamRounded-BookItalic.ttf");
            giftCount.setTypeface(comboTypeface);
            giftCount.setTextSize(35F);
        }
        if (count < 10) {
            giftCount.setTextColor(Color.rgb(255, 208, 0));
        } else if (count < 67) {
            giftCount.setTextColor(Color.rgb(255, 172, 60));
        } else if (count < 100) {
            giftCount.setTextColor(Color.rgb(255, 83, 74));
        } else {
            giftCount.setTextColor(Color.rgb(224, 103, 209));
        }
        giftCount.setText("*" + String.valueOf(count));
    }

    /**
     * Flies from pathPoints to the gift image's current screen position; the same (0,0) rule as
     * playAnimation disables it.
     */
    public void flyGift(PointF pathPoints) {
        if (pathPoints == null || pathPoints.equals(0F, 0F)) {
            return;
        }
        int[] position = new int[2];
        giftImage.getLocationOnScreen(position);
        PointF start = new PointF(position[0], position[1]);
        giftImageAnimator.setVisibility(VISIBLE);

        GiftAnimator giftAnimator = new GiftAnimator();
        giftAnimator.animateGift(giftImageAnimator, pathPoints, start);
    }

    /**
     * Set by fadeOut and cleared by reset and cancelAnimation; while it is non-null a fade is
     * pending.
     */
    public CGAnimaListener listener = null;

    /**
     * Handle kept so cancelAnimation can stop a running fade.
     */
    private YoYo.YoYoString fadeOutAnim;

    /**
     * 渐变消失
     */
    public void fadeOut(CGAnimaListener listener) {
        // Fades up and out over 500 ms. The end callback hides the view and notifies only if the
        // listener is still set, so a reset or cancel in between suppresses both.
        this.listener = listener;
        fadeOutAnim = YoYo.with(Techniques.FadeOutUp)
                .duration(500L)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (ComboGiftAnimater.this.listener != null) {
                            ComboGiftAnimater.this.setVisibility(INVISIBLE);
                            ComboGiftAnimater.this.listener.onAnimationEnd();
                        }
                    }
                }).playOn(this);
    }

    /**
     * Only acts while a fade is pending. The listener is nulled before the stop so the fade's end
     * callback cannot hide the view. The banner is then shown again for the next combo.
     */
    public void cancelAnimation() {
        if (listener == null) {
            return;
        }
        listener = null;
        if (fadeOutAnim != null) {
            // True asks YoYo to reset the target's animated properties as it stops.
            fadeOutAnim.stop(true);
            fadeOutAnim = null;
        }
        if (getAnimation() != null) {
            getAnimation().cancel();
        }
        clearAnimation();
        ViewUtils.resetAnimationState(this);
        setVisibility(View.VISIBLE);
    }

    /**
     * 礼物动画进出
     */
    public class InOutAnima extends BaseViewAnimator {

        @Override
        public void prepare(View target) {
            target.clearAnimation();

            getAnimatorAgent().playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 1f, 1f),
                    ObjectAnimator.ofFloat(target, "scaleX", 2f, 0.9f, 1.05f, 0.8f),
                    ObjectAnimator.ofFloat(target, "scaleY", 2f, 0.9f, 1.05f, 0.8f)
            );

        }
    }

    /**
     * With touchEnabled false the event is not passed on, so neither the banner nor the avatar
     * receives clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 可以拦截所有的点击事件
        if (!touchEnabled) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 隐藏软件盘
     */
    public final void hideSoftInput(long uid, String username) {
        // A null activity passes this check and then fails the instanceof test below, so nothing
        // happens.
        if (adapter.getHostProvider().getActivity() != null && adapter.getHostProvider().getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return;
        }
        if (uid != 0) {
            {
                Activity activity = adapter.getHostProvider().getActivity();
                if (activity instanceof FragmentActivity) {

                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The focused view supplies the window token that hideSoftInputFromWindow
                    // needs.
                    if (imm != null && activity.getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0); // 隐藏软键盘
                    }
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag("mini_user_info_dialog");

                    // 如果有卡片
                    if (fragment != null) {
                    }
                }

            }
        }
    }


    /**
     * 飞屏动画制作,可以采用属性动画实现
     */
    public class GiftAnimator {

        /**
         * 动画移动一个view,属性动画实现
         */
        public void animateGift(final View view, PointF pathPoints, PointF start) {

            // The view is the extra gift image laid over the banner, not the displayed gift
            // itself.
            if (view == null) {
                return;
            }

            // The evaluator fits a parabola through pathPoints, a control point and the
            // destination, and the 300 ms animator runs from pathPoints to that destination.
            PointEvaluator pointEvaluator = new PointEvaluator();
            pointEvaluator.setControlPoints(pathPoints, start);
            ValueAnimator girl2FoxAnim = ValueAnimator.ofObject(pointEvaluator, pathPoints, start);
            girl2FoxAnim.setDuration(300L);
            girl2FoxAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    PointF point = (PointF) valueAnimator.getAnimatedValue();
                    view.setTranslationX(point.x);
                    view.setTranslationY(point.y);
                    // The scale shrinks linearly as the gift flies: 1 at the start, 0.6 halfway
                    // and 0.2 on landing.
                    float scale = 1 - valueAnimator.getAnimatedFraction() * 40 / 50;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.invalidate();
                }
            });
            girl2FoxAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The copy is hidden once it lands.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    view.setVisibility(View.GONE);
                }

            });
            girl2FoxAnim.start();
        }

        /**
         * 模拟道具飞行曲线。曲线是经过起点、控制点和终点三点的二次多项式。
         */
        public class PointEvaluator implements TypeEvaluator {
            // 二次多项式曲线系数
            // a 二次项
            // b 一次项
            // c 常数项
            public float quadA = 0;
            public float quadB = 0;
            public float quadC = 0;

            /**
             * Builds three points: pointA, a control point midway along x that sits 50 px above
             * pointB, and pointB. Screen y grows downward, so the smaller y is higher. For
             * example, A(0,500) and B(200,100) give the control point (100,50).
             */
            public void setControlPoints(PointF pointA, PointF pointB) {
                float lastX = pointA.x;
                float[] pointOne = {lastX, pointA.y};
                float curX = lastX + (pointB.x - lastX) / 2;
                float curY = pointB.y - 50;//控制的高度
                float[] pointTwo = {curX, curY};
                float[] pointThree = {pointB.x, pointB.y};

                float[][] pointArray = {pointOne, pointTwo, pointThree};

                solveCoefficients(pointArray);
            }

            /**
             * Fits y = ax²+bx+c through the three points in closed form. With (0,500), (100,50)
             * and (200,100) this gives a = -50000/-2000000 = 0.025, b = -4.5-2.5 = -7 and c = 500.
             * Checking, f(100) = 50 and f(200) = 100.
             */
            public final void solveCoefficients(float[][] points) {
                //[0]:x
                //[1]:y
                //f(x) = ax^2 + bx + c

                float x1 = points[0][0];
                float y1 = points[0][1];
                float x2 = points[1][0];
                float y2 = points[1][1];
                float x3 = points[2][0];
                float y3 = points[2][1];

                // With all x equal no parabola exists, so the previous coefficients (initially 0)
                // are kept. The control point sits at the x midpoint, so x1 equals x2 only when
                // all three coincide.
                if (x1 == x2 && x1 == x3) return;

                float dx23 = x2 - x3;
                float dx31 = x3 - x1;
                float dx12 = x1 - x2;
                float x1Squared = x1 * x1;

                quadA = (y1 * dx23 + y2 * dx31 + y3 * dx12) / (dx23 * x1Squared + x2 * x2 * dx31 + x3 * x3 * dx12);
                quadB = (y1 - y2) / dx12 - (x2 + x1) * quadA;
                quadC = y1 - x1Squared * quadA - x1 * quadB;
            }

            public final float quadratic(float x, float a, float b, float c) {
                // f(x) = ax^2 + bx + c
                return a * x * x + b * x + c;
            }

            /**
             * x moves linearly from startValue to endValue and y is read off the parabola. The
             * result is an offset from endValue, so the translation reaches (0,0) on landing. In
             * the example above, fraction 0.5 gives x = 100 and y = 50 and returns (-100,-50).
             */
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                PointF startPoint = (PointF) startValue;
                PointF endPoint = (PointF) endValue;

                float x = startPoint.x + fraction * (endPoint.x - startPoint.x);
                float y = quadratic(x, this.quadA, this.quadB, this.quadC);

                PointF newDrawablePoint = new PointF(0f, 0f);
                newDrawablePoint.x = x - endPoint.x;//end指end坐标
                newDrawablePoint.y = y - endPoint.y;
                return newDrawablePoint;
            }

        }
    }
}
