/*
 * Bottom dialog for the whitening level, with a seek bar and three preset buttons. onCreate loads
 * the current user's white and skin values from StoreMgr, using Config values as defaults, and
 * works out pixel sizes for placing the label. Seek bar changes and button taps go to a
 * CameraSkinDegreeListener, with white divided by 10 and skin as 0 or 1. They also move the
 * percentage label and highlight a button chosen by range. onDestroy saves both values back under
 * the same per-user keys. A full-screen touch listener dismisses the dialog on a release above the
 * bottom panel and outside a corner rectangle.
 */
package com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin.widget;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.component.core.event.EventCenter;
import com.tencent.extroom.R;
import com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin.interf.CameraSkinDegreeListener;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.Config;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

public class KFilterFragment extends BaseDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private CameraSkinDegreeListener skinDegreeListener;
    private SeekBar filterSeekBar;
    private TextView progressText;
    private Button lowButton;
    private Button middleButton;
    private Button highButton;
    /**
     * Seek bar progress units; the listener receives this value divided by 10, so 75 becomes 7.
     */
    private int whiteValue;
    /**
     * Mirrors what the listener was last told by onProgressChanged: 0 when white is 0, otherwise
     * 1.
     */
    private int skinValue;
    /**
     * Button-tap state: set to 1 on a tap, moved to 2 and then 3 by the next progress changes. At
     * 3, updateProgressLabel clears all highlights and resets it to 0, and onProgressChanged then
     * reapplies the range-based highlight.
     */
    private int clickStage = 0;
    private int filterWidth;
    private int labelOffset;
    private int labelStartOffset;
    private int topMargin;
    private int edgePadding;
    private int thumbSize;
    private boolean lowSelected = false;
    private boolean middleSelected = false;
    private boolean highSelected = false;
    private long userId;
    private int bottomMargin;
    private int touchSize;
    private int rightMargin;
    private int screenHeight;
    private int screenWidth;
    /**
     * Square of touchSize pixels at the right edge whose top is bottomMargin above the screen
     * bottom; releases inside it never dismiss.
     */
    private Rect touchRect = new Rect();
    private boolean pendingDismiss = false;
    private int rectBottomDp;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the shared bottom height to 0 when the dialog goes away.
        BottomHeightEvent heightEvent = new BottomHeightEvent(0, false);
        EventCenter.post(heightEvent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = AppRuntime.getAccount().getUid();
        topMargin = DeviceManager.dip2px(getActivity(), 15f);
        edgePadding = DeviceManager.dip2px(getActivity(), 30);
        labelOffset = DeviceManager.dip2px(getActivity(), 41);
        thumbSize = DeviceManager.dip2px(getActivity(), 25);
        // X offset of the label at progress 0. Example at 2 px per dp: 60 + 50/2 - 82 = 3 px.
        labelStartOffset = edgePadding + thumbSize / 2 - labelOffset;
        // Usable track length used to scale the label position: screen width less the thumb and
        // both edge paddings.
        filterWidth = DeviceManager.getScreenWidth(getActivity()) - thumbSize - edgePadding - edgePadding;

        int skinRight = Config.getBeautySkinValue();
        int whiteRight = Config.getBeautyWhiteValue();
        skinValue = StoreMgr.getInt("face_skin_key" + userId, skinRight);
        // The Config default is multiplied by 10 because progress is stored at ten times the
        // degree passed to the listener.
        whiteValue = StoreMgr.getInt("face_white_key" + userId, whiteRight * 10);

        bottomMargin = DeviceManager.dip2px(getActivity(), rectBottomDp);
        rightMargin = DeviceManager.dip2px(getActivity(), 10);
        touchSize = DeviceManager.dip2px(getActivity(), 60);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // Raw screen coordinates, so it can be compared directly with getRawX and getRawY in the
        // touch listener.
        touchRect.set(screenWidth - rightMargin - touchSize, screenHeight - bottomMargin, screenWidth - rightMargin,
                screenHeight - bottomMargin + touchSize);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.k_fragment_anchor_face_filter, container, false);
        // SeekBar 美白滤镜调节
        filterSeekBar = (SeekBar) view.findViewById(R.id.filter_white);
        // Set before this fragment is registered as the change listener, so the initial value does
        // not trigger onProgressChanged.
        filterSeekBar.setProgress(whiteValue);
        filterSeekBar.setOnSeekBarChangeListener(this);

        // 底部分级按钮
        lowButton = (Button) view.findViewById(R.id.low_btn);
        middleButton = (Button) view.findViewById(R.id.middle_btn);
        highButton = (Button) view.findViewById(R.id.high_btn);
        lowButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        highButton.setOnClickListener(this);

        // 滤镜tips
        progressText = (TextView) view.findViewById(R.id.progress_text);
        updateProgressLabel(whiteValue);
        highSelected = false;
        lowSelected = false;
        middleSelected = false;
        // Highlight rule shared with onProgressChanged: above 60 is high, above 30 is middle, and
        // 0 to 30 is low.
        if (whiteValue > 60) {
            highSelected = true;
        } else if (whiteValue > 30) {
            middleSelected = true;
        } else {
            lowSelected = true;
        }
        updateButtonStates();
        getDialog().getWindow().setDimAmount(0f);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches do not cancel the dialog; dismissal is decided by the view's touch
        // listener instead.
        getDialog().setCanceledOnTouchOutside(false);
        // 在触摸区域外且在面板上方抬起时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        // Dismisses only on a release that is outside touchRect and more than 130
                        // dp above the screen bottom. Returning true consumes every event, so
                        // nothing reaches views beneath.
                        if (!isInTouchRect(x, y) && y < (screenHeight - DeviceManager.dip2px(getActivity(), 130))) {
                            dismiss();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.DialogAnimationStyle);
        window.setGravity(Gravity.BOTTOM);
        // A full-screen transparent window lets the root view's touch listener see taps above the
        // visible panel.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean b) {
        // Everything below runs only when a listener is set; without one, dragging changes neither
        // whiteValue nor the label or buttons.
        if (seekBar.getId() == R.id.filter_white) {
            if (skinDegreeListener != null) {
                // Integer division drops the remainder: 0 to 9 give 0, and 75 gives 7.
                skinDegreeListener.onWhiteDegreeChanged(value / 10);
                whiteValue = value;
                if (value == 0) {
                    skinDegreeListener.onSkinDegreeChanged(0);
                    skinValue = 0;
                } else {
                    skinDegreeListener.onSkinDegreeChanged(1);
                    skinValue = 1;
                }
                if (clickStage == 1) {
                    clickStage = 2;
                } else if (clickStage == 2) {
                    clickStage = 3;
                }
                updateProgressLabel(value);
                highSelected = false;
                lowSelected = false;
                middleSelected = false;
                if (whiteValue > 60) {
                    highSelected = true;
                } else if (whiteValue > 30) {
                    middleSelected = true;
                } else {
                    lowSelected = true;
                }
                updateButtonStates();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 滤镜值改变监听
     */
    public void setSkinDegreeListener(CameraSkinDegreeListener skinDegreeListener) {
        this.skinDegreeListener = skinDegreeListener;
    }

    @Override
    public void onClick(View view) {
        // Set before setProgress so the onProgressChanged it triggers moves the stage to 2.
        clickStage = 1;
        int id = view.getId();
        if (id == R.id.low_btn) {
            lowSelected = true;
            middleSelected = false;
            highSelected = false;
            if (skinDegreeListener != null) {
                // Each preset sends its degree directly, then setProgress triggers
                // onProgressChanged, which sends value/10 again. 30 stays low and 60 stays middle
                // because the range checks are strict, while 75 falls in high.
                skinDegreeListener.onWhiteDegreeChanged(3);
                skinDegreeListener.onSkinDegreeChanged(1);
            }
            filterSeekBar.setProgress(30);
        } else if (id == R.id.middle_btn) {
            lowSelected = false;
            middleSelected = true;
            highSelected = false;
            if (skinDegreeListener != null) {
                skinDegreeListener.onWhiteDegreeChanged(6);
                skinDegreeListener.onSkinDegreeChanged(1);
            }
            filterSeekBar.setProgress(60);
        } else if (id == R.id.high_btn) {
            lowSelected = false;
            middleSelected = false;
            highSelected = true;
            if (skinDegreeListener != null) {
                skinDegreeListener.onWhiteDegreeChanged(7);
                skinDegreeListener.onSkinDegreeChanged(1);
            }
            filterSeekBar.setProgress(75);
        }
        updateButtonStates();
    }

    /**
     * 美颜按钮样式更新
     */
    private void updateButtonStates() {
        if (lowSelected) {
            lowButton.setBackgroundResource(R.drawable.k_live_skin_care_pressed);
            lowButton.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            lowButton.setBackgroundResource(R.drawable.k_live_skin_care_normal);
            lowButton.setTextColor(getResources().getColor(R.color.common_green));
        }
        if (middleSelected) {
            middleButton.setBackgroundResource(R.drawable.k_live_skin_care_pressed);
            middleButton.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            middleButton.setBackgroundResource(R.drawable.k_live_skin_care_normal);
            middleButton.setTextColor(getResources().getColor(R.color.common_green));
        }
        if (highSelected) {
            highButton.setBackgroundResource(R.drawable.k_live_skin_care_pressed);
            highButton.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            highButton.setBackgroundResource(R.drawable.k_live_skin_care_normal);
            highButton.setTextColor(getResources().getColor(R.color.common_green));
        }
    }

    private void updateProgressLabel(int progress) {
        // Places the label proportionally along the track. Example: progress 50 with filterWidth
        // 600 gives 300 px, to which labelStartOffset is added.
        int leftMargin = (int) (((float) progress / 100) * filterWidth);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(progressText.getLayoutParams());
        lp.setMargins(leftMargin + labelStartOffset, topMargin, 0, 0);
        progressText.setLayoutParams(lp);
        progressText.setText(getString(R.string.live_skin_care_tips) + String.valueOf(progress) + "%");
        if (clickStage == 3) {
            lowSelected = false;
            middleSelected = false;
            highSelected = false;
            clickStage = 0;
            updateButtonStates();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (skinDegreeListener != null) {
            // Tells the listener the panel closed, then drops the reference.
            skinDegreeListener.onFilterClosed();
        }
        skinDegreeListener = null;
        // Persists under the same per-user keys read in onCreate, so the next opening starts from
        // these values.
        StoreMgr.putInt("face_white_key" + userId, whiteValue);
        StoreMgr.putInt("face_skin_key" + userId, skinValue);
    }

    /**
     * 判断点击位置是否在触摸区域内
     */
    private boolean isInTouchRect(int x, int y) {
        float left = touchRect.left;
        float top = touchRect.top;
        float right = touchRect.right;
        float bottom = touchRect.bottom;
        // Bounds are inclusive on every side.
        return x >= left && y >= top && x <= right && y <= bottom;
    }
}
