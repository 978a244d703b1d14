/*
 * Shows the link-mic settings panel as a transparent, undimmed dialog docked to the screen bottom,
 * with three quality buttons and a touch rectangle for switching the camera. onCreate converts dp
 * sizes to pixels, loads this account's skin and white values from StoreMgr, and builds the
 * camera-switch rectangle from the screen metrics and bottomDp. A click on any of the three
 * buttons goes to ButtonListener, so the listener must be set before the panel is used. A touch
 * released inside the rectangle posts CameraSwitchEvent, and one released high enough dismisses
 * the panel. onDestroy writes both values back under the same keys.
 */
package com.tencent.now.app.videoroom;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.Config;
import com.tencent.now.app.room.bizplugin.linkmicplugin.statusmachine.CameraSwitchEvent;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

public class LinkMicSettingFragment extends BaseDialogFragment implements View.OnClickListener
{
    private ImageView lowBtn;
    private ImageView middleBtn;
    private ImageView highBtn;

    /**
     * These three flags are cleared together only when applyBeautyProgress finds switchState at 3.
     */
    private boolean skinChanged = false;
    private boolean whiteChanged = false;
    private boolean levelChanged = false;
    private boolean pendingFlag = false;

    private ButtonListener buttonListener;

    private SkinDegreeChangedListener skinDegreeListener;
    private int skinValue;// 磨皮值
    private int whiteValue;// 美白值

    private int sliderWidth; // 滑块宽度

    private int thumbSizePx; // 美颜滑框一般尺寸, 美颜滑框宽度,高度
    private int marginPx;
    private int smallMarginPx;
    private int controlSizePx;
    private int screenWidth;
    private int screenHeight;
    private int sliderOffset;

    private long accountUin;

    private int bottomDp;
    private AVPlayer avPlayer;

    private int bottomPaddingPx;

    private int edgePaddingPx;

    private int touchRangePx;

    /**
     * Every button click sets this to 1, and applyBeautyProgress puts it back to 0 only when it
     * finds 3.
     */
    private int switchState = 0;

    /**
     * True only after the high button was the last one clicked; onResume and any other click clear
     * it, and onDismiss reads it to decide whether to post the zero-height event.
     */
    private boolean highSelected = false;

    /**
     * Hit rectangle for the camera switch in raw screen coordinates, filled once in onCreate.
     */
    private Rect touchArea = new Rect();

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(!highSelected) {
            EventCenter.post(new BottomHeightEvent(0, false));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.accountUin = AccountMgr.getInstance().getUid();
        this.smallMarginPx = DeviceManager.dip2px(AppRuntime.getContext(), 15);
        this.marginPx = DeviceManager.dip2px(AppRuntime.getContext(), 30);
        this.thumbSizePx = DeviceManager.dip2px(AppRuntime.getContext(), 41);
        this.controlSizePx = DeviceManager.dip2px(AppRuntime.getContext(), 25);
        // Example at density 2: margin 60, control 50 and thumb 82 give 60 + 25 - 82 = 3 px.
        this.sliderOffset = (this.marginPx + this.controlSizePx / 2 - this.thumbSizePx);
        // Screen width minus the control and both margins, e.g. 1080 - 50 - 60 - 60 = 910 px.
        this.sliderWidth = (DeviceManager.getScreenWidth(getActivity()) - this.controlSizePx - this.marginPx - this.marginPx);
        int defaultSkinValue = Config.getBeautySkinValue();
        int defaultWhiteValue = Config.getBeautyWhiteValue();
        this.skinValue = StoreMgr.getInt("face_skin_key" + this.accountUin, defaultSkinValue);
        // The white default is Config's value times 10 (5 becomes 50), while the skin default is
        // used as is.
        this.whiteValue = StoreMgr.getInt("face_white_key" + this.accountUin, defaultWhiteValue * 10);
        // bottomDp is read here, so setBottomDp must be called before onCreate; left at 0, the
        // rectangle starts at the very bottom of the screen.
        this.bottomPaddingPx = DeviceManager.dip2px(AppRuntime.getContext(), this.bottomDp);
        this.edgePaddingPx = DeviceManager.dip2px(AppRuntime.getContext(), 10);
        this.touchRangePx = DeviceManager.dip2px(AppRuntime.getContext(), 60);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenHeight = dm.heightPixels;
        this.screenWidth = dm.widthPixels;
        // The rectangle is a touchRange square set in edgePadding from the right edge, with its
        // top bottomPadding above the bottom. At 1080x1920, density 2 and bottomDp 50 this gives
        // left 940, top 1820, right 1060, bottom 1940, which reaches below the screen whenever
        // bottomDp is under 60.
        this.touchArea.set(this.screenWidth - this.edgePaddingPx - this.touchRangePx,
                this.screenHeight - this.bottomPaddingPx, this.screenWidth - this.edgePaddingPx, this.screenHeight - this.bottomPaddingPx + this.touchRangePx);
    }

    /**
     * 设置切换摄像头触摸区域距屏幕底部的距离(dp)
     * @param dp
     */
    public void setBottomDp(int dp)
    {
        this.bottomDp = dp;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View localView = inflater.inflate(R.layout.fragment_linkmic_setting, container, false);

        this.lowBtn = (ImageView)localView.findViewById(R.id.low_btn);
        this.middleBtn = (ImageView)localView.findViewById(R.id.middle_btn);
        this.highBtn = (ImageView)localView.findViewById(R.id.high_btn);
        this.lowBtn.setOnClickListener(this);
        this.middleBtn.setOnClickListener(this);
        this.highBtn.setOnClickListener(this);

        applyBeautyProgress(this.whiteValue);

        // 将整个dialogfragment的背景深度设置为0
        getDialog().getWindow().setDimAmount(0.0F);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches don't cancel the dialog, so the touch listener below is the only way a
        // tap dismisses it.
        getDialog().setCanceledOnTouchOutside(false);

        localView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Raw coordinates are used because touchArea is in screen space, not view
                        // space.
                        int x = (int)motionEvent.getRawX();
                        int y = (int)motionEvent.getRawY();
                        if(isInTouchArea(x,y)) {

                            EventCenter.post(new CameraSwitchEvent());
                        } else {
                            // Only releases above the lowest 130dp dismiss, e.g. y < 1660 on a
                            // 1920 px screen at density 2; releases lower down that miss the
                            // rectangle do nothing.
                            if(y < LinkMicSettingFragment.this.screenHeight - DeviceManager.dip2px(AppRuntime.getContext(), 130f)) {
                                dismiss();
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning true for every action keeps the gesture on this view, so ACTION_UP is
                // delivered.
                return true;
            }
        });

        return localView;
    }

    /**
     * 调整面板弹出时的动画
     */
    @Override
    public void onResume()
    {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.DialogAnimationStyle);
        window.setGravity(Gravity.BOTTOM);
        // Full width always; height wraps content (-2) on notched devices and matches the parent
        // (-1) elsewhere.
        window.setLayout(-1, NotchUtil.hasNotch() ? -2 : -1);

        // Clears any high pick from before the pause so it no longer blocks the event in
        // onDismiss.
        this.highSelected = false;
    }

    public void setButtonListener(ButtonListener listener) {
        buttonListener = listener;
    }

    /**
     * One callback per quality button; onClick calls them without a null check.
     */
    public interface ButtonListener {
        public void onLowSelected();
        public void onMiddleSelected();
        public void onHighSelected();
    }

    public void setSkinDegreeListener(SkinDegreeChangedListener listener)
    {
        this.skinDegreeListener = listener;
    }

    @Override
    public void onClick(View v) {
        switchState = 1;
        this.highSelected = false;
        switch (v.getId()) {
            case R.id.low_btn:
                buttonListener.onLowSelected();
                break;
            case R.id.middle_btn:
                buttonListener.onMiddleSelected();
                break;
            case R.id.high_btn:
                this.highSelected = true;
                buttonListener.onHighSelected();
                break;
        }
    }

    /**
     * Maps a 0-100 progress onto the slider, e.g. 50 with width 910 and offset 3 gives 458. When
     * switchState is 3 it also clears the change flags and returns the state to 0.
     */
    private void applyBeautyProgress(int progress) {
        int thumbPos = (int)(progress / 100.0F * sliderWidth) + sliderOffset;
        if(switchState == 3) {
            skinChanged = false;
            whiteChanged = false;
            levelChanged = false;
            switchState = 0;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The listener is told once and then dropped.
        if (this.skinDegreeListener != null)
            this.skinDegreeListener.onDialogClose();
        this.skinDegreeListener = null;
        // Uses the same account-scoped keys that onCreate reads, so the next panel for this
        // account starts from these values.
        StoreMgr.putInt("face_white_key" + this.accountUin, this.whiteValue);
        StoreMgr.putInt("face_skin_key" + this.accountUin, this.skinValue);
    }

    public void setAvPlayer(AVPlayer player) {
        avPlayer = player;
    }

    private boolean isInTouchArea(int x,int y) {
        float left = touchArea.left;
        float top = touchArea.top;
        float right = touchArea.right;
        float bottom = touchArea.bottom;
        // All four edges count as inside.
        if(x >= left && y >= top && x <= right && y <= bottom) {
            return true;
        }
        return false;
    }
}
