/*
 * Shows one combo-gift banner: the sender's avatar and name, a wording line, a gift image sized by
 * the gift's level, and a "*N" counter, all animated. bindRoomData must supply the RoomContext
 * before showComboGift runs. On a hidden banner showComboGift does the full setup and entrance; on
 * a visible one it only re-bounces the counter. The avatar comes from the event or from
 * RoomContext, and roomContextListener fills it in later and then removes itself.
 * fadeOutAndNotify, cancelCombo and reset share animationListener, and GiftAnimator flies a copy
 * of the icon from the event's comboPoint to the gift image.
 */
package com.tencent.now.app.videoroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ImageUtil;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.widget.apng.APngImageView;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.userinfomation.data.UserCardConfig;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.widget.CircleImageView;
import com.tencent.room.R;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserMiniCardEvent;

import java.util.Iterator;
import java.util.List;

public class ComboGiftAimationCtrl extends FrameLayout
{
    /**
     * Tag used for every LogUtil call in this class except the mini-card logging, which uses
     * "ChatItem".
     */
    private String logTag = "ComboGiftAimationCtrl|combo_gift";
    private View background;
    /**
     * Base pixel size of the gift image; updateLayoutByLevel multiplies it by the level factor.
     */
    private int giftSize;
    /**
     * Base left margin of the gift image; it is reduced when the image grows so that the image's
     * center stays in place.
     */
    private int giftLeftMargin;
    private CircleImageView senderHeader;
    private TextView senderName;
    private RoomContext roomContext;
    private TextView giftName;
    private APngImageView giftImage;
    private ImageView giftImageAnimator;
    private TextView giftCount;
    private Typeface typeface;
    /**
     * The last event passed to showComboGift; the click listener reads the sender's uin and name
     * from it.
     */
    private GiftBroadcastEvent giftEvent;
    /**
     * The sender whose avatar is pending; roomContextListener compares loaded users against it.
     */
    private long senderId;
    private GiftDataProxy giftDataProxy;

    /**
     * Set on both the whole banner and the avatar. Before any event has been shown, clicks do
     * nothing.
     */
    View.OnClickListener headClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (giftEvent != null) {
                showUserMiniCard(giftEvent.uin, giftEvent.uName);
            }
        }
    };

    /**
     * Receives users loaded later by RoomContext. On the first user whose uin equals senderId it
     * loads that user's avatar, preferring headUrl over a URL built from headKey at size 80. It
     * then unregisters itself, so later loads cannot overwrite the avatar.
     */
    private RoomContext.OnRoomContextListener roomContextListener = new RoomContext.OnRoomContextListener()
    {
        @Override
        public void onUsersLoaded(List<User> users) {
            if (users != null) {
                Iterator localIterator = users.iterator();
                while (localIterator.hasNext()) {
                    User localUser = (User)localIterator.next();
                    if ((localUser != null) && (localUser.uin == senderId)) {
                        if (!TextUtils.isEmpty(localUser.headUrl)) {
                            ImageLoader.getInstance().displayImage(localUser.headUrl, senderHeader, ImageUtil.getDisplayImageOptions(R.drawable.default_head_img));
                        } else {
                            ImageLoader.getInstance().displayImage(UrlConfig.getHeadImageUrl(localUser.headKey, 80), senderHeader, ImageUtil.getDisplayImageOptions(R.drawable.default_head_img));
                        }
                        roomContext.removeListener(roomContextListener);
                        return;
                    }
                }
            }
        }
    };

    /**
     * Set only by fadeOutAndNotify. Cleared by reset and cancelCombo, which makes a running fade's
     * end callback do nothing.
     */
    private ComboGiftAimationListener animationListener = null;

    public ComboGiftAimationCtrl(Context context) {
        super(context);
        initView(context);
    }

    public ComboGiftAimationCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ComboGiftAimationCtrl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must be called before showComboGift, which dereferences roomContext without a null check.
     * giftDataProxy may stay null; findGiftInfo then returns null and the level falls back to 0.
     */
    public void bindRoomData(RoomContext context, GiftDataProxy dataProxy) {
        roomContext = context;
        giftDataProxy = dataProxy;
    }

    /**
     * Inflates the banner layout into this view, caches the child views, and reads the base gift
     * size and margin in pixels. Each constructor calls it once.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_native_combo_gift, this, true);
        senderHeader = ((CircleImageView)findViewById(R.id.sender_header));
        senderHeader.setBorderWidth(context.getResources().getDimensionPixelSize(R.dimen.head_border_width));
        senderName = ((TextView)findViewById(R.id.sender_name));
        giftName = ((TextView)findViewById(R.id.gift_name));
        giftCount = ((TextView)findViewById(R.id.gift_count));
        giftImage = ((APngImageView)findViewById(R.id.gift_image));
        giftImageAnimator = ((ImageView)findViewById(R.id.gift_image_animator));
        background = findViewById(R.id.background);

        giftLeftMargin = ((int)getResources().getDimension(R.dimen.combo_gift_img_left_margin));
        giftSize = ((int)getResources().getDimension(R.dimen.combo_gift_size));
    }

    /**
     * Returns the banner to its hidden, idle state. The room listener is removed so that a pending
     * user load cannot change the avatar of a reused banner.
     */
    public void reset() {
        animationListener = null;
        setVisibility(View.INVISIBLE);
        ViewUtils.reset(this);
        if (roomContext != null)
            roomContext.removeListener(roomContextListener);
    }

    /**
     * showCount is the count to show. A value of 1 plays the full entrance; other values only
     * bounce the counter. A null event is logged and ignored.
     */
    public void showComboGift(final GiftBroadcastEvent giftBroadcastEvent, int showCount)
    {
        if(giftBroadcastEvent == null) {
            LogUtil.info(logTag, "run_animation_fail(null == giftEvent)");
            return;
        }
        // Brought to the front so this banner draws above sibling banners. The layout and counter
        // are updated on both the hidden and visible paths, before the event is stored.
        bringToFront();
        updateLayoutByLevel(giftBroadcastEvent.giftType, giftBroadcastEvent.giftId);
        updateCountText(showCount);

        giftEvent = giftBroadcastEvent;
        if (TextUtils.isEmpty(giftBroadcastEvent.uName)) {
            LogUtil.info(logTag, "nick name is null");
        }


        setOnClickListener(headClickListener);
        // A banner that is not VISIBLE (hidden by reset or by a completed fade) gets the full
        // setup below. A visible one only replays the counter bounce in the else branch.
        if (getVisibility() != View.VISIBLE) {
            LogUtil.info(logTag, "run_animation(in,id=%d, count=%d, show_count=%d, seq=%d)", giftBroadcastEvent.giftId, giftBroadcastEvent.comboCount, showCount, giftBroadcastEvent.comboSeq);

            loadSenderAvatar(giftBroadcastEvent);

            // Both URLs are built with giftTimestamp. If the event has no apngUrl, the static icon
            // is shown instead and hasApng is false.
            String iconUrl = UrlConfig.getImageUrl(giftBroadcastEvent.giftIcon, giftBroadcastEvent.giftTimestamp);
            String logoUrl = UrlConfig.getImageUrl(giftBroadcastEvent.apngUrl, giftBroadcastEvent.giftTimestamp);
            boolean hasApng = true;

            if (TextUtils.isEmpty(giftBroadcastEvent.apngUrl)) {
                hasApng = false;
                logoUrl = iconUrl;
            }

            // The default drawable is set first, so the previous gift's image is not left on
            // screen while the new URL loads.
            giftImage.setImageResource(R.drawable.gift_default);
            giftImage.setImageUrl(logoUrl, hasApng);
            LogUtil.info(logTag, "gift_logo=" + (logoUrl == null ? "null" : logoUrl));

            // A null or (0,0) comboPoint means there is no start point for the flight. The flying
            // copy is then hidden and flyGiftTo later returns early as well.
            if ((giftBroadcastEvent.comboPoint == null) || (giftBroadcastEvent.comboPoint.equals(0.0F, 0.0F))) {
                giftImageAnimator.setVisibility(GONE);
            }
            else {
                giftImageAnimator.setImageResource(R.drawable.gift_default);
                ImageLoader.getInstance().displayImage(iconUrl, giftImageAnimator, ImageUtil.getDisplayImageOptions(R.drawable.gift_default));
                giftImageAnimator.setVisibility(View.VISIBLE);
            }

            setVisibility(View.VISIBLE);

            senderName.setText(giftBroadcastEvent.uName);
            // The wording is chosen in order. Room type 6001 formats aName. So does a receiver
            // other than the room's anchor (auin non-zero and not getAnchorId()), and room types
            // 2001 or 3001. Otherwise, giftType 106 formats giftName with one prefix and every
            // other gift formats giftName with another.
            if (roomContext.roomType == 6001)
                giftName.setText(String.format("送给%s", giftBroadcastEvent.aName));
            else if (((giftBroadcastEvent.auin != roomContext.getAnchorId()) && (giftBroadcastEvent.auin != 0L)) || (roomContext.roomType == 2001) ||(roomContext.roomType == 3001))
                giftName.setText(String.format("送给%s", giftBroadcastEvent.aName));
            else if (giftBroadcastEvent.giftType == 106)
                giftName.setText(String.format("支持%s", giftBroadcastEvent.giftName));
            else
                giftName.setText(String.format("送一个%s", giftBroadcastEvent.giftName));

            // The callback given to onEnd() runs the second stage. With a comboPoint, the counter
            // bounces and the icon flies in. Without one, giftImage slides in first and the
            // counter bounces afterwards.
            if (showCount == 1)
            {
                // The whole banner slides in from the left over 300 ms; the inner stage runs only
                // after this slide ends.
                YoYo.with(Techniques.SlideInLeft)
                    .duration(300L)
                    .onEnd(new YoYo.AnimatorCallback()
                    {
                        public void call(android.animation.Animator animator)
                        {
                            if ((giftBroadcastEvent.comboPoint != null) && (!giftBroadcastEvent.comboPoint.equals(0.0F, 0.0F)))
                            {
                                YoYo.with(new ComboGiftAimationCtrl.BounceInFadeOutAnimator()).duration(300L).playOn(giftCount);
                                flyGiftTo(giftBroadcastEvent.comboPoint);

                            }
                            else
                            {
                                YoYo.with(Techniques.SlideInLeft).duration(300L).onEnd(new YoYo.AnimatorCallback() {
                                    public void call(android.animation.Animator imageAnimator) {
                                        YoYo.with(new ComboGiftAimationCtrl.BounceInFadeOutAnimator()).duration(300L).playOn(giftCount);
                                    }
                                }).playOn(giftImage);
                            }
                        }
                    }).playOn(this);
            }
            else
            {
                // The banner was hidden but this is not the first count, so there is no slide-in;
                // the banner just appears and the counter bounces.
                YoYo.with(new BounceInFadeOutAnimator()).duration(300L).playOn(giftCount);
            }
        }
        else
        {
            LogUtil.info(logTag, "run_animation(vis,id=%d, count=%d, show_count=%d, seq=%d)", giftBroadcastEvent.giftId, giftBroadcastEvent.comboCount, showCount, giftBroadcastEvent.comboSeq);
            // The running counter animation is cleared and the view's state reset before
            // replaying. This lets rapid hits restart the bounce from its start, with a shorter
            // 200 ms duration.
            giftCount.clearAnimation();
            ViewUtils.reset(this);

            YoYo.with(new BounceInFadeOutAnimator()).duration(200L).playOn(giftCount);
        }
    }

    /**
     * Chooses an avatar source in order: the event's headUrl, then a size-80 URL built from the
     * event's headKey, then the user known to RoomContext. senderId is set first so
     * roomContextListener can match a user that loads later.
     */
    private void loadSenderAvatar(GiftBroadcastEvent giftBroadcastEvent)
    {
        senderId = giftBroadcastEvent.uin;
        senderHeader.setOnClickListener(headClickListener);

        if (!TextUtils.isEmpty(giftBroadcastEvent.headUrl)) {
            ImageLoader.getInstance().displayImage(giftBroadcastEvent.headUrl, senderHeader, ImageUtil.getDisplayImageOptions(R.drawable.default_head_img));
        } else if (!TextUtils.isEmpty(giftBroadcastEvent.headKey)) {
            ImageLoader.getInstance().displayImage(UrlConfig.getHeadImageUrl(giftBroadcastEvent.headKey, 80), senderHeader, ImageUtil.getDisplayImageOptions(R.drawable.default_head_img));
        } else {
            // roomContextListener is passed so that a later onUsersLoaded for this uin can still
            // set the avatar; until then the default head image is shown.
            User localUser = roomContext.getUserOrQuery(roomContextListener, giftBroadcastEvent.uin);
            if (localUser != null) {
                // The user's keys are copied into the event, so a later call with the same event
                // object finds them without querying again.
                giftBroadcastEvent.headKey = localUser.headKey;
                giftBroadcastEvent.headUrl = localUser.headUrl;
                if (!TextUtils.isEmpty(giftBroadcastEvent.headUrl))
                    ImageLoader.getInstance().displayImage(giftBroadcastEvent.headUrl, senderHeader, ImageUtil.getDisplayImageOptions(R.drawable.default_head_img));
                else if (!TextUtils.isEmpty(giftBroadcastEvent.headKey))
                    ImageLoader.getInstance().displayImage(UrlConfig.getHeadImageUrl(giftBroadcastEvent.headKey, 80), senderHeader, ImageUtil.getDisplayImageOptions(R.drawable.default_head_img));
                else
                    senderHeader.setImageResource(R.drawable.default_head_img);
            }
            else {
                senderHeader.setImageResource(R.drawable.default_head_img);
            }
        }
    }

    /**
     * Styles the banner by gift level, clamped to 0..2, with 0 when the gift is unknown. Each
     * level sets the background, the counter's left margin, the image gravity and a size factor
     * (1, 1.28 or 3). Levels 1 and 2 also shift the counter by translationX.
     */
    private void updateLayoutByLevel(int paramInt, long giftId)
    {
        float f = 1.0F;
        GiftInfo localGiftInfo = findGiftInfo(paramInt, giftId);

        paramInt = 0;
        if (localGiftInfo != null) {
            paramInt = localGiftInfo.level;
        }
        // Clamping means any level above 2 uses level 2's layout, and a negative level uses the
        // default case.
        paramInt = Math.min(2, Math.max(0, paramInt));
        FrameLayout.LayoutParams localLayoutParams1 = (FrameLayout.LayoutParams)giftImage.getLayoutParams();
        FrameLayout.LayoutParams localLayoutParams2 = (FrameLayout.LayoutParams)giftCount.getLayoutParams();
        switch (paramInt)
        {
            default:
                background.setBackgroundResource(R.drawable.comb_gift_bkg);
                localLayoutParams2.leftMargin = DeviceManager.dip2px(getContext(), 170.0F);
                localLayoutParams1.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                f = 1.28F;
                background.setBackgroundResource(R.drawable.comb_gift_bkg_level1);
                giftCount.setTranslationX(DeviceManager.dip2px(getContext(), 18.0F));
                localLayoutParams1.gravity = Gravity.START | Gravity.BOTTOM;
                localLayoutParams2.leftMargin = DeviceManager.dip2px(getContext(), 187.0F);
                break;
            case 2:
                f = 3.0F;
                background.setBackgroundResource(R.drawable.comb_gift_bkg_level2);
                giftCount.setTranslationX(DeviceManager.dip2px(getContext(), 28.0F));
                localLayoutParams1.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                localLayoutParams2.leftMargin = DeviceManager.dip2px(getContext(), 198.0F);
        }

        giftCount.setLayoutParams(localLayoutParams2);

        // The image is scaled and the margin moved left by half the growth, so its center stays
        // put. Example: giftSize 40 with level 1 gives (int)51.2 = 51, so the margin becomes
        // giftLeftMargin − 5 (integer division of 11 by 2); level 2 gives 120 and giftLeftMargin −
        // 40.
        paramInt = (int)(giftSize * f);
        localLayoutParams1.leftMargin = (giftLeftMargin - (paramInt - giftSize) / 2);
        localLayoutParams1.height = paramInt;
        localLayoutParams1.width = paramInt;
        giftImage.setLayoutParams(localLayoutParams1);
    }

    /**
     * Fades the banner up and out over 500 ms. When the fade ends, the banner is hidden and the
     * listener notified, but only if reset or cancelCombo has not cleared the listener in the
     * meantime.
     */
    public void fadeOutAndNotify(ComboGiftAimationListener listener)
    {
        animationListener = listener;

        YoYo.with(Techniques.FadeOutUp).duration(500L).onEnd(new YoYo.AnimatorCallback()
        {
            public void call(android.animation.Animator animator)
            {
                if (animationListener != null)
                {
                    setVisibility(View.INVISIBLE);
                    animationListener.onAnimationEnd();
                }
            }
        }).playOn(this);
    }

    /**
     * Acts only while a fade is pending, shown by a non-null listener. It drops the listener so
     * the fade's end callback does nothing, stops the animation, and restores the banner to
     * visible so the combo can continue on it.
     */
    public void cancelCombo()
    {
        if (animationListener != null)
        {
            animationListener = null;
            if (getAnimation() != null)
                getAnimation().cancel();
            clearAnimation();
            ViewUtils.reset(this);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * The typeface and text size are applied only on the first call, because later calls see a
     * non-null typeface.
     */
    private void updateCountText(int count)
    {
        if (typeface == null) {
            typeface = ViewUtils.getTypeface(getContext(), "GothamRounded-BookItalic.ttf");
            giftCount.setTypeface(typeface);
            giftCount.setTextSize(35.0F);
        }

        // The color is picked by threshold: below 10, 10–66, 67–99, and 100 or more. For example,
        // a count of 50 takes the second color and 120 takes the last.
        if (count < 10)
            giftCount.setTextColor(Color.rgb(255, 208, 0));
        else if (count < 67)
            giftCount.setTextColor(Color.rgb(255, 172, 60));
        else if (count < 100)
            giftCount.setTextColor(Color.rgb(255, 83, 74));
        else {
            giftCount.setTextColor(Color.rgb(224, 103, 209));
        }
        giftCount.setText("*" + String.valueOf(count));
    }

    /**
     * The end point is giftImage's on-screen position. The evaluator returns offsets from that end
     * point, so the flying view finishes at zero translation.
     */
    public void flyGiftTo(PointF startPoint) {
        if ((startPoint == null) || ((startPoint != null) && (startPoint.equals(0.0F, 0.0F))))
            return;
        int[] arrayOfInt = new int[2];
        giftImage.getLocationOnScreen(arrayOfInt);
        final PointF localPointF1 = new PointF(arrayOfInt[0], arrayOfInt[1]);
        giftImageAnimator.setVisibility(View.VISIBLE);

        new GiftAnimator().animateGift(giftImageAnimator, startPoint, localPointF1);
    }

    /**
     * Looks up the gift with the proxy's third argument set to true; it returns null when no proxy
     * has been bound.
     */
    private GiftInfo findGiftInfo(int giftType, long giftId)
    {
        if (giftDataProxy == null) {
            return null;
        }
        return giftDataProxy.getGiftInfo(giftType, giftId, true);
    }

    // Opens the sender's mini user card, unless in landscape, in room type 8001 or without a sender
    private void showUserMiniCard(long uin, String nickName)
    {
        // Opens a card only when all three conditions hold: the top activity is not requesting
        // landscape (or there is none), the room is not type 8001 (or there is no room), and the
        // uin is non-zero. Only a FragmentActivity top activity is handled.
        if ((AppRuntime.getActivityMgr().getTopActivity() == null || AppRuntime.getActivityMgr().getTopActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                && (roomContext == null || roomContext.roomType != 8001) && uin != 0L)
        {
            Activity activity = AppRuntime.getActivityMgr().getTopActivity();
            if (activity instanceof FragmentActivity)
            {
                // The soft keyboard is hidden before the card is requested, if one is focused.
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && activity.getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
                // A fragment already tagged "mini_user_info_dialog" means a card is open, so no
                // second event is dispatched.
                if (((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("mini_user_info_dialog") == null)
                {
                    if (BasicUtils.isDebugMode()) {
                        LogUtil.info("ChatItem", "uin:" + uin + " clientType:" + AppConfig.getClientType());
                    }
                    long selfUin = AppRuntime.getAccount().getUin();
                    ShowUserMiniCardEvent event = new ShowUserMiniCardEvent();
                    event.setEventId(256);
                    event.userId = uin;
                    event.roomContext = roomContext;
                    event.clientType = AppConfig.getClientType();
                    UserCardConfig cardConfig = new UserCardConfig();
                    // Without a RoomContext the card config keeps its defaults, and no nickname is
                    // set.
                    if (roomContext != null) {
                        cardConfig.isSpecialRoomType = roomContext.roomType == 3001;
                        cardConfig.isTargetAnchor = roomContext.isAnchor(uin);
                        // Management is allowed only if the viewer is an admin and the room's
                        // roomMode is not 2. The user-page button is hidden when the viewer is the
                        // anchor.
                        cardConfig.canManage = roomContext.isAdmin(selfUin) && roomContext.roomMode != 2;
                        cardConfig.isShowUserPageBtn = !roomContext.isAnchor(selfUin);
                        cardConfig.nickName = nickName;
                        LogUtil.info("ChatItem", "cardConfig.isShowUserPageBtn is " + cardConfig.isShowUserPageBtn);
                    }
                    event.cardConfig = cardConfig;
                    RoomEventCenter.getInstance().dispatch(event);
                }
            }
        }
    }

    /**
     * Moves a view along a parabola between two points over 300 ms, shrinking it as it goes, and
     * hides it when the animation ends.
     */
    public class GiftAnimator
    {
        public GiftAnimator()
        {
        }

        /**
         * startPoint is the start and endPoint is the end. Both are used as control points
         * and as the animated values.
         */
        public void animateGift(final View view, PointF startPoint, PointF endPoint)
        {
            if (view != null)
            {
                // The evaluator fits its curve through the start, the end and a peak midway in x,
                // 50 px above the end's y.
                TypeEvaluator localTypeEvaluator = new PointEvaluator();
                ((PointEvaluator)localTypeEvaluator).setControlPoints(startPoint, endPoint);

                ValueAnimator localValueAnimator = ValueAnimator.ofObject(localTypeEvaluator, new Object[] { startPoint, endPoint });

                localValueAnimator.setDuration(300L);
                localValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {
                    public void onAnimationUpdate(ValueAnimator animation)
                    {
                        PointF localPointF = (PointF)animation.getAnimatedValue();

                        // The animated value is an offset from endPoint, not an absolute position.
                        // For start (100,500) and end (300,200), the value starts at (−200,300)
                        // and reaches (0,0).
                        view.setTranslationX(localPointF.x);
                        view.setTranslationY(localPointF.y);
                        // Scale is 1 − 0.8 × getAnimatedFraction(). When it is 0.5 the scale is 0.6, and when it
                        // is 1 it is 0.2.
                        float f = 1.0F - animation.getAnimatedFraction() * 40.0F / 50.0F;
                        view.setScaleX(f);
                        view.setScaleY(f);

                        view.invalidate();
                    }
                });
                localValueAnimator.addListener(new Animator.AnimatorListener()
                {
                    public void onAnimationStart(Animator animation) {
                    }

                    // The onAnimationEnd callback hides the flying view, leaving only giftImage.
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }

                    public void onAnimationCancel(Animator animation) {
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                localValueAnimator.start();
            }
        }

        /**
         * Maps an animation fraction to a point on the parabola y = quadA·x² + quadB·x + quadC
         * fitted by setControlPoints. x is interpolated linearly.
         */
        public class PointEvaluator
                implements TypeEvaluator
        {
            /**
             * The parabola's coefficients. They stay 0 until solveCurve fits them.
             */
            private float quadA = 0.0F;
            private float quadB = 0.0F;
            private float quadC = 0.0F;

            public PointEvaluator()
            {
            }
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                PointF localPointF1 = (PointF)startValue;
                PointF localPointF2 = (PointF)endValue;

                float f1 = localPointF1.x + (localPointF2.x - localPointF1.x) * fraction;
                float f2 = evaluateQuadratic(f1, quadA, quadB, quadC);
                PointF localPointF3 = new PointF(0.0F, 0.0F);
                localPointF3.x = (f1 - localPointF2.x);
                localPointF3.y = (f2 - localPointF2.y);

                return localPointF3;
            }

            /**
             * Must run before evaluate is used. The middle point sits halfway between the two
             * points in x and 50 px above the end in y.
             */
            public void setControlPoints(PointF startPoint, PointF endPoint) {
                float[][] arrayOfFloat = new float[3][];
                arrayOfFloat[0] = new float[] { startPoint.x, startPoint.y };
                arrayOfFloat[1] = new float[] { startPoint.x + (endPoint.x - startPoint.x) / 2.0F, endPoint.y - 50.0F };
                arrayOfFloat[2] = new float[] { endPoint.x, endPoint.y };
                solveCurve(arrayOfFloat);
            }

            /**
             * Solves the quadratic through three (x, y) points from the closed-form three-point
             * equations. quadA comes first, then quadB from the first two points, then quadC from
             * the first point. If all three x values are equal, the coefficients are left
             * unchanged.
             */
            private void solveCurve(float[][] points) {
                float f1 = points[0][0];
                float f2 = points[0][1];
                float f3 = points[1][0];
                float f4 = points[1][1];
                float f5 = points[2][0];
                float f6 = points[2][1];

                if ((f1 != f3) || (f1 != f5))
                {
                    this.quadA = ((f6 * (f1 - f3) + ((f3 - f5) * f2 + (f5 - f1) * f4)) / (f5 * f5 * (f1 - f3) + (f1 * f1 * (f3 - f5) + f3 * f3 * (f5 - f1))));
                    this.quadB = ((f2 - f4) / (f1 - f3) - (f3 + f1) * this.quadA);
                    this.quadC = (f2 - f1 * f1 * this.quadA - f1 * this.quadB);
                }
            }

            private float evaluateQuadratic(float x, float a, float b, float c)
            {
                return a * x * x + b * x + c;
            }
        }
    }

    /**
     * Counter pop: alpha runs 0→1 and both scales run 2→0.9→1.05→0.8, with the keyframes spread
     * evenly over the duration. The view ends opaque at 0.8 scale.
     */
    public class BounceInFadeOutAnimator extends BaseViewAnimator {
        public BounceInFadeOutAnimator() {
        }

        @Override
        public void prepare(View target) {
            // Any running view animation on the target is cleared first, so a replay starts from
            // the first keyframe.
            target.clearAnimation();
            getAnimatorAgent().playTogether(new android.animation.Animator[]{android.animation.ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F, 1.0F, 1.0F}), android.animation.ObjectAnimator.ofFloat(target, "scaleX", new float[]{2.0F, 0.9F, 1.05F, 0.8F}), android.animation.ObjectAnimator.ofFloat(target, "scaleY", new float[]{2.0F, 0.9F, 1.05F, 0.8F})});
        }
    }

    /**
     * Callback from fadeOutAndNotify; called once after the fade ends and the banner is hidden,
     * unless it was cancelled first.
     */
    public static abstract interface ComboGiftAimationListener
    {
        public abstract void onAnimationEnd();
    }
}
