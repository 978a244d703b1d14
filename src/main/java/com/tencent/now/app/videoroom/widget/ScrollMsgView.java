/*
 * Plays one scrolling banner at a time inside a horizontal strip: either a nobility announcement
 * in a MarqueeTextView or a system notice in a RoomSystemNoticeView. A show call sets the
 * scrolling flag at once and posts its setup to the UI thread. The setup pushes the content off
 * the right edge with a left padding equal to the screen width. A 30 ms runnable then shrinks that
 * padding until the content reaches the left edge, where the child view's own scroll takes over.
 * When the child reports its end, or stop runs, the flag clears and the play-state listener is
 * told, so the next message can be accepted. Clicks either pass the nobility content to the item
 * listener or hand the notice's jump URI to the app handler.
 */
package com.tencent.now.app.videoroom.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.platform_msg_push.NobilityPushMsg;
import com.tencent.platform_msg_push.SystemPushMsg;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * a scrolling message view which displays nobility messages
 * and system notices containing a picture and words
 */
public class ScrollMsgView extends LinearLayout
{

    private MarqueeTextView marqueeTextView;
    private final int scrollGap = 6;
    /**
     * Pixels the padding shrinks per 30 ms tick, derived from screenWidth in initViews.
     */
    private int scrollStep;//from right to left
    private final int screenWidth;

    private NobilityPushMsg.MsgConcreteContent nobilityContent;
    private SystemPushMsg.SystemNotification systemNotification;

    /**
     * Limits the item listener to one call per shown nobility message; showNobilityMsg resets it.
     */
    private boolean clickHandled = false;
    private OnItemClickListener itemClickListener;
    /**
     * Set synchronously by the show methods before their posted setup runs, so a second call that
     * arrives in between is rejected; cleared by the end listeners, stop and the early exits in
     * the notice setInfo.
     */
    private boolean scrolling;

    private RoomSystemNoticeView systemNoticeView;
    private View noticeRootView;
    /**
     * Taken from the last system notice and read when the notice strip is clicked.
     */
    private String jumpUri;

    /**
     * Package-private; assigned through setmOnPlayStateListener and null-checked at every use.
     */
    onPlayStateListener playStateListener;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ScrollMsgView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        // Must be read before initViews, because scrollStep is computed from it there.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        initViews();
    }

    public ScrollMsgView(Context context) {
        this(context, null);
    }

    public ScrollMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.horz_scroll_view_layout, this, true);
        marqueeTextView = (MarqueeTextView) findViewById(R.id.hsvl_mtv);
        systemNoticeView = (RoomSystemNoticeView) findViewById(R.id.notice_text);
        noticeRootView = findViewById(R.id.notice_root);
        //one 1000 milliseconds scroll with  screenWidth * 30 / 1000;
        scrollStep = screenWidth * 30 / 1000;
        marqueeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.error("ScrollMsgView", " onMarqueClick");
                // A repeated click on the same message is ignored until the next showNobilityMsg
                // clears the flag.
                if (!clickHandled) {
                    clickHandled = true;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(nobilityContent);
                    }
                }
            }
        });
        marqueeTextView.setStateListener(marqueeListener);

        noticeRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("ScrollMsgView", "onClick mSystemNoticeJumpUri is: " + jumpUri );
                // A null or empty URI makes the click do nothing.
                if (!TextUtils.isEmpty(jumpUri)) {
                    AppRuntime.getTNowHandler().handle(jumpUri, null);
                }
            }
        });
        systemNoticeView.setStateListener(noticeListener);
    }

    private MarqueeTextView.MarqueeStateListener marqueeListener = new MarqueeTextView.MarqueeStateListener() {
        @Override
        public void onEnd() {
            // Clearing the flag here is what lets isScrolling accept the next message once the
            // marquee finishes.
            scrolling = false;
            if(playStateListener != null) playStateListener.onPlayEnded();
        }
    };

    /**
     * Builds four coloured segments: user name, a fixed phrase, the nobility name and a closing
     * phrase. The name segments take the tier colour and the fixed ones take -1, which as an ARGB
     * int is opaque white.
     */
    private void setInfo(NobilityPushMsg.MsgConcreteContent content) {
        nobilityContent = content;
        String userName = content.user_name.get();
        String nobilityName = getNobilityName(content.srv_type.get());
        // The same srv_type code selects the name, the colour and the flower icon.
        int logoSrcType = content.srv_type.get();
        int color = getNobilityColor(logoSrcType);
        int flowerIconRes = getFlowerIconRes(logoSrcType);
        messageTexts = new ArrayList<>();
        messageTexts.add(new MarqueeTextView.TextWithColor(userName, color));
        messageTexts.add(new MarqueeTextView.TextWithColor("开通了", -1));
        messageTexts.add(new MarqueeTextView.TextWithColor(nobilityName, color));
        messageTexts.add(new MarqueeTextView.TextWithColor("，正在派发专属礼物，点击领取", -1));

        marqueeTextView.setData(messageTexts, flowerIconRes);
    }

    private String sysActivityPushUrl = "file:///mnt/sdcard/sysactivitypush.9.png";
    private String bigActivityPushUrl = "file:///mnt/sdcard/bigactivitypush1.9.png";
    private String bigNoticePushUrl = "file:///mnt/sdcard/bignoticepush.9.png";

    private String pushImageUrlA = "https://img.example/push/banner/0";
    private String pushImageUrlB = "https://img.example/feeds_pic/first/";
    private String pushImageUrlC = "https://img.example/feeds_pic/second/";
    private String pushImageUrlD = "https://img.example/feeds_pic/third/";
    private String promoText = "\u5468\u5e74\u5e86\u6d3b\u52a8\u706b\u70ed\u8fdb\u884c\u4e2d\uff0c\u5feb\u6765\u53c2\u4e0e";
    private String greetingText = "\u4f60\u597d";


    private RoomSystemNoticeView.MarqueeStateListener noticeListener = new RoomSystemNoticeView.MarqueeStateListener()
    {
        @Override
        public void onEnd()
        {
            LogUtil.info("ScrollMsgView", "mSystemNoticeStateListener onEnd");
            // Same role as marqueeListener's onEnd, but for the system notice view.
            scrolling = false;
            if (playStateListener != null)
            {
                playStateListener.onPlayEnded();
            }
        }
    };

    /**
     * Uses only the first text element (type 0) and the first picture element (type 1) of the
     * notice. Without a text element, or without a picture element, it clears scrolling and
     * returns without starting any scroll or calling onPlayStarted.
     */
    private void setInfo(SystemPushMsg.SystemNotification content)
    {
        LogUtil.info("ScrollMsgView", "setInfo SystemNotification");
        systemNotification = content;
        jumpUri = systemNotification.jumpurl.get();
        if (systemNoticeView != null)
        {
            systemNoticeView.setText("");
        }
        // The break below stops at the first text element, so any later text elements are ignored.
        for (SystemPushMsg.Element el:content.elments.get())
        {
            if (el.type.get() == 0)
            {//text
                if (systemNoticeView != null)
                {
                    systemNoticeView.setText(el.el_text.text.get());
                    systemNoticeView.textColor = -1;
                    // Takes the element's colour when the field is present, otherwise -1 (opaque
                    // white).
                    systemNoticeView.textColor = el.el_text.color.has() ?  el.el_text.color.get() : -1;
                    break;
                }
            }
        }
        // An empty text after the loop means no text element was found.
        if (systemNoticeView == null || TextUtils.isEmpty(systemNoticeView.getText()))
        {
            LogUtil.error("ScrollMsgView", "isEmpty(mSystemNoticeTextView.getText()!!!!!");
            scrolling = false;
            return;
        }
        Log.i("ScrollMsgView", "mSystemNoticeTextView.getText() is: " +
                    systemNoticeView.getText()+ " text color is: " + systemNoticeView.getCurrentTextColor());
        for (SystemPushMsg.Element el:content.elments.get())
        {
            if (el.type.get() == 1)
            {//pic
                if (systemNoticeView != null)
                {

                    LogUtil.info("ScrollMsgView", "mSystemNoticeTextView != null");
                    String downgrade = el.el_pic.downgrade.get();
                    Resources res = noticeRootView.getResources();
                    Drawable drawable = null;

                    // The picture element chooses the background by keyword; when its downgrade
                    // string contains neither word, the drawable stays null and the root gets no
                    // background.
                    if (downgrade.contains("activity"))
                    {
                        drawable = res.getDrawable(R.drawable.sysactivitypush);
                    }
                    else if(downgrade.contains("notice"))
                    {
                        drawable = res.getDrawable(R.drawable.sysnoticepush);
                    }

                    ViewGroup.LayoutParams lp = noticeRootView.getLayoutParams();
                    int w = DeviceManager.getScreenWidth(noticeRootView.getContext());
                    // Relies on the parent being a ViewGroup whose first child is already laid
                    // out; its width is subtracted from the strip.
                    int w2 = ((ViewGroup)getParent()).getChildAt(0).getWidth();

                    // Example: with a 1080 px screen, a first child 200 px wide and dip2px(10)
                    // returning 30, the root becomes 1080 - 200 - 90 = 790 px wide.
                    lp.width = w - w2 - DeviceManager.dip2px(10) * 3;
                    lp.height = DeviceManager.dip2px(20);
                    noticeRootView.setLayoutParams(lp);
                    noticeRootView.setBackground(drawable);

                    ViewGroup.LayoutParams lp2 = systemNoticeView.getLayoutParams();
                    // The text view is narrower than the root by dip2px(61), leaving room for the
                    // root's background.
                    lp2.width = noticeRootView.getLayoutParams().width - DeviceManager.dip2px(61);
                    lp2.height = DeviceManager.dip2px(20);
                    systemNoticeView.setLayoutParams(lp2);
                    systemNoticeView.prepare();

                    noticeRootView.setVisibility(VISIBLE);
                    LogUtil.info("ScrollMsgView", "mSystemNoticeRootView.setVisibility(VISIBLE)");

                    // Starts the padding slide; showSystemNotice sets the padding to screenWidth
                    // right after this call returns, before the 30 ms delay runs out.
                    postDelayed(noticeRunnable, 30);
                    if (playStateListener != null)
                    {
                        playStateListener.onPlayStarted();
                    }
                    // Returning here skips the fallback below, which handles notices that have no
                    // picture element.
                    return;
                }
            }
        }
        scrolling = false;
    }

    private Runnable marqueeRunnable = new Runnable() {
        @Override
        public void run() {
            //delay to the right and stopped until the position is -1 when reached the lefted edge
            int x = getPaddingLeft() - scrollStep;
            // Example: with a 1080 px screen the step is 32. The padding goes 1080, 1048 and so on
            // down to 56. There 56 - 32 = 24 is below the step, so the padding is set to -1, after
            // 33 ticks or about 990 ms.
            if (x < scrollStep) {
                x = -1;
            }
            // Top, right and bottom padding are reset to 0 on every tick.
            setPadding(x, 0, 0, 0);
            // Only the -1 set above ends the loop, since every other value kept is at least one
            // step above zero.
            if (getPaddingLeft() > 0) {
                postDelayed(this, 30);
            } else {
                marqueeTextView.startScroll();
            }
        }
    };

    /** system notice message scrolled*/
    private Runnable noticeRunnable = new Runnable() {
        @Override
        public void run() {
            //delay to the right and stopped until the position is -1 when reached the lefted edge
            int x = getPaddingLeft() - scrollStep;
            if (x < scrollStep) {
                x = -1;
            }
            setPadding(x, 0, 0, 0);
            if (getPaddingLeft() > 0) {
                postDelayed(this, 30);
            } else {
                // Unlike marqueeRunnable, the end of the slide starts the notice view's scroll.
                systemNoticeView.startScroll();
            }
        }
    };

    private final DisplayImageOptions cacheInMemoryOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    private final DisplayImageOptions cacheOnDiskOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    private List<MarqueeTextView.TextWithColor> messageTexts;

    public void showNobilityMsg(final NobilityPushMsg.MsgConcreteContent content)
    {
        // A null message or a scroll in progress makes the call a no-op; nothing is queued for
        // later.
        if (isScrolling() || content == null)
        {
            return;
        }
        scrolling = true;
        clickHandled = false;
        post(new Runnable() {
            @Override
            public void run() {
                //re-position the scrollview to the right edge of the screen
                setInfo(content);
                // Padding equal to the screen width places the text just past the right edge,
                // where marqueeRunnable starts shrinking it.
                setPadding(screenWidth, 0, 0, 0);
                // Removes any pending slide first, so two runnables never shrink the padding at
                // once.
                removeCallbacks(marqueeRunnable);
                marqueeTextView.setVisibility(VISIBLE);
                postDelayed(marqueeRunnable, 30);
                // Called for every nobility message that reaches this point; setInfo here has no
                // early exit.
                if(playStateListener != null) playStateListener.onPlayStarted();
            }
        });
    }

    public void showSystemNotice(final SystemPushMsg.SystemNotification notification)
    {
        if (isScrolling() || notification == null)
        {
            return;
        }
        LogUtil.info("ScrollMsgView", "start SystemNotification");
        scrolling = true;
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // need  clear last delayed runnable
                removeCallbacks(noticeRunnable);
                // Runs setInfo before setting the padding; setInfo only schedules noticeRunnable
                // with a delay, so the padding below is already in place when that runnable first
                // reads it.
                setInfo(notification);
                setPadding(screenWidth, 0, 0, 0);
            }
        });
    }

    /**
     * Cancels both slides and both child scrolls whichever message is playing, then reports the
     * end through the listeners.
     */
    public void stop()
    {
        LogUtil.info("ScrollMsgView", "stop");
        scrolling = false;
        removeCallbacks(marqueeRunnable);
        removeCallbacks(noticeRunnable);
        marqueeTextView.stopScroll();
        systemNoticeView.stopScroll();
        if (playStateListener != null)
        {
            playStateListener.onPlayEnded();
        }

        if (noticeListener != null)
        {
            noticeListener.onEnd();
        }
    }

    public void stopMsg(NobilityPushMsg.MsgConcreteContent content)
    {
        LogUtil.info("ScrollMsgView", "stop MsgConcreteContent");
        if (content != null && nobilityContent != null)
        {
            LogUtil.error("ScrollMsgView", " stop prev=" + content.message_auth.get() + " cur=" + nobilityContent.message_auth.get());
        }
        // Compares references, so only the very object passed to showNobilityMsg stops playback;
        // an equal copy does not. When both are null, stop also runs.
        if (nobilityContent == content)
        {
            stop();
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

    private String getNobilityName(int type) {
        String result;
        // Codes run in steps of 10 from 10 to 50; any other value gets the NONE string.
        switch (type) {
            case 10:
                result = getContext().getString(R.string.nobility_BRONZE);
                break;
            case 20:
                result = getContext().getString(R.string.nobility_SILVER);
                break;
            case 30:
                result = getContext().getString(R.string.nobility_GOLD);
                break;
            case 40:
                result = getContext().getString(R.string.nobility_PLATINUM);
                break;
            case 50:
                result = getContext().getString(R.string.nobility_DIAMOND);
                break;
            default:
                result = getContext().getString(R.string.nobility_NONE);
                break;
        }
        return result;

    }

    private int getNobilityColor(int type) {
        int nobilityColor;
        // Only codes 30, 40 and 50 get a tier colour; 10, 20 and unknown codes fall back to white.
        switch (type) {
            case 30:
                nobilityColor = getContext().getResources().getColor(R.color.nobility_GOLD);
                break;
            case 40:
                nobilityColor = getContext().getResources().getColor(R.color.nobility_PLATINUM);
                break;
            case 50:
                nobilityColor = getContext().getResources().getColor(R.color.nobility_DIAMOND);
                break;

            default:
                nobilityColor = Color.WHITE;
                break;
        }
        return nobilityColor;
    }

    private int getFlowerIconRes(int type) {
        int flowerIconRes;
        switch (type) {
            case 30:
                flowerIconRes = R.drawable.flower_gold;
                break;
            case 40:
                flowerIconRes = R.drawable.flower_plat;
                break;
            case 50:
                flowerIconRes = R.drawable.flower_diamond;
                break;

            default:
                // The gold flower also covers codes 10, 20 and unknown codes.
                flowerIconRes = R.drawable.flower_gold;
                break;
        }
        return flowerIconRes;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setmOnPlayStateListener(onPlayStateListener listener){
        playStateListener = listener;
    }

    /**
     * Notified when a banner begins its slide and when it ends or is stopped.
     */
    public interface onPlayStateListener{
        void onPlayStarted();
        void onPlayEnded();
    }

    public interface OnItemClickListener {
        public void onItemClick(NobilityPushMsg.MsgConcreteContent content);
    }

    public void stopIfHasText() {
        // messageTexts is only assigned by the nobility setInfo, so this stops playback only after
        // at least one nobility message has been set up.
        if (messageTexts != null)
        {
            stop();
        }
    }
}
