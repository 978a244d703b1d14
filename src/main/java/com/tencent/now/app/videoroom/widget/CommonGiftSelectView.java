/*
 * Shows an enlarged gift card over a live-room gift grid and runs the sending flows from it. When
 * a grid cell is selected, the card springs up over that cell with the price and a send button. A
 * tap either sends a single item or starts a combo session; in a combo, repeated taps are counted
 * and flushed once a second, and a three-second countdown ends the session. A long press opens a
 * panel of four preset quantities over a dim mask, and each preset is confirmed by a dialog before
 * it is sent. State is shared through the fields giftInfo, currentView and previousView, the inner
 * ComboGiftSender, the ThreadCenter tasks keyed on this object, and three static height flags.
 * init must run before any show call, and release ends the session and clears all of that.
 */
package com.tencent.now.app.videoroom.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.csc.ConfigNotExistException;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.hy.module.room.NobilityLevelEvent;
import com.tencent.hy.module.room.SelfGiftBroadcastEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.charge.BalanceHelper;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.LinkMicGiftConfigs;
import com.tencent.now.app.videoroom.LinkMicLikeUnlikeEvent10;
import com.tencent.now.app.videoroom.entity.GiftStateConfig;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

public class CommonGiftSelectView implements ThreadCenter.HandlerKeyable {
    private static final String TAG = "ComboGiftCtrl|GiftAnimation";
    private static final String TAG_COMBO = "combo_gift";

    /**
     * These flags are static, so they are shared by every instance and keep their values across
     * selections. firstExpand makes the 20dp growth of the info container happen only once.
     * expandFlagA and expandFlagB alternate so that the extra 3dp for the noble level icon is
     * added and removed in matched pairs. release sets all three back to true.
     */
    private static boolean firstExpand = true;
    private static boolean expandFlagA = true;
    private static boolean expandFlagB = true;

    private ImageView giftIcon;
    private TextView giftNameText;
    private TextView priceText;
    private ImageView nobilityLevelIcon;
    private ImageView nobilityGiftIcon;
    private View giftContainer;
    private View background;
    private TextView sendText;
    private FrameLayout sendFrame;
    private RoundColorProgressView progressBar;
    private TextView countText;
    private TextView multiClickText;
    private OnCommonGiftSelectViewListener listener;
    private Context context;
    private RoomContext roomContext;

    private int lowerGiftSize;
    private LinearLayout giftInfoContainer;
    private Drawable priceDrawable;

    private FrameLayout rootContainer;

    private ComboGiftSender sender;

    /**
     * 消息链中前一项view：
     * 因为当前展开礼物方块的view将会被隐藏掉，此变量用于记录前一次展开view，
     * 以便于将前一次隐藏的view重新显示
     */
    private View previousView;

    /**
     * Grid cell the card currently covers. animateGiftIn hides it, and animateGiftOut shows it
     * again. A null value means nothing is expanded.
     */
    private View currentView;

    /**
     * Optional room gift state, set through setStateConfig. It picks the mask height in
     * adjustComboLayout and the gift receiver in broadcastSelfGift; when it is null, the room
     * anchor is the receiver.
     */
    private GiftStateConfig stateConfig;

    /**
     * 用于长按连击的view
     */
    private LinearLayout comboLongLayout;

    /**
     * Arrow in the preset panel. positionComboView moves it horizontally so that it points at the
     * selected cell.
     */
    private View indicatorView;

    /**
     * The four preset quantity buttons. Their order in comboClickViews matches the indexes of
     * specialNumbers.
     */
    private LinearLayout click1Layout;
    private LinearLayout click2Layout;
    private LinearLayout click3Layout;
    private LinearLayout click4Layout;

    /**
     * 10dp in pixels. initLongComboView sets it, and init reads it when laying out the preset
     * panel, so that call must come first.
     */
    private int rightGap;

    /**
     * Dim overlay anchored to the bottom of the root. It is visible only while the preset panel is
     * open, and tapping it closes the panel.
     */
    private View maskView;

    private View numContainer;

    private TextView countdownText;

    /**
     * Preset quantities loaded from a resource array. The click listener reads indexes 0 to 3, and
     * adjustComboLayout walks the whole array against the four views in comboClickViews, so the
     * array needs exactly four entries.
     */
    private int[] specialNumbers;

    private List<View> comboClickViews = new ArrayList<>();

    private GiftInfo giftInfo;

    private SpringSystem springSystem = SpringSystem.create();

    private ImageView placeholderImage;

    /**
     * Saved by showAndAnimate even when it returns early. The long-press listener reads these
     * values to reopen the same selection as a combo panel.
     */
    private int viewPosition;
    private boolean keepPosition;

    /**
     * Size in pixels of the square card frame. lowerGiftSize stands in for the card width before
     * the container has been measured.
     */
    private int giftIconSize;
    private int gapWidth;
    private int screenWidth;
    private int halfArrowWidth;
    private int multiNumWidth;
    private int comboHeight;

    /**
     * Noble level of the current user, updated by NobilityLevelEvent notifications.
     * checkNobilityPermission treats 0 as having no noble status and otherwise compares it
     * directly with giftInfo.nobleType.
     */
    private int nobilityLevel = 0;
    /**
     * The gift icon's size from the layout, captured the first time resizeGiftIcon runs, so that
     * vote gifts can shrink the icon and other gifts can restore it.
     */
    private int defaultIconWidth = 0;
    private int defaultIconHeight = 0;

    private DisplayImageOptions displayOptions;

    /**
     * Spring for the animated exit. Only one is kept, and it is destroyed before a new entry or
     * exit so that two springs never write giftInfoContainer's translation at the same time.
     */
    Spring bounceSpring;


    /**
     * The *_DP constants are density-independent sizes, converted with DeviceManager.dip2px before
     * use.
     */
    private final int DEFAULT_GAP_DP = 50;

    /**
     * 高度
     */
    private final int COMBO_HEIGHT_DP = 40;

    /**
     * 从屏幕底部向上的空隙
     */
    private final int BOTTOM_MARGIN_DP = 60;

    /**
     * 长连击布局+礼物+空隙
     */
    private final int COMBO_OFFSET_DP = 90;

    private final int WIDTH_120_DP = 120;

    private final int MASK_HEIGHT_DP = 240;

    private final int ARROW_SIZE_DP = 30;

    private final int ARROW_MARGIN_DP = 60;

    private final int PADDING_DP = 10;

    /**
     * Subscribed in init and unsubscribed in release. It only records the level; no view is
     * refreshed until the next permission check.
     */
    Subscriber<NobilityLevelEvent> nobilityListener = new Subscriber<NobilityLevelEvent>() {
        @Override
        public void onEvent(NobilityLevelEvent event) {
            LogUtil.info(TAG, "onEvent: level:" + event.level);
            nobilityLevel = event.level;
        }
    };

    /**
     * Creates nothing. init must be called before anything else, because isInited is false until
     * rootContainer is set.
     */
    public CommonGiftSelectView() {

    }

    public void init(View container, Context context, RoomContext roomContext,
                     OnCommonGiftSelectViewListener listener) {
        // Everything below is added to the container as FrameLayout children and positioned with
        // FrameLayout.LayoutParams gravity and margins, so any other container type is rejected.
        if (!(container instanceof FrameLayout)) {
            throw new RuntimeException("root container type error");
        }
        this.context = context;
        this.roomContext = roomContext;
        rootContainer = (FrameLayout) container;
        this.listener = listener;
        // Converts dp to pixels once. For example, on a density-3 screen halfArrowWidth is 39 / 2
        // = 19px and comboHeight is 120px.
        giftIconSize = DeviceManager.dip2px(getContext(), 80);
        lowerGiftSize = DeviceManager.dip2px(getContext(), 80);
        gapWidth = DeviceManager.dip2px(getContext(), DEFAULT_GAP_DP);
        screenWidth = DeviceManager.getScreenWidth(getContext());
        comboHeight = DeviceManager.dip2px(getContext(), COMBO_HEIGHT_DP);
        halfArrowWidth = DeviceManager.dip2px(getContext(), 13) / 2;
        multiNumWidth = (int) getContext().getResources().getDimension(R.dimen.default_multi_num_width);

        // The layout is inflated without a parent, so the root's layout params from XML are not
        // applied. Each view therefore gets explicit FrameLayout params before it is added.
        View giftLayout = LayoutInflater.from(context).inflate(R.layout.layout_combo_gift, null);

        // Must run before the preset panel's margins are set at the end of init, because it loads
        // specialNumbers and sets rightGap.
        initLongComboView();

        giftContainer = giftLayout.findViewById(R.id.ll_pay_gift);
        giftContainer.setOnLongClickListener(longClickListener);

        giftNameText = (TextView) giftContainer.findViewById(R.id.tv_pay_gift_name);
        giftIcon = (ImageView) giftContainer.findViewById(R.id.iv_pay_gift_icon);
        nobilityLevelIcon = (ImageView) giftContainer.findViewById(R.id.lcg_pay_gift_nobility_level);
        nobilityGiftIcon = (ImageView) giftContainer.findViewById(R.id.iv_pay_nobility_gift_icon);
        priceText = (TextView) giftContainer.findViewById(R.id.tv_pay_gift_price);
        background = giftLayout.findViewById(R.id.bkg);
        sendText = (TextView) giftLayout.findViewById(R.id.send);
        sendFrame = (FrameLayout) giftLayout.findViewById(R.id.send_frame);
        progressBar = (RoundColorProgressView) giftLayout.findViewById(R.id.send_frame_bkg);
        multiClickText = (TextView) giftLayout.findViewById(R.id.multi_click);
        countText = (TextView) giftLayout.findViewById(R.id.count_view);
        giftInfoContainer = (LinearLayout) giftLayout.findViewById(R.id.gift_info_container);

        maskView = new View(getContext());
        maskView.setBackgroundColor(getContext().getResources().getColor(R.color.trans_gift_bg_mask));
        maskView.setVisibility(View.GONE);
        FrameLayout.LayoutParams maskViewParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceManager.dip2px(getContext(), MASK_HEIGHT_DP));
        maskViewParam.gravity = Gravity.BOTTOM;
        maskView.setLayoutParams(maskViewParam);
        // Tapping outside closes the panel and clears the gift. keepSender is true here, so a
        // combo that is already running keeps its sender and pending taps.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comboLongLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                giftInfo = null;
                resetView(currentView, false, true);
                currentView = null;
            }
        });

        // Children are drawn in the order they are added: the mask, then the gift card above it,
        // then an invisible placeholder, then the preset panel on top.
        rootContainer.addView(maskView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DeviceManager.dip2px(getContext(), 80), DeviceManager.dip2px(getContext(), 40));
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = DeviceManager.dip2px(getContext(), BOTTOM_MARGIN_DP);
        giftContainer.setLayoutParams(params);
        rootContainer.addView(giftLayout);

        placeholderImage = new ImageView(context);
        placeholderImage.setVisibility(View.INVISIBLE);
        rootContainer.addView(placeholderImage);


        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceManager.dip2px(getContext(), 70));
        params1.gravity = Gravity.BOTTOM;
        // These are only starting values. positionComboView resets the gravity and the side
        // margins, and showComboView recomputes the bottom margin.
        params1.rightMargin = rightGap * 2;
        params1.bottomMargin = DeviceManager.dip2px(getContext(), BOTTOM_MARGIN_DP) * 2;
        comboLongLayout.setLayoutParams(params1);

        rootContainer.addView(comboLongLayout);

        // Subscribed last, so release, which unsubscribes, pairs with an init that completed.
        NotificationCenter.getInstance().subscribe(NobilityLevelEvent.class, nobilityListener);
    }

    private void initLongComboView() {
        // The click listener and adjustComboLayout read these quantities by index into
        // comboClickViews.
        specialNumbers = AppRuntime.getContext().getResources().getIntArray(R.array.special_gift_number);
        rightGap = DeviceManager.dip2px(getContext(), PADDING_DP);

        comboLongLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_combo_gift_long, null);
        comboLongLayout.setVisibility(View.GONE);

        indicatorView = comboLongLayout.findViewById(R.id.lcgl_indicator);
        numContainer = comboLongLayout.findViewById(R.id.ll_num_container);

        click1Layout = (LinearLayout) comboLongLayout.findViewById(R.id.lcgl_click1_ll);
        click2Layout = (LinearLayout) comboLongLayout.findViewById(R.id.lcgl_click2_ll);
        click3Layout = (LinearLayout) comboLongLayout.findViewById(R.id.lcgl_click3_ll);
        click4Layout = (LinearLayout) comboLongLayout.findViewById(R.id.lcgl_click4_ll);

        // The same typeface is applied to the four preset number labels.
        Typeface face = ViewUtils.getTypeface(AppRuntime.getContext(), "DIN.ttf");
        TextView number1Tv = (TextView) comboLongLayout.findViewById(R.id.lcgl_tv_1);
        TextView number2Tv = (TextView) comboLongLayout.findViewById(R.id.lcgl_tv_2);
        TextView number3Tv = (TextView) comboLongLayout.findViewById(R.id.lcgl_tv_3);
        TextView number4Tv = (TextView) comboLongLayout.findViewById(R.id.lcgl_tv_4);

        number1Tv.setTypeface(face);
        number2Tv.setTypeface(face);
        number3Tv.setTypeface(face);
        number4Tv.setTypeface(face);

        // All four buttons share one listener, which tells them apart by view id.
        click1Layout.setOnClickListener(giftClickListener);
        click4Layout.setOnClickListener(giftClickListener);
        click3Layout.setOnClickListener(giftClickListener);
        click2Layout.setOnClickListener(giftClickListener);

        // The add order must match the indexes of specialNumbers, because adjustComboLayout pairs
        // them by position.
        comboClickViews.add(click1Layout);
        comboClickViews.add(click2Layout);
        comboClickViews.add(click3Layout);
        comboClickViews.add(click4Layout);
    }

    public void release() {
        // Resets the sender before the listener is cleared. sender.reset flushes pending taps and
        // may call listener.onComboFinished, so it needs the listener to still be set.
        LogUtil.error(TAG, " unInit");
        if (isInited()) {
            if (sender != null) {
                sender.reset();
                sender = null;
            }
            context = null;
            roomContext = null;
            rootContainer = null;
            listener = null;
            giftContainer = null;
            giftNameText = null;
            giftIcon = null;
            nobilityLevelIcon = null;
            priceText = null;
            nobilityGiftIcon = null;
            background = null;
            sendText = null;
            sendFrame = null;
            progressBar = null;
            multiClickText = null;
            countText = null;
            giftInfoContainer = null;
            rootContainer = null;
            // The static height flags are reset here, so the next init starts from the unexpanded
            // container height.
            firstExpand = true;
            expandFlagA = true;
            expandFlagB = true;
            NotificationCenter.getInstance().unsubscribe(NobilityLevelEvent.class, nobilityListener);
            // Removes every delayed task posted with this object as key: the hide-icon task and
            // the sender's send, countdown and reset tasks.
            ThreadCenter.clear(this);
        }
    }

    public boolean isInited() {
        return rootContainer != null;
    }

    public void showAndAnimate(View anchor, GiftInfo giftInfo, int position, boolean keepPosition) {
        // Position and keepPosition are stored before the init check, so the long-press path
        // reuses them even when this call returns early.
        viewPosition = position;
        this.keepPosition = keepPosition;
        if (!isInited()) {
            LogUtil.info(TAG, "do show, but it is not inited!");
            return;
        }
        if (giftInfo == null) {
            LogUtil.info(TAG, "show giftInfo = null");
            this.giftInfo = null;
            return;
        }
        LogUtil.error(TAG, " showAndAnimation " + giftInfo.giftName);

        // Selecting the gift already shown does nothing. Comparison is by giftId only, so a new
        // GiftInfo object with the same id is also ignored.
        if (this.giftInfo != null && this.giftInfo.giftId == giftInfo.giftId) {
            LogUtil.info(TAG, "show same giftInfo, return.");
            return;
        }

        // The card that was last shown becomes previousView. resetView restores it further down,
        // and the send paths use it as the source view when it is set.
        previousView = currentView;
        currentView = anchor;
        this.giftInfo = giftInfo;
        // Gift type 106 is the type that isNotVote excludes. It gets the alternate send label and
        // no gift name.
        if (this.giftInfo.giftType == 106) {
            sendText.setText("投票");
            giftNameText.setVisibility(View.GONE);
            giftNameText.setVisibility(View.GONE);
        } else {
            sendText.setText("赠送");
            giftNameText.setVisibility(View.VISIBLE);
            giftNameText.setVisibility(View.VISIBLE);
        }

        // Caches the price text's right-hand drawable the first time it exists. Package gifts
        // clear it, so without this cache a later paid gift could not show it again.
        Drawable[] drawables = priceText.getCompoundDrawables();
        if (drawables != null && drawables.length > 2 && drawables[2] != null) {
            priceDrawable = drawables[2];
        }
        int priceNum = giftInfo.price;
        // consumeType 1 marks package items. The price slot shows the remaining count, for example
        // "x 5", instead of a price.
        if (1 == this.giftInfo.consumeType) {
            priceText.setText(String.format("x %d", this.giftInfo.packageNum));
            priceText.setCompoundDrawables(null, null, null, null);
        } else {
            priceText.setText(String.format("%d", priceNum));
            priceText.setCompoundDrawables(null, null, priceDrawable, null);
        }

        FrameLayout.LayoutParams params;
        if (104 == this.giftInfo.giftType) {
            params = new FrameLayout.LayoutParams(giftIconSize, giftIconSize);
        } else {
            params = new FrameLayout.LayoutParams(giftIconSize, giftIconSize);
        }
        params.gravity = Gravity.BOTTOM;
        int translationY = 0;
        // For position 0 the card is lifted by the anchor's height unless keepPosition is set. For
        // example, a 200px anchor plus 60dp at density 3 (180px) gives a bottom margin of 380px.
        if (position == 0) {
            translationY = anchor.getHeight();
        }
        params.bottomMargin = (keepPosition ? 0 : translationY) + DeviceManager.dip2px(getContext(), BOTTOM_MARGIN_DP);
        giftContainer.setLayoutParams(params);

        long rootId = giftInfo.timestamp;
        giftNameText.setText(giftInfo.giftName);
        if (!isNotVote()) {
            giftNameText.setVisibility(View.GONE);
        }
        // The icon URL is built from the small icon name plus the gift timestamp. Plain gifts show
        // the default drawable until the loader finishes.
        String imgUrl = UrlConfig.getImageUrl(giftInfo.smallIcon, rootId);
        if (giftInfo.nobleType == 0) {
            giftIcon.setVisibility(View.VISIBLE);
            nobilityGiftIcon.setVisibility(View.GONE);
            resizeGiftIcon();
            giftIcon.setImageResource(R.drawable.ic_default_gift);
            ImageLoader.getInstance().displayImage(imgUrl, giftIcon, getDisplayOptions());
        }

        /**
         * 设置贵族礼物的样式
         */
        if (giftInfo.giftScene == 0 && giftInfo.nobleType != 0) {
            // Noble gifts use a separate icon view. The first noble gift ever shown grows the info
            // container by 20dp. Showing or hiding the level icon adds or removes 3dp, and the
            // static flags keep those changes from stacking.
            nobilityGiftIcon.setVisibility(View.VISIBLE);
            giftIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(imgUrl, nobilityGiftIcon, getDisplayOptions());
            comboHeight = DeviceManager.dip2px(getContext(), COMBO_HEIGHT_DP);
            ViewGroup.LayoutParams layoutParams = giftInfoContainer.getLayoutParams();
            if (firstExpand) {
                layoutParams.height = layoutParams.height + DeviceManager.dip2px(getContext(), 20);
                firstExpand = false;
            }
            if (!TextUtils.isEmpty(giftInfo.nobilityIconUrl) && giftInfo.nobleType != 10) {
                final String nobilityLevelUrl = UrlConfig.getImageUrl(giftInfo.nobilityIconUrl, rootId);
                ImageLoader.getInstance().displayImage(nobilityLevelUrl, nobilityLevelIcon, getDisplayOptions());
                nobilityLevelIcon.setVisibility(View.VISIBLE);
                comboHeight = DeviceManager.dip2px(getContext(), COMBO_HEIGHT_DP);
                if (expandFlagA) {
                    layoutParams.height = layoutParams.height + DeviceManager.dip2px(getContext(), 3);
                    expandFlagB = true;
                    expandFlagA = false;
                }
                giftInfoContainer.setLayoutParams(layoutParams);
            } else {
                nobilityLevelIcon.setVisibility(View.GONE);
                if (expandFlagB && !expandFlagA) {
                    layoutParams.height = layoutParams.height - DeviceManager.dip2px(getContext(), 3);
                    expandFlagA = true;
                    expandFlagB = false;
                }
            }
        }


        // The preset panel and the mask are closed, because this path shows only the card.
        comboLongLayout.setVisibility(View.GONE);

        maskView.setVisibility(View.GONE);
        // The previous cell is restored and any running combo is ended before the new card
        // animates in. If the anchor did not change, animateGiftIn is skipped.
        resetView(previousView, false, false);
        if (currentView != previousView) {
            animateGiftIn(anchor);
        }

        // 预加载礼物图片
        ImageLoader.getInstance().loadImage(UrlConfig.getImageUrl(imgUrl, giftInfo.timestamp), (ImageLoadingListener) null);
        // The send label's content description carries the gift name.
        sendText.setContentDescription(giftInfo.giftName);
    }

    private View.OnClickListener giftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Maps the tapped button to its preset quantity. An unknown id yields a count of 0.
            int id = view.getId();
            int count;
            if (id == R.id.lcgl_click1_ll) {
                count = specialNumbers[0];
            } else if (id == R.id.lcgl_click2_ll) {
                count = specialNumbers[1];
            } else if (id == R.id.lcgl_click3_ll) {
                count = specialNumbers[2];
            } else if (id == R.id.lcgl_click4_ll) {
                count = specialNumbers[3];
            } else {
                count = 0;
            }
            // canSend checks the gift, the network and noble permission, and may itself show a
            // toast or a permission dialog.
            if (giftInfo != null && canSend()) {
                // Package items are measured against the package count rather than the currency
                // balance. canAfford ignores this balance for them anyway.
                int balance = BalanceHelper.getBalance();
                // 背包中的礼物
                if (1 == giftInfo.consumeType) {
                    balance = giftInfo.packageNum;
                }
                // When there is no listener the affordability check is skipped, and the
                // confirmation dialog is shown anyway.
                if (null != listener && !canAfford(balance, count)) {
                    if (1 != giftInfo.consumeType) {
                        listener.onInsufficientBalance(giftInfo.price);
                    } else {
                        UIUtil.showToast("包裹内礼物余额不足", false, 0);
                    }
                } else {
                    String confirmText;
                    if (1 == giftInfo.consumeType) {
                        confirmText = "将送出 " + count + " 个" + giftInfo.giftName + ".";
                    } else {
                        // The dialog states the total cost. For example, a price of 10 with a
                        // preset of 66 reads 660.
                        confirmText = "将送出 " + count + " 个" + giftInfo.giftName + " 消费NOW币数量" + giftInfo.price * count + ".";
                    }
                    final int giftCount = count;
                    final int balanceLeft = balance;
                    // Nothing is sent until the user confirms. The count and balance are captured
                    // in final locals for the callback.
                    NowDialogUtil.createDialog(getContext(),
                            "请确认",
                            confirmText,
                            "取消",
                            "确认赠送",
                            null,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // sendGift reads giftInfo when it runs, so the gift selected
                                    // at confirmation time is the one sent.
                                    sendGift(giftCount, balanceLeft);
                                    if (null != giftInfo) {
                                        new ReportTask().setModule("gift").setAction("bignum")
                                                .putLong("obj1", giftInfo.giftId)
                                                .putInt("obj2", giftInfo.giftType)
                                                .putInt("obj3", giftCount).report();
                                    }
                                }
                            }
                    ).show();
                }
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // The panel opens only for cells that are not keepPosition, only for package items
            // that still have stock, and never for types 125 or 104. The long press is always
            // consumed, so it does not also fire a click.
            if (!keepPosition
                    && (1 != giftInfo.consumeType || giftInfo.packageNum > 0)
                    && 125 != giftInfo.giftType && 104 != giftInfo.giftType) {
                showComboView(currentView, giftInfo, viewPosition, keepPosition);
            }
            return true;
        }
    };

    public void showComboView(View anchor, GiftInfo giftInfo, int position, boolean keepPosition) {
        if (!isInited()) {
            LogUtil.info(TAG, "do show, but it is not inited!");
            return;
        }
        if (giftInfo == null) {
            LogUtil.info(TAG, "show giftInfo = null");
            this.giftInfo = null;
            return;
        }
        LogUtil.error(TAG, " showAndAnimation " + giftInfo.giftName);

        // Unlike showAndAnimate, this only returns early for the same gift when the panel is
        // already visible. The same gift can therefore reopen a panel that was closed.
        if (this.giftInfo != null && this.giftInfo.giftId == giftInfo.giftId && comboLongLayout.getVisibility() == View.VISIBLE) {
            LogUtil.info(TAG, "show same giftInfo, return.");
            return;
        }
        // Made visible up front, because the resetView call below hides it and animateGiftIn shows
        // it again.
        giftContainer.setVisibility(View.VISIBLE);
        previousView = currentView;
        currentView = anchor;
        this.giftInfo = giftInfo;
        if (this.giftInfo.giftType == 106) {
            sendText.setText("投票");
            giftNameText.setVisibility(View.GONE);
            giftNameText.setVisibility(View.GONE);
        } else {
            sendText.setText("赠送");
            giftNameText.setVisibility(View.VISIBLE);
            giftNameText.setVisibility(View.VISIBLE);
        }

        Drawable[] drawables = priceText.getCompoundDrawables();
        if (drawables != null && drawables.length > 2 && drawables[2] != null) {
            priceDrawable = drawables[2];
        }
        int priceNum = giftInfo.price;
        if (1 == this.giftInfo.consumeType) {
            priceText.setText(String.format("x %d", this.giftInfo.packageNum));
            priceText.setCompoundDrawables(null, null, null, null);
        } else {
            priceText.setText(String.format("%d", priceNum));
            priceText.setCompoundDrawables(null, null, priceDrawable, null);
        }

        FrameLayout.LayoutParams params;
        if (104 == this.giftInfo.giftType) {
            params = new FrameLayout.LayoutParams(giftIconSize, giftIconSize);
        } else {
            params = new FrameLayout.LayoutParams(giftIconSize, giftIconSize);
        }
        params.gravity = Gravity.BOTTOM;
        int translationY = 0;
        if (position == 0) {
            translationY = anchor.getHeight();
        }
        // Computed the same way as in showAndAnimate: the anchor's height for position 0 unless
        // keepPosition is set, plus the 60dp base margin.
        params.bottomMargin = (keepPosition ? 0 : translationY) + DeviceManager.dip2px(getContext(), BOTTOM_MARGIN_DP);//当前位置

        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) comboLongLayout.getLayoutParams();
        // The panel sits 90dp above the card. For example, a card margin of 180px at density 3
        // gives 180 + 270 = 450px.
        params1.bottomMargin = params.bottomMargin + DeviceManager.dip2px(getContext(), COMBO_OFFSET_DP);

        // Shows the mask and the panel, and marks presets the package count can't cover, before
        // the card is laid out.
        adjustComboLayout();

        giftContainer.setLayoutParams(params);
        long rootId = giftInfo.timestamp;
        giftNameText.setText(giftInfo.giftName);
        if (!isNotVote()) {
            giftNameText.setVisibility(View.GONE);
        }
        String imgUrl = UrlConfig.getImageUrl(giftInfo.smallIcon, rootId);
        if (giftInfo.nobleType == 0) {
            giftIcon.setVisibility(View.VISIBLE);
            nobilityGiftIcon.setVisibility(View.GONE);
            giftIcon.setImageResource(R.drawable.ic_default_gift);
            ImageLoader.getInstance().displayImage(imgUrl, giftIcon, getDisplayOptions());
        }

        /**
         * 设置贵族礼物的样式
         */
        if (giftInfo.giftScene == 0 && giftInfo.nobleType != 0) {
            nobilityGiftIcon.setVisibility(View.VISIBLE);
            giftIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(imgUrl, nobilityGiftIcon, getDisplayOptions());
            comboHeight = DeviceManager.dip2px(getContext(), COMBO_HEIGHT_DP);
            ViewGroup.LayoutParams layoutParams = giftInfoContainer.getLayoutParams();
            if (firstExpand) {
                layoutParams.height = layoutParams.height + DeviceManager.dip2px(getContext(), 20);
                firstExpand = false;
            }
            if (!TextUtils.isEmpty(giftInfo.nobilityIconUrl) && giftInfo.nobleType != 10) {
                final String nobilityLevelUrl = UrlConfig.getImageUrl(giftInfo.nobilityIconUrl, rootId);
                ImageLoader.getInstance().displayImage(nobilityLevelUrl, nobilityLevelIcon, getDisplayOptions());
                nobilityLevelIcon.setVisibility(View.VISIBLE);
                comboHeight = DeviceManager.dip2px(getContext(), COMBO_HEIGHT_DP);
                if (expandFlagA) {
                    layoutParams.height = layoutParams.height + DeviceManager.dip2px(getContext(), 3);
                    expandFlagB = true;
                    expandFlagA = false;
                }
                giftInfoContainer.setLayoutParams(layoutParams);
            } else {
                nobilityLevelIcon.setVisibility(View.GONE);
                if (expandFlagB && !expandFlagA) {
                    layoutParams.height = layoutParams.height - DeviceManager.dip2px(getContext(), 3);
                    expandFlagA = true;
                    expandFlagB = false;
                }
            }
        }

        // The entry animation runs every time here, even for the same anchor, because the panel
        // needs the card repositioned.
        resetView(previousView, false, false);
        animateGiftIn(anchor);
        // 预加载礼物图片
        ImageLoader.getInstance().loadImage(UrlConfig.getImageUrl(imgUrl, giftInfo.timestamp), (ImageLoadingListener) null);
        sendText.setContentDescription(giftInfo.giftName);

        // Starts after animateGiftIn so that the panel and its buttons fade in around the new
        // card.
        startEntranceAnimation();
    }

    private void startEntranceAnimation() {
        // The panel starts at once, and the four buttons follow in 50ms steps from 150ms to 300ms.
        comboLongLayout.startAnimation(SelectViewAnimationUtil.createEnterAnimation(0L));
        click1Layout.startAnimation(SelectViewAnimationUtil.createEnterAnimation(150L));
        click2Layout.startAnimation(SelectViewAnimationUtil.createEnterAnimation(200L));
        click3Layout.startAnimation(SelectViewAnimationUtil.createEnterAnimation(250L));
        click4Layout.startAnimation(SelectViewAnimationUtil.createEnterAnimation(300L));
    }

    private void adjustComboLayout() {
        // The mask is 240dp tall by default. Gift type 6001 makes it 300dp, and an expanded state
        // config makes it 270dp.
        int height = MASK_HEIGHT_DP;

        if (stateConfig != null && stateConfig.getGiftType() == 6001) {
            height = 300;
        } else if (stateConfig != null && stateConfig.isExpanded()) {
            height = MASK_HEIGHT_DP + 30;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceManager.dip2px(getContext(), height));
        params.gravity = Gravity.BOTTOM;
        maskView.setLayoutParams(params);
        maskView.setVisibility(View.VISIBLE);

        comboLongLayout.setVisibility(View.VISIBLE);

        // For package items, a preset the remaining count cannot cover is marked selected. For
        // example, 15 left against a preset of 66 sets selected to true, so that button's drawable
        // state differs.
        if (giftInfo.consumeType == 1) {
            int repositoryCount = giftInfo.packageNum;
            for (int i = 0; i < specialNumbers.length; i++) {
                if (canAfford(repositoryCount, specialNumbers[i])) {
                    comboClickViews.get(i).setSelected(false);
                } else {
                    comboClickViews.get(i).setSelected(true);
                }
            }
        }
    }

    /**
     * 隐藏并执行动画
     * animated = true，执行动画
     * jh = true 保留当前连击状态
     */
    void hideAndAnimate(boolean animated, boolean jh) {
        // Does nothing if the card is already hidden, so repeated calls are harmless. jh is passed
        // to resetView as keepSender; when it is true, a running combo is kept alive.
        LogUtil.error(TAG, " hideAndAnimation =" + animated + " jh=" + jh);
        if (!isInited()) {
            LogUtil.info(TAG, "do hide, but it is not inited!");
            return;
        }

        if (giftContainer.getVisibility() == View.GONE) {
            return;
        } else {
            // Cancels the pending icon hide so that it cannot act on the next selection.
            ThreadCenter.removeTask(this, hideIconTask);
            giftContainer.setVisibility(View.GONE);
            comboLongLayout.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }
        resetView(currentView, animated, jh);
        // Clearing the gift and the anchor lets the same gift be shown again later.
        giftInfo = null;
        currentView = null;
    }

    /**
     * 弹窗跟随
     */
    public void refreshPosition() {
        // Called with scroll false, so an open preset panel is closed instead of being moved.
        positionComboView(false);
    }

    public void positionComboView(boolean scroll) {
        // Needs an expanded cell, since every position below is derived from that cell.
        if (!isInited() || currentView == null) return;

        // When not scrolling, an open panel is dismissed along with its mask, and its sender is
        // ended, instead of being repositioned.
        if (!scroll && comboLongLayout.getVisibility() == View.VISIBLE) {
            comboLongLayout.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            resetView(currentView, false, false);
            return;
        }

        int[] pos = new int[2];
        // The cell's screen position is used directly as a translation inside the root, which
        // places the root's left edge at screen x 0.
        currentView.getLocationOnScreen(pos);

        LogUtil.error(TAG, " fx=" + pos[0] + " width=" + currentView.getMeasuredWidth()
                / 2 + " grW=" + giftContainer.getMeasuredWidth() / 2 + " grw2=" + giftContainer.getWidth());

        // x is the horizontal center of the cell. The card is centered on it using its measured
        // width, or 80dp before the first layout.
        int x = pos[0] + currentView.getMeasuredWidth() / 2;

        int width = giftContainer.getMeasuredWidth();
        if (width == 0) {
            width = lowerGiftSize;// 尚未测量时使用默认宽度
        }
        giftContainer.setTranslationX(x - width / 2);


        // Decides which side the panel is anchored to. For example, with a 1080px screen, x = 900,
        // a 240px width and halfArrowWidth 19, arrowTx is 900 - 60 + 19 = 859, which is more than
        // 540, so the panel is placed at the right.
        int arrowTx = x - width / 4 + halfArrowWidth;
        if (arrowTx > screenWidth / 2) {//计算dialog的位置往左还是往右
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) comboLongLayout.getLayoutParams();
            params.gravity = Gravity.END | Gravity.BOTTOM;
            params.rightMargin = rightGap * 2;
            params.leftMargin = 0;
            comboLongLayout.setLayoutParams(params);

            // On the right side the arrow is placed relative to a panel that ends 2 * rightGap
            // from the screen edge and is multiNumWidth wide. For example, x = 900, multiNumWidth
            // 600, rightGap 30 and halfArrowWidth 19 give 900 - 480 + 60 - 19 = 461.
            int indicatorX = x - (screenWidth - multiNumWidth) + rightGap * 2 - halfArrowWidth;
            indicatorView.setX(indicatorX);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) comboLongLayout.getLayoutParams();
            params.gravity = Gravity.START | Gravity.BOTTOM;
            params.rightMargin = 0;
            params.leftMargin = rightGap;
            comboLongLayout.setLayoutParams(params);

            // On the left side the panel starts at rightGap, so the arrow's offset is arrowTx
            // minus that margin. This branch sets a translation, while the right side sets an
            // absolute x.
            indicatorView.setTranslationX(arrowTx - rightGap);
        }
    }

    private Runnable hideIconTask = new Runnable() {
        @Override
        public void run() {
            // Posted 300ms after a combo starts. It skips the work if release has run or the gift
            // has been cleared since then.
            if (giftIcon == null || giftInfo == null) return;
            LogUtil.error(TAG, " hide img");
            giftIcon.setVisibility(View.GONE);
            nobilityLevelIcon.setVisibility(View.GONE);
            nobilityGiftIcon.setVisibility(View.GONE);
        }
    };

    /**
     * The session id of the running combo, or 0 when there is none. getTotalCount and
     * getPendingCount also return 0 without a sender.
     */
    public long getSessionId() {
        if (sender == null) {
            return 0;
        }
        return sender.getSessionId();
    }

    public int getTotalCount() {
        return sender == null ? 0 : sender.getTotalCount();
    }

    public int getPendingCount() {
        return sender == null ? 0 : sender.getPendingCount();
    }

    private Context getContext() {
        return context;
    }

    private void resetView(View view, boolean animated, boolean keepSender) {
        // A null view only logs, and in that case any existing sender is not reset.
        if (view == null) {
            LogUtil.error(TAG, " resetView is null");
        } else {
            animateGiftOut(view, animated);
            // Resetting flushes the pending taps and reports the end of the combo before the
            // sender is dropped.
            if (!keepSender && sender != null) {
                sender.reset();
                sender = null;
            }
        }
    }

    private void onGiftClicked() {
        // A fresh tap on the card first ends any earlier combo, which cancels its countdown and
        // reset tasks and flushes what was pending.
        if (sender != null) {
            ThreadCenter.removeTask(this, sender.countdownTask);
            ThreadCenter.removeTask(this, sender.resetTask);
            sender.reset();
            sender = null;
        }
        comboLongLayout.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        // Gift type 104 sends a single item straight away and does not use the combo sender.
        if (giftInfo != null && 104 == giftInfo.giftType) {
            if (checkNobilityPermission()) {
                new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality").setAction("GiftClick")
                        .putString("anchor", roomContext != null ? String.valueOf(roomContext.getAnchorId()) : "0")
                        .putString("roomid", roomContext != null ? String.valueOf(roomContext.getMainRoomId()) : "0")
                        .putString("obj1", String.valueOf(giftInfo.consumeType))
                        .putString("obj2", String.valueOf(giftInfo.giftType))
                        .putString("obj3", String.valueOf(giftInfo.giftId))
                        .putString("res1", String.valueOf(giftInfo.price))
                        .putInt("res2", 1)
                        .putString("res3", String.valueOf(BalanceHelper.getBalance()))
                        .report();
                if (listener != null) {
                    int[] pos = new int[2];
                    if (giftInfo.nobleType == 0) {
                        giftIcon.getLocationOnScreen(pos);
                    } else {
                        nobilityGiftIcon.getLocationOnScreen(pos);
                    }
                    PointF point = new PointF(pos[0], pos[1]);
                    // A package item's count drops by one only when the listener accepts the send
                    // point, and never goes below zero. onSendDone is called either way.
                    if (listener.canSendAt(point) && 1 == giftInfo.consumeType) {
                        if (giftInfo.packageNum > 0) {
                            giftInfo.packageNum--;
                        }
                        priceText.setText(String.format(context.getString(R.string.formate_repository_num),
                                giftInfo.packageNum));
                    }
                    listener.onSendDone();
                    // The single send ends the selection, and the card animates back into its
                    // cell.
                    resetView(currentView, true, false);
                    currentView = null;
                    giftInfo = null;
                }
            }
        } else {
            // All other gifts start a combo. startSend counts the first tap, and only on success
            // does the card switch into combo mode.
            sender = new ComboGiftSender();
            if (sender.startSend()) {
                // The card's own click listener is removed, so further taps arrive through the
                // progress ring's action-up callback instead.
                giftContainer.setOnClickListener(null);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.animateIn(0.3F, 1.0F, 100L);
                sendFrame.setVisibility(View.VISIBLE);
                giftNameText.setVisibility(View.INVISIBLE);
                if (giftInfo.giftScene == 0 && giftInfo.nobleType != 0) {
                    nobilityLevelIcon.setVisibility(View.INVISIBLE);
                }
                priceText.setVisibility(View.INVISIBLE);
                // After 300ms the gift icons hide, and resetTask starts the three-second
                // countdown. Each later tap pushes resetTask back another 300ms.
                ThreadCenter.postDelayed(this, hideIconTask, 300L);
                // The combo reuses the count label as its countdown display.
                countdownText = countText;
                multiClickText.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                ThreadCenter.postDelayed(this, sender.resetTask, 300L);
                progressBar.setActionUpListener(new RoundColorProgressView.ActionUpListener() {
                    @Override
                    public void onActionUp() {
                        if (giftContainer != null) {
                            giftContainer.clearAnimation();
                            // Each tap pulses the card. The spring runs from 0 to 0.1, so the
                            // scale goes from 0.9 up to 1.0.
                            Spring spring = springSystem.createSpring();
                            spring.addListener(new SimpleSpringListener() {
                                @Override
                                public void onSpringUpdate(Spring updated) {
                                    if (giftContainer != null) {
                                        float value = (float) updated.getCurrentValue();
                                        giftContainer.setScaleX(value + 0.9F);
                                        giftContainer.setScaleY(value + 0.9F);
                                    }
                                }

                                @Override
                                public void onSpringAtRest(Spring rested) {
                                    rested.destroy();
                                }
                            });
                            spring.setEndValue(0.1);
                            if (sender != null) {
                                // The sender may have been reset and set to null between taps, in
                                // which case the tap is ignored.
                                sender.tryClickSend();
                            }
                        }
                    }
                });
            }
        }
    }

    private void animateGiftIn(final View anchor) {
        // Without an anchor nothing is positioned or shown.
        if (anchor == null) {
            return;
        }
        giftContainer.setVisibility(View.VISIBLE);
        // currentView is set before positioning, because positionComboView measures from it.
        // Passing true keeps an open panel open.
        currentView = anchor;
        positionComboView(true);
        giftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.info(TAG, "CommonGiftView onclick");
                onGiftClicked();
            }
        });
        // Stops any exit spring still running, which would otherwise keep pushing
        // giftInfoContainer down while this entry lifts it.
        if (bounceSpring != null) {
            bounceSpring.destroy();
            bounceSpring = null;
        }
        Spring spring = springSystem.createSpring();
        background.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        sendFrame.setVisibility(View.GONE);
        sendText.setVisibility(View.VISIBLE);
        if (isNotVote()) {
            giftNameText.setVisibility(View.VISIBLE);
        }
        if (giftInfo != null) {
            if (giftInfo.nobleType == 0) {
                giftIcon.setVisibility(View.VISIBLE);
            } else {
                nobilityGiftIcon.setVisibility(View.VISIBLE);
            }
        }
        priceText.setVisibility(View.VISIBLE);
        // The cell is hidden while the enlarged card covers it. animateGiftOut makes it visible
        // again.
        anchor.setVisibility(View.INVISIBLE);
        resizeGiftIcon();
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring activated) {
                if (giftContainer != null) {
                    giftNameText.setScaleX(1.0F);
                    giftNameText.setScaleY(1.0F);
                    // The info block starts lifted by 60 percent of comboHeight. For example, 40dp
                    // at density 3 is 120px, which gives -72px.
                    int offset = -(int) (comboHeight * 0.6);
                    giftInfoContainer.setTranslationY(offset);
                }
            }

            @Override
            public void onSpringUpdate(Spring updated) {
                if (giftContainer != null) {
                    float value = (float) updated.getCurrentValue();
                    // The spring runs from 0 to 1, so the card grows from nothing to full size
                    // while the send label fades in.
                    giftContainer.setScaleX(value);
                    giftContainer.setScaleY(value);
                    sendText.setAlpha(value);
                }
            }

            @Override
            public void onSpringAtRest(Spring rested) {
                // Called once the spring settles, so the listener knows the card is fully shown.
                if (listener != null) {
                    listener.onGiftAnimationEnd(anchor);
                }
            }
        });
        spring.setEndValue(1.0);
    }

    private void animateGiftOut(final View anchor, boolean animated) {
        if (anchor == null) {
            return;
        }
        anchor.getLayoutParams();
        giftNameText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        sendText.setVisibility(View.GONE);
        countText.setVisibility(View.GONE);
        giftContainer.setVisibility(View.GONE);
        // The info block's resting drop is 60 percent of this 60dp value. For example, at density
        // 3 that is 180 * 0.6 = 108px.
        final int bottomMargin = DeviceManager.dip2px(getContext(), 60);
        if (animated) {
            // The animated exit fades the cell back in from transparent while moving the info
            // block down to its resting offset.
            anchor.setVisibility(View.VISIBLE);
            anchor.setAlpha(0.0F);
            if (bounceSpring != null) {
                bounceSpring.destroy();
                bounceSpring = null;
            }
            bounceSpring = springSystem.createSpring();
            bounceSpring.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring updated) {
                    if (giftInfoContainer != null) {
                        float value = (float) updated.getCurrentValue();
                        float scale = 1.0F - 0.273F * value;
                        anchor.setAlpha(value);
                        int offset = (int) (value * 0.6 * bottomMargin);
                        giftInfoContainer.setTranslationY(offset);
                    }
                }

                @Override
                public void onSpringAtRest(Spring rested) {
                    if (giftInfoContainer != null) {
                        float scale = 1.0F - 0.273F * 1.0F;
                        anchor.setAlpha(1.0F);
                        int offset = (int) (bottomMargin * (0.6 * 1.0F));
                        giftInfoContainer.setTranslationY(offset);
                    }
                }
            });
            bounceSpring.setEndValue(1.0);
        } else if (giftInfoContainer != null) {
            anchor.setVisibility(View.VISIBLE);
            anchor.setAlpha(1.0F);
            giftInfoContainer.setTranslationY(bottomMargin * 0.6F);
        }
    }

    /**
     * Callbacks through which the host performs the actual sends. canSendAt gates single sends and
     * combo flushes, and it is called with null for flushes. onSendGift carries the preset
     * batches. onComboFinished and onGiftAnimationEnd receive the cell involved.
     */
    public static interface OnCommonGiftSelectViewListener {
        /**
         * 发送礼物，返回是否成功
         */
        boolean canSendAt(PointF point);

        /**
         * 赠送礼物
         */
        boolean onSendGift(GiftInfo giftInfo, PointF fromPos, int count, View anchor, long sessionId);

        /**
         * 发送礼物操作完成
         */
        void onSendDone();

        /**
         * 余额不足
         */
        void onInsufficientBalance(int param);

        /**
         * 礼物连击完成
         */
        void onComboFinished(View anchor);

        /**
         * 礼物动画播放完成
         */
        void onGiftAnimationEnd(View anchor);
    }

    public DisplayImageOptions getDisplayOptions() {
        // Built once and reused. The same default drawable covers loading, an empty URI and a
        // failed load, and images are cached in memory and on disk.
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.gift_default)
                    .showImageForEmptyUri(R.drawable.gift_default)
                    .showImageOnFail(R.drawable.gift_default)
                    .cacheInMemory(true).cacheOnDisk(true).build();
        }
        return displayOptions;
    }

    private void showCountdown(int time) {
        if (countdownText != null) {
            countdownText.setVisibility(View.VISIBLE);

            // Only the first character is enlarged to 48dp. For example, 3 shows "3s" with a large
            // "3"; the values passed here are 3 down to 0, all single digits.
            Spannable span = new SpannableString(String.format("%ds", time));

            span.setSpan(new AbsoluteSizeSpan(DeviceManager.dip2px(getContext(), 48)), 0,
                    1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countdownText.setText(span);
        }
    }

    private boolean checkNobilityPermission() {
        // Gifts with a non-zero scene or a zero nobleType need no noble rank.
        if (giftInfo.giftScene != 0 || giftInfo.nobleType == 0) {
            return true;
        }

        // A user with no noble level gets an offer dialog, and the gift is refused at once;
        // sending does not wait for the dialog.
        if (nobilityLevel == 0) {
            NowDialogUtil.createDialog(context, null,
                    "开通贵族即可赠送贵族专属礼物", "取消", "开通贵族",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            new ReportTask().setModule("gift_pop").setAction("click").putInt("obj1", 2).putInt("obj2", 1)
                                    .putInt("res3", roomContext != null && roomContext.liveType == 0 ? 0 : 4).report();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳转到开通贵族界面
                            String url = null;
                            try {
                                // The target URL comes from remote config, and an empty value is
                                // treated as missing.
                                url = AppRuntime.getCscMgr().getConfig("2104", "");
                                if (!TextUtils.isEmpty(url) && !url.equals("")) {
                                    LogUtil.info("REACT_URL", "url is " + url);
                                } else {
                                    url = null;
                                }
                            } catch (ConfigNotExistException e) {
                                e.printStackTrace();
                            }
                            // Falls back to a fixed page when the config lookup fails or returns
                            // nothing.
                            if (null == url) {
                                url = "https://live.example/app/nobdrive/index.html?_bid=2716&_wv=16778245&_webviewpreload=1";
                            }
                            openWebUrl(url);
                            new ReportTask().setModule("gift_pop").setAction("click").putInt("obj1", 2).putInt("obj2", 2)
                                    .putInt("res3", roomContext != null && roomContext.liveType == 0 ? 0 : 4).report();
                        }
                    }).show();
            new ReportTask().setModule("gift_pop").setAction("view").putInt("obj1", 2)
                    .putLong("anchor", roomContext.getAnchorId())
                    .putLong("roomid", roomContext.getMainRoomId())
                    .putString("platform", "Android")
                    .putInt("res3", roomContext.liveType == 0 ? 0 : 4)
                    .report();
            return false;
        } else if (nobilityLevel < giftInfo.nobleType) {
            String text;
            // This is the default text, used for any nobleType not matched below.
            text = "该礼物为青铜贵族专属礼物";
            if (giftInfo.nobleType == 20) {
                text = "该礼物为白银贵族专属礼物";
            } else if (giftInfo.nobleType == 30) {
                text = "该礼物为黄金贵族专属礼物";
            } else if (giftInfo.nobleType == 40) {
                text = "该礼物为铂金贵族专属礼物";
            } else if (giftInfo.nobleType == 50) {
                text = "该礼物为钻石贵族专属礼物";
            }
            NowDialogUtil.createDialog(context, null,
                    text, "取消", "升级贵族",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            new ReportTask().setModule("gift_pop").setAction("click").putInt("obj1", 3).putInt("obj2", 1)
                                    .putInt("res3", roomContext.liveType == 0 ? 0 : 4).report();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳转到升级贵族界面
                            String url = context.getString(R.string.upgrade_nobility_url) + "&gotoIndex=" + giftInfo.nobleType;
                            openWebUrl(url);
                            new ReportTask().setModule("gift_pop").setAction("click").putInt("obj1", 3).putInt("obj2", 2)
                                    .putInt("res3", roomContext.liveType == 0 ? 0 : 4).report();
                        }
                    }).show();
            new ReportTask().setModule("gift_pop").setAction("view").putInt("obj1", 3)
                    .putLong("anchor", roomContext.getAnchorId())
                    .putLong("roomid", roomContext.getMainRoomId())
                    .putString("platform", "Android")
                    .putInt("res3", roomContext.liveType == 0 ? 0 : 4)
                    .report();
            return false;

        } else {
            return true;
        }
    }

    private void openWebUrl(String url) {
        // After release the context is null, and no page is opened.
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("show_loading", true);
            intent.putExtra("hide_title_divider", true);
            intent.putExtra("url", url);
            StartWebViewHelper.startWebActivity(context, intent);
        }
    }

    void setStateConfig(GiftStateConfig stateConfig) {
        this.stateConfig = stateConfig;
    }

    private void sendGift(int count, int balance) {
        boolean sent = false;
        // The balance reported in the broadcast is the currency balance after this batch. For
        // example, 1000 minus a price of 10 times 66 gives 340. For package items the currency
        // balance is reported unchanged.
        int remaining = 1 == giftInfo.consumeType ? BalanceHelper.getBalance()
                : BalanceHelper.getBalance() - giftInfo.price * count;
        // Each preset batch uses the current time as its own session id, separate from any combo
        // session.
        long sessionId = System.currentTimeMillis();
        if (listener != null) {
            int[] pos = new int[2];
            if (giftInfo.nobleType == 0) {
                giftIcon.getLocationOnScreen(pos);
            } else {
                nobilityGiftIcon.getLocationOnScreen(pos);
            }
            PointF point = new PointF(pos[0], pos[1]);
            // The source cell is previousView when one is set, otherwise currentView.
            sent = listener.onSendGift(giftInfo, point, count, previousView == null ? currentView : previousView, sessionId);
            // The package count drops by the whole batch only when the listener reports that the
            // send went through.
            if (sent && 1 == giftInfo.consumeType && giftInfo.packageNum > 0) {
                giftInfo.packageNum -= count;
            }
            // onSendDone is called whether or not the send succeeded, and the self-gift event is
            // broadcast only on success.
            listener.onSendDone();
        }
        if (sent) {
            broadcastSelfGift(sessionId, count, remaining);
        }
    }

    /**
     * With no gift, nothing is affordable. Package items compare their count with the requested
     * quantity and ignore the balance argument; for example, 15 left cannot cover 66. Other gifts
     * need balance to be at least price times count.
     */
    private boolean canAfford(int balance, int count) {
        if (giftInfo == null) {
            return false;
        }
        if (1 == giftInfo.consumeType) { // 包裹礼物按剩余数量判断
            if (giftInfo.packageNum < count) {
                return false;
            }
        } else if (balance < giftInfo.price * count) {
            return false;
        }
        return true;
    }

    /**
     * The checks run in order and stop at the first failure. The permission check can show a
     * dialog and returns false while that dialog is open.
     */
    private boolean canSend() {
        boolean result = false;
        if (giftInfo == null) {
            LogUtil.info(TAG, "pre send fail, current giftinfo is empty!");
        } else if (!ChannelManager.getInstance().isNetworkAvailable()) {
            UIUtil.showToast("当前没有网络连接", true);
        } else if (giftInfo != null && checkNobilityPermission()) {
            result = true;
        }
        return result;
    }

    private SelfGiftBroadcastEvent broadcastSelfGift(long sessionId, int count, int balance) {
        SelfGiftBroadcastEvent event = null;
        // No event is built without a gift or the user's own info, and null is returned in that
        // case.
        if (giftInfo != null && UserManager.getInstance().getSelfInfo() != null) {
            event = new SelfGiftBroadcastEvent();
            event.giftEvent.uin = UserManager.getInstance().getSelfInfo().getUin();
            event.giftEvent.uName = UserManager.getInstance().getSelfInfo().getNickName();
            event.giftEvent.giftId = giftInfo.giftId;
            event.giftEvent.giftName = giftInfo.giftName;
            event.giftEvent.giftType = giftInfo.giftType;
            event.giftEvent.businessData = giftInfo.extInfo;
            event.giftEvent.comboSeq = sessionId;
            event.giftEvent.comboCount = count;
            event.giftEvent.headUrl = UserManager.getInstance().getSelfInfo().getHeadUrl();
            event.giftEvent.headTimestamp = UserManager.getInstance().getSelfInfo().getHeadTime();
            event.giftEvent.anchorLevel = roomContext.roomContextNew.anchorInfo.level;
            event.giftEvent.fromType = giftInfo.consumeType;
            // A receiver set in the state config takes precedence over the room anchor.
            if (stateConfig != null && stateConfig.hasReceiver()) {
                event.giftEvent.anchorUid = stateConfig.getReceiverUin();
                event.giftEvent.auin = stateConfig.getReceiverUin();
            } else {
                event.giftEvent.anchorUid = roomContext.getAnchorInfo().anchorUin;
                event.giftEvent.auin = roomContext.getAnchorId();
            }
            // The start point is the screen position of whichever icon view this gift uses.
            View view = giftInfo.nobleType == 0 ? giftIcon : nobilityGiftIcon;
            int[] pos = new int[2];
            view.getLocationOnScreen(pos);
            event.giftEvent.startPoint = new PointF(pos[0], pos[1]);
            // For package items the visible count is refreshed to match the event.
            if (1 == giftInfo.consumeType) {
                priceText.setText(String.format("x %d", giftInfo.packageNum));
                event.balance = balance;
            } else {
                event.balance = balance;
            }
            NotificationCenter.getInstance().post(event);
        }
        return event;
    }

    boolean isNotVote() {
        // A missing gift counts as not a vote, so the name label stays visible.
        return giftInfo == null || giftInfo.giftType != 106;
    }

    private void resizeGiftIcon() {
        if (giftIcon == null || giftInfo == null) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) giftIcon.getLayoutParams();
        // The default size is captured only while both stored values are still zero, so it is
        // taken from the first gift shown.
        if (defaultIconHeight == 0 && defaultIconWidth == 0) {
            defaultIconHeight = layoutParams.height;
            defaultIconWidth = layoutParams.width;
        }

        // Vote gifts shrink the icon to 55dp square, and every other type gets the captured size
        // back. The params object is changed in place.
        if (giftInfo.giftType == 106) {

            layoutParams.width = DeviceManager.dip2px(55);

            layoutParams.height = DeviceManager.dip2px(55);

        } else {
            layoutParams.width = defaultIconWidth;

            layoutParams.height = defaultIconHeight;
        }
    }

    private class ComboGiftSender {
        /**
         * Set at the start of the combo to the currency balance, or for package items to the
         * package count. Each paid tap subtracts the price from it.
         */
        private int remainingBalance;
        /**
         * Milliseconds left on the countdown. resetTask sets it back to 3000, and each countdown
         * tick subtracts 1000.
         */
        private int countdownMs = 3000;
        /**
         * sendCount counts the taps in this combo, and sentCount counts how many of them have
         * already been flushed. The difference is the pending amount.
         */
        private int sendCount = 0;
        private long sessionId = 0;
        private int sentCount = 0;

        public int getPendingCount() {
            int pendingCount = sendCount - sentCount;
            // A negative difference is logged and reported as 0.
            if (pendingCount < 0) {
                LogUtil.info(TAG_COMBO, "send count exception, total=%d, send=%d", sendCount, pendingCount);
                pendingCount = 0;
            }
            return pendingCount;
        }

        public int getTotalCount() {
            return sendCount;
        }

        public long getSessionId() {
            return sessionId;
        }

        private boolean canContinueSend() {
            if (giftInfo == null) {
                return false;
            }

            // Package items can continue while any remain. Paid gifts can continue while the
            // tracked balance covers one more item; for example, 5 left against a price of 10
            // stops the combo.
            if (1 == giftInfo.consumeType) { // 包裹礼物
                if (giftInfo.packageNum <= 0) {// 包裹礼物判断是否用完
                    return false;
                }
            } else { // 普通礼物
                if (remainingBalance < giftInfo.price) {
                    return false;
                }
            }
            return true;
        }

        /**
         * 尝试点击发送礼物按钮
         * 连击礼物的点击走这里
         */
        private boolean tryClickSend() {
            // A tap is refused without counting it when there is no network, no gift or no noble
            // permission.
            if (!ChannelManager.getInstance().isNetworkAvailable()) {
                UIUtil.showToast("当前没有网络连接", true);
                return false;
            }
            if (giftInfo == null) {
                return false;
            }
            if (!checkNobilityPermission()) {
                return false;
            }

            // When the next item can't be covered, a package combo just closes the card, and a
            // paid combo reports insufficient balance. The tap is not counted.
            if (listener != null && !canContinueSend()) {
                if (1 == giftInfo.consumeType) { // 包裹礼物
                    hideAndAnimate(false, false);
                } else {
                    // 余额不足
                    listener.onInsufficientBalance(giftInfo.price);
                }
                return false;
            }

            // Every tap after the first cancels the running countdown and restarts it after the
            // next 300ms. The first tap's timer is posted by onGiftClicked.
            if (sendCount > 0) {
                multiClickText.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                ThreadCenter.removeTask(CommonGiftSelectView.this, countdownTask);
                ThreadCenter.removeTask(CommonGiftSelectView.this, resetTask);

                // 重新开始倒计时
                ThreadCenter.postDelayed(CommonGiftSelectView.this, resetTask, 300L);
            }

            // Each counted tap is reported separately. The report includes the running total and
            // the session id.
            sendCount++;

            LogUtil.info(TAG_COMBO, "combo gift click, count=%d", sendCount);
            new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality").setAction("GiftClick")
                    .putString("anchor", roomContext != null ? String.valueOf(roomContext.getAnchorId()) : "0")
                    .putString("roomid", roomContext != null ? String.valueOf(roomContext.getMainRoomId()) : "0")
                    .putString("obj1", String.valueOf(giftInfo.consumeType))
                    .putString("obj2", String.valueOf(giftInfo.giftType))
                    .putString("obj3", String.valueOf(giftInfo.giftId))
                    .putString("res1", String.valueOf(giftInfo.price))
                    .putString("res2", String.valueOf(sendCount))
                    .putString("res3", String.valueOf(BalanceHelper.getBalance()))
                    .putString("subroomid", String.valueOf(sessionId))
                    .report();

            // Paid taps subtract the price from the tracked balance. For example, 25 with a price
            // of 10 goes to 15 and then 5, and the third tap is refused. Package taps instead
            // decrement the package count and report the currency balance.
            int balance = remainingBalance;
            if (1 == giftInfo.consumeType) { // 包裹礼物
                if (giftInfo.packageNum > 0) { // 包裹礼物数量递减
                    giftInfo.packageNum--;
                }
                priceText.setText(String.format("x %d", giftInfo.packageNum));
                balance = BalanceHelper.getBalance();
            } else {
                remainingBalance = remainingBalance - giftInfo.price;
                balance = remainingBalance;
            }

            if (giftInfo != null && UserManager.getInstance().getSelfInfo() != null) {
                // A self-gift event is broadcast on every tap with the cumulative count, so
                // listeners see the combo grow.
                broadcastSelfGift(sessionId, sendCount, balance);
                // If this tap used the last package item, the card closes. The tap is still
                // counted, and reset will flush it.
                if (listener != null && 1 == giftInfo.consumeType) { // 包裹内礼物
                    if (!canContinueSend()) {
                        // 余额不足
                        hideAndAnimate(false, false);
                        return false;
                    }
                }

            }

            return true;
        }

        /**
         * Requires a gift. The tracked balance is taken from the currency or from the package
         * count before the first tap is tried.
         */
        public boolean startSend() {
            if (giftInfo == null) {
                LogUtil.info(TAG, "pre send fail, current giftinfo is empty!");
                return false;
            }

            boolean start = true;
            remainingBalance = BalanceHelper.getBalance();
            if (1 == giftInfo.consumeType) { // 包裹礼物
                remainingBalance = giftInfo.packageNum;
            }
            // The session id is the current time truncated to int. It tags every report and
            // broadcast of this combo.
            sessionId = (int) System.currentTimeMillis();
            start = tryClickSend();
            if (start) {
                // Flushing starts one second after a successful first tap.
                ThreadCenter.postDelayed(CommonGiftSelectView.this, sendTask, 1000L);

            }
            return start;
        }

        public Runnable sendTask = new Runnable() {
            @Override
            public void run() {
                // Flushes once a second and reschedules itself while any taps are counted. Zeroing
                // sendCount at the end of the countdown stops the loop.
                sendPendingGifts();
                if (sendCount > 0) {
                    ThreadCenter.postDelayed(CommonGiftSelectView.this, sendTask, 1000L);
                }
            }
        };

        public boolean sendPendingGifts() {
            // Returns true without doing anything when no taps are pending.
            if (sentCount >= sendCount) {
                return true;
            }

            LogUtil.info(TAG_COMBO, "send gift, total=%d, send=%d", sendCount, (sendCount - sentCount));
            new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality").setAction("GiftPreSend")
                    .putString("anchor", roomContext != null ? String.valueOf(roomContext.getAnchorId()) : "0")
                    .putString("roomid", roomContext != null ? String.valueOf(roomContext.getMainRoomId()) : "0")
                    .putString("obj1", String.valueOf(giftInfo.consumeType))
                    .putString("obj2", String.valueOf(giftInfo.giftType))
                    .putString("obj3", String.valueOf(giftInfo.giftId))
                    .putString("res1", String.valueOf(giftInfo.price))
                    .putString("res2", String.valueOf(sendCount))
                    .putString("res3", String.valueOf(BalanceHelper.getBalance()))
                    .putString("subroomid", String.valueOf(sessionId))
                    .report();
            // If the listener refuses, sentCount is left unchanged, so the same taps are tried
            // again on the next tick.
            if (!listener.canSendAt((PointF) null)) {
                LogUtil.info(TAG_COMBO, "send gift, failed!");
                return false;
            }
            LogUtil.info(TAG, "sendGift: type is " + giftInfo.giftType + ", game type is " + giftInfo.giftScene);
            LogUtil.info(TAG, "sendGift: id is " + giftInfo.giftId);
            // When the low byte of giftScene is 1, the pending taps are also posted as a
            // like/unlike event. For example, 3 pending taps with supportNum 2 give likeCount 6.
            // If there is no config entry, both counts stay at their defaults.
            if ((giftInfo.giftScene & 0xFFL) == 1L) {
                LinkMicLikeUnlikeEvent10 event = new LinkMicLikeUnlikeEvent10();
                LinkMicGiftConfigs.LinkMicGiftConfig config = AppRuntime.getComponent(LinkMicGiftConfigs.class)
                        .getLinkMicGiftConfig(giftInfo.giftId);
                if (config != null) {
                    event.likeCount = (sendCount - sentCount) * config.supportNum;
                    event.unlikeCount = (sendCount - sentCount) * config.nonsupportNum;
                    LogUtil.info(TAG, "sendGift: mSupportNum is " + config.supportNum + ", mNonsupportNum is " + config.nonsupportNum);
                }
                EventCenter.post(event);
            }

            // Everything counted so far is marked as flushed.
            sentCount = sendCount;
            return true;
        }

        public void reset() {
            // Flushes before finishCombo and zeroes the counters afterwards, because finishCombo
            // reads sendCount for its report.
            sendPendingGifts();
            finishCombo();

            sendCount = 0;
            sessionId = 0;
            sentCount = 0;

            ThreadCenter.removeTask(CommonGiftSelectView.this, sendTask);
            ThreadCenter.removeTask(CommonGiftSelectView.this, countdownTask);
            ThreadCenter.removeTask(CommonGiftSelectView.this, resetTask);
        }

        private void finishCombo() {
            // A combo with no counted taps ends without a report or callback.
            if (sendCount > 0) {
                if (giftInfo != null) {
                    new ReportTask().setTid("personal_live_liveroom_quality").setModule("GiftQuality").setAction("GiftClickOver")
                            .putString("anchor", roomContext != null ? String.valueOf(roomContext.getAnchorId()) : "0")
                            .putString("roomid", roomContext != null ? String.valueOf(roomContext.getMainRoomId()) : "0")
                            .putString("obj1", String.valueOf(giftInfo.consumeType))
                            .putString("obj2", String.valueOf(giftInfo.giftType))
                            .putString("obj3", String.valueOf(giftInfo.giftId))
                            .putString("res1", String.valueOf(giftInfo.price))
                            .putString("res2", String.valueOf(sendCount))
                            .putString("res3", String.valueOf(BalanceHelper.getBalance()))
                            .putString("subroomid", String.valueOf(sessionId))
                            .report();
                }

                // The listener is told which cell the combo came from: previousView when it is
                // set, otherwise currentView.
                listener.onComboFinished(previousView == null ? currentView : previousView);
            }
        }

        public Runnable countdownTask = new Runnable() {
            @Override
            public void run() {
                // Shows the seconds left after this tick. Starting from 3000, the ticks show 2, 1
                // and then 0; on that last tick the combo ends.
                showCountdown((countdownMs - 1000) / 1000);
                countdownMs = countdownMs - 1000;
                if (countdownMs > 0) {
                    ThreadCenter.postDelayed(CommonGiftSelectView.this, countdownTask, 1000L);
                } else {
                    // When the countdown finishes, the combo is flushed and reported, and the
                    // counters are zeroed before resetView. The sender's own reset therefore finds
                    // nothing to flush or report.
                    sendPendingGifts();
                    finishCombo();
                    ThreadCenter.removeTask(CommonGiftSelectView.this, sendTask);
                    countdownText.setVisibility(View.INVISIBLE);
                    sendCount = 0;
                    sessionId = 0;
                    sentCount = 0;
                    // The card animates back into its cell, and the selection is cleared.
                    resetView(currentView, true, false);
                    currentView = null;
                    giftInfo = null;
                }
            }
        };

        public Runnable resetTask = new Runnable() {
            @Override
            public void run() {
                // Runs 300ms after a tap. It restarts the countdown at 3 seconds and fills the
                // progress ring over the same 3 seconds.
                multiClickText.setVisibility(View.GONE);
                countdownMs = 3000;
                showCountdown(3);
                progressBar.animateProgress(0.0f, 1.0f, 3000L);
                // Any tick already posted is removed, so only one countdown chain runs.
                ThreadCenter.removeTask(CommonGiftSelectView.this, countdownTask);
                ThreadCenter.postDelayed(CommonGiftSelectView.this, countdownTask, 1000L);
            }
        };
    }
}
