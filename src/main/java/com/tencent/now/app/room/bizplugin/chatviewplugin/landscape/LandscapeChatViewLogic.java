/*
 * Drives the landscape chat view: builds a landscape input control, a panel of quick-reply hot
 * words, gift animations and recharge info. It also resizes the video layout as the visible window
 * changes. init runs the base setup, starts the recharge query and loads hot words, while
 * initInputChat wires input and hot-word events to the optional listener. updatePortraitLayout
 * compares the current usable width and height with the last ones it saw. When the height gap
 * passes a quarter of the screen it treats the keyboard as open, and otherwise as closed.
 */
package com.tencent.now.app.room.bizplugin.chatviewplugin.landscape;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.tencent.base.Global;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.hy.module.room.PrivilegeEvent;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.app.charge.RechargeHelper;
import com.tencent.now.app.room.bizplugin.chatviewplugin.ChatViewLogic;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.room.helper.RoomNotchHelper;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.logic.ShowGiftAnimationController;
import com.tencent.now.app.videoroom.widget.ComboGiftAimationCtrl;
import com.tencent.now.app.videoroom.widget.CustomizedGiftShowView;
import com.tencent.now.app.videoroom.widget.InputChatCtrl;
import com.tencent.now.app.videoroom.widget.InputChatCtrlLandscape;
import com.tencent.now.app.videoroom.widget.OutputChatCtrl;
import com.tencent.now.widget.tagview.Tag;
import com.tencent.now.widget.tagview.TagView;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LandscapeChatViewLogic extends ChatViewLogic
{

    /**
     * Static, so the tags are shared by every instance in the process and are built only while the
     * list is empty.
     */
    private static List<Tag> hotWordTags = new ArrayList<>();
    private ShowGiftAnimationController giftAnimationController;
    private OnLandscapeChatViewListener listener;
    private RechargeHelper rechargeHelper = new RechargeHelper();
    /**
     * The same instance is handed to the input control in initGiftAnimation, and the pay listener
     * updates its fields in place rather than swapping the object.
     */
    private RechargeHelper.RechargeInfo rechargeInfo = new RechargeHelper.RechargeInfo();
    private GiftDataProxy giftDataProxy;
    private ScrollView hotWordScrollView;
    private TagView hotWordTagView;

    /**
     * Starts at 0, so the first landscape layout pass always counts as a change and resizes the
     * video layout.
     */
    private int previousUsableWidth;

    public interface OnLandscapeChatViewListener
    {
        void onInputOpened();

        void onHotWordsVisibilityChanged(boolean show);

        void onInputClosed();

        void onExtraPanelToggled();
    }

    /**
     * Calls super.init first so that findView, outputChatCtrl, inputChatCtrl and roomContext are
     * set before they are used here.
     */
    @Override
    public void init(Context context, RoomContext roomContext)
    {
        super.init(context, roomContext);

        outputChatCtrl.setOnOutputChatCtrlNotify(new OutputChatCtrl.OnOutputChatCtrlNotify()
        {
            @Override
            public void onTouch()
            {
            }

            @Override
            public void onPrivilegeEvent(PrivilegeEvent enter)
            {

            }
        });

        // Copies only balance and payState; a null update leaves the previous values.
        rechargeHelper.setPayInfoChangeListener(new RechargeHelper.IPayInfoChangeListener()
        {
            @Override
            public void onPayInfoChanged(RechargeHelper.RechargeInfo info)
            {
                if (info != null)
                {
                    rechargeInfo.balance = info.balance;
                    rechargeInfo.payState = info.payState;
                }
            }
        });
        rechargeHelper.requestRechargeInfo(this.roomContext.getMainRoomId(), this.roomContext.getAnchorId());

        hotWordScrollView = (ScrollView) findView(R.id.sv_hot_word);
        hotWordTagView = (TagView) findView(R.id.tag_hot_word);
        // Tapping a tag sends its text as a chat message at once, then hides the panel and puts
        // the input back into hot-word mode.
        hotWordTagView.setOnTagClickListener(new TagView.OnTagClickListener()
        {
            @Override
            public void onTagClick(Tag tag, int position)
            {
                inputChatCtrl.sendMessage(tag.text);
                hotWordScrollView.setVisibility(View.GONE);
                ((InputChatCtrlLandscape) inputChatCtrl).setHotWordMode(true);
            }
        });

        // Builds the defaults from an inline JSON array; an entry that fails to read is skipped on
        // its own without stopping the rest.
        if (hotWordTags.size() <= 0)
        {
            try
            {
                JSONArray tagJsonArray = new JSONArray("[\n" +
                        "\t\t\"666666666666\",\n" +
                        "\t\t\"233333333333\",\n" +
                        "\t\t\"老司机，带带我\",\n" +
                        "\t\t\"美滋滋\",\n" +
                        "\t\t\"哈哈哈哈哈哈哈哈哈\",\n" +
                        "\t\t\"主播，求BGM\",\n" +
                        "\t\t\"气人主播\",\n" +
                        "\t\t\"蛇皮走位\",\n" +
                        "\t\t\"逗比\",\n" +
                        "\t\t\"真滴牛批\",\n" +
                        "\t\t\"no zuo no die\",\n" +
                        "\t\t\"猥琐发育，别浪\",\n" +
                        "\t\t\"这波满分\",\n" +
                        "\t\t\"还有这种操作！？\",\n" +
                        "\t\t\"浪得飞起\"\n" +
                        "\t]");

                for (int i = 0; i < tagJsonArray.length(); i++)
                {
                    try
                    {
                        String hotWord = (String) tagJsonArray.get(i);
                        Tag tag = new Tag(hotWord);
                        tag.cornerRadius = DeviceManager.dip2px(hotWordScrollView.getContext(), 50);
                        tag.borderWidth = 1.0f;
                        tag.borderColor = Color.parseColor("#ffe1e1e1");
                        tag.backgroundColor = Color.parseColor("#ffffffff");
                        tag.pressedColor = Color.parseColor("#b32ad189");
                        tag.textColor = Color.parseColor("#ff000000");
                        tag.textSize = 14;
                        hotWordTags.add(tag);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            // A config file that yields a JSONArray replaces the defaults entirely. If it is empty
            // the list stays empty, so the next init builds it again.
            Object jsonObject = FileUtils.readJsonConfig("2322", "hotwords.json");
            if (jsonObject instanceof JSONArray)
            {
                hotWordTags.clear();
                JSONArray hotWordArray = (JSONArray) jsonObject;
                for (int i = 0; i < hotWordArray.length(); i++)
                {
                    try
                    {
                        String hotWord = (String) hotWordArray.get(i);
                        Tag tag = new Tag(hotWord);
                        tag.cornerRadius = DeviceManager.dip2px(hotWordScrollView.getContext(), 50);
                        tag.borderWidth = 1.0f;
                        tag.borderColor = Color.parseColor("#ffe1e1e1");
                        tag.backgroundColor = Color.parseColor("#ffffffff");
                        tag.pressedColor = Color.parseColor("#b32ad189");
                        tag.textColor = Color.parseColor("#ff000000");
                        tag.textSize = 14;
                        hotWordTags.add(tag);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        // For this room type the combo animation views are raised by
        // showInsufficientBalanceDialog.
        if (this.roomContext.roomType == 6001)
        {
            showInsufficientBalanceDialog();
        }
    }

    /**
     * Always creates an InputChatCtrlLandscape, which the unchecked casts in this class rely on.
     */
    @Override
    protected void initInputChat(RoomContext roomContext)
    {
        inputChatCtrl = new InputChatCtrlLandscape();
        inputChatCtrl.attachToRoom(findView(R.id.rl_bottom_input_block), getActivity(), roomContext);
        inputChatCtrl.setNotifier(new InputChatCtrl.OnInputChatCtrlNotifer()
        {
            @Override
            public void onMessageSend(String message)
            {
                // Hides the keyboard and refreshes the output before notifying, so the listener
                // sees the view as it is after sending.
                inputChatCtrl.hideSoftKeyboard();
                outputChatCtrl.refresh(true);
                if (notifier != null)
                {
                    notifier.onMessageSent(message);
                }
            }

            @Override
            public void onInputTouched()
            {
                // Any touch on the input closes the hot-word panel, so the panel and the keyboard
                // are not open together.
                outputChatCtrl.setKeyboardShown(true);
                hotWordScrollView.setVisibility(View.GONE);
            }

            @Override
            public void onLeveledMessageSend(String msg, int danmakuType, int danmakuPrice)
            {
            }
        });

        ((InputChatCtrlLandscape) inputChatCtrl).setLandscapeListener(new InputChatCtrlLandscape.OnInputChatCtrlLandscapeListener()
        {
            @Override
            public void onHotWordClick()
            {

                // Toggles the panel. Closing it brings back the input bar in hot-word mode, and
                // opening it hides the bar and turns hot-word mode off.
                if (hotWordScrollView.getVisibility() == View.VISIBLE)
                {
                    hotWordScrollView.setVisibility(View.GONE);
                    ((InputChatCtrlLandscape) inputChatCtrl).showInputBar();
                    ((InputChatCtrlLandscape) inputChatCtrl).setHotWordMode(true);
                }
                else
                {
                    ((InputChatCtrlLandscape) inputChatCtrl).hideInputBar();
                    ((InputChatCtrlLandscape) inputChatCtrl).setHotWordMode(false);
                    hotWordScrollView.setVisibility(View.VISIBLE);
                    // The shared tags go into the tag view 100 ms after the panel is made visible,
                    // posted on the scroll view.
                    hotWordScrollView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            hotWordTagView.setTags(hotWordTags);
                        }
                    }, 100);
                }
            }

            // Closing the gift dialog also closes the hot-word panel and reports that it is
            // hidden.
            @Override
            public void onGiftDialogDismiss()
            {
                hotWordScrollView.setVisibility(View.GONE);
                if (listener != null)
                {
                    listener.onHotWordsVisibilityChanged(false);
                }
            }

            @Override
            public void onGiftClick()
            {
                if (listener != null)
                {
                    listener.onExtraPanelToggled();
                }
            }
        });
    }

    public void setListener(OnLandscapeChatViewListener listener)
    {
        this.listener = listener;
    }

    /**
     * Must run after init, because it needs the layout views and inputChatCtrl. The plugin skips
     * it when no gift service is present, leaving giftAnimationController null.
     */
    public void initGiftAnimation(GiftDataProxy giftDataProxy)
    {
        this.giftDataProxy = giftDataProxy;
        giftAnimationController = new ShowGiftAnimationController();
        giftAnimationController.bindCustomizedGiftView((CustomizedGiftShowView) findView(R.id.custom_gift_show_view));
        giftAnimationController.setPortrait(false);
        giftAnimationController.init((FrameLayout) findView(R.id.rich_gift_show_view),
                (ComboGiftAimationCtrl) findView(R.id.combo_gift_animation_top),
                (ComboGiftAimationCtrl) findView(R.id.combo_gift_animation_bottom), giftDataProxy, roomContext);

        // Passes the shared rechargeInfo, so later pay updates change the object the input control
        // was given.
        inputChatCtrl.setGiftInfo(this.giftDataProxy, rechargeInfo);
    }

    /**
     * Does nothing when initGiftAnimation never ran.
     */
    public void setGiftPaused(boolean paused)
    {
        if (giftAnimationController != null)
        {
            giftAnimationController.setComboPaused(paused);
        }
    }

    /**
     * Raises the combo gift animation views by adjusting their bottom margins.
     */
    public void showInsufficientBalanceDialog()
    {
        View combo_top = findView(R.id.combo_gift_animation_top);
        View combo_bottom = findView(R.id.combo_gift_animation_bottom);

        if (combo_top != null && combo_bottom != null)
        {
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) combo_top.getLayoutParams();
            // Margins are given in dp and turned into pixels by display density; at a density of
            // 3, 239 dp becomes 717 px and 187 dp becomes 561 px.
            layoutParams.bottomMargin =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 239,
                            Global.getResources().getDisplayMetrics());
            combo_top.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams1 =
                    (FrameLayout.LayoutParams) combo_bottom.getLayoutParams();
            layoutParams1.bottomMargin =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 187,
                            Global.getResources().getDisplayMetrics());
            combo_bottom.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Releases the base first, then the gift animation if it was created, then the recharge
     * helper.
     */
    @Override
    public void release()
    {
        super.release();
        if (giftAnimationController != null)
        {
            giftAnimationController.release();
        }
        if (rechargeHelper != null)
        {
            rechargeHelper.release();
        }
    }


    /**
     * Usable width of the visible window, taking notch screens into account.
     */
    protected int openRechargePage()
    {
        int width = 0;
        Rect rc = new Rect();
        videoLayoutView.getWindowVisibleDisplayFrame(rc);

        // On notch screens the width comes from the screen size rather than the visible frame.
        if (RoomNotchHelper.shouldApplyNotch(roomContext))
        {
            // Notch 屏幕需要根据是否有虚拟按键动态赋值
            if (NotchUtil.getCurrentNavigationBarHeight(getActivity()) == 0)
            {
                // With no navigation bar the status bar height is taken off the screen width; for
                // example 2340 minus 80 gives 2260.
                width = DeviceManager
                        .getScreenWidth(videoLayoutView.getContext()) -
                        NotchUtil.getStatusBarHeight(videoLayoutView.getContext());

            }
            else
            {
                width = DeviceManager
                        .getScreenWidth(videoLayoutView.getContext());
            }
        }
        else
        {
            // Otherwise the visible frame's width is used as it stands.
            width = rc.width();
        }

        return width;
    }

    /**
     * Returns the bottom edge of the visible frame, a coordinate from the window's top, which
     * drops when the keyboard covers the lower part.
     */
    @Override
    protected int getUsableHeight()
    {
        Rect rc = new Rect();
        videoLayoutView.getWindowVisibleDisplayFrame(rc);
        return rc.bottom;
    }

    /**
     * Runs only while the screen is not portrait. Work is done only when the width or height
     * differs from the stored values, so repeated calls with the same size are cheap.
     */
    @Override
    protected void updatePortraitLayout()
    {
        if (videoLayoutView != null && videoLayoutView.getContext() != null && !DeviceManager.isScreenPortrait(videoLayoutView.getContext()))
        {
            int usableWidthNow = openRechargePage();
            int usableHeightNow = getUsableHeight();
            LogUtil.info("landscape_screen", "landscape screen info usableWidthNow = " + usableWidthNow + ", " +
                    "usableHeightNow = " + usableHeightNow + ", usableWidthPrevious = " + previousUsableWidth + "， " +
                    "usableHeightPrevious" + lastUsableHeight);
            if ((usableWidthNow != previousUsableWidth || usableHeightNow != lastUsableHeight) && getContext() != null)
            {
                if (usableHeightNow != lastUsableHeight)
                {
                    int screenHeight = DeviceManager.getScreenHeight(videoLayoutView.getContext());
                    // A gap of more than a quarter of the screen counts as the keyboard being
                    // open. For example, with a 1080 px screen and a usable height of 500, the gap
                    // is 580, which is more than 270.
                    if (screenHeight - usableHeightNow > screenHeight / 4)
                    {
                        outputChatCtrl.setKeyboardShown(true);
                        if (inputChatCtrl instanceof InputChatCtrlLandscape)
                        {
                            ((InputChatCtrlLandscape) inputChatCtrl).showSendButton();
                            ((InputChatCtrlLandscape) inputChatCtrl).setHotWordMode(hotWordScrollView.getVisibility() != View.VISIBLE);
                        }
                        if (listener != null)
                        {
                            listener.onInputOpened();
                        }
                    }
                    else
                    {
                        // The closed case tears down the send button and input bar 100 ms later,
                        // and the listener is told only then.
                        videoLayoutView.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (inputChatCtrl instanceof InputChatCtrlLandscape)
                                {
                                    ((InputChatCtrlLandscape) inputChatCtrl).hideSendButton();
                                    ((InputChatCtrlLandscape) inputChatCtrl).hideInputBar();
                                }
                                if (listener != null)
                                {
                                    listener.onInputClosed();
                                }
                            }
                        }, 100);
                    }
                }

                // 布局大小调整
                videoLayoutParams.width = usableWidthNow;
                // The video layout takes the usable size, and both values are stored so the next
                // call can spot a change.
                videoLayoutParams.height = usableHeightNow;

                videoLayoutView.requestLayout();
                previousUsableWidth = usableWidthNow;
                lastUsableHeight = usableHeightNow;
            }
        }
    }
}
