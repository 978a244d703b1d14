/*
 * Bottom dialog for the anchor's beauty settings. onCreate loads per-user values from StoreMgr
 * under key plus uid, and onCreateView wires the sliders and buttons. onResume lets
 * applyBeautyMode choose the old panel (whiten slider plus low/middle/high presets) or the new one
 * (beauty, big-eye and small-face sliders). Each change goes to the AVPlayer through
 * applyFilterValue when a player is set, and to the SkinDegreeChangedListener when one is set.
 * onDestroy writes the values back. setBottomOffsetDp must be called before onCreate, and
 * setPlayer or setListener before onResume, because those steps read the values.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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

public class AnchorFaceFilterFragment extends BaseDialogFragment
  implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
  /**
   * Optional; when null, applyFilterValue does nothing and mode choices fall back to the listener.
   */
  private AVPlayer player;
  private View skincareBlock;
  private View newFilterBar;
  private SeekBar whiteSeekBar;
  private TextView progressText;
  private SeekBar beautySeekBar;
  private TextView beautyProgressText;
  private SeekBar eyeSeekBar;
  private TextView eyeProgressText;
  private SeekBar faceSeekBar;
  private TextView faceProgressText;
  private TextView changeModeText;
  private Button lowButton;
  private Button middleButton;
  private Button highButton;
  /**
   * Optional receiver of every value change; cleared in onDestroy after onDialogClose.
   */
  private SkinDegreeChangedListener listener;
  /**
   * Whiten slider progress, 0 to 100; the face level sent out is this divided by 10.
   */
  private int whiteValue;
  /**
   * Skin flag, 0 when whiten progress is 0 and 1 otherwise.
   */
  private int skinValue;
  private int beautyValue;
  private int bigEyeValue;
  private int smallFaceValue;
  /**
   * 1 for the new slider panel, 0 for the old whiten panel; stored under beauty_mode plus uid.
   */
  private int beautyMode;
  /**
   * At most one of the three preset flags is true; updateButtonStates paints the buttons from
   * them.
   */
  private boolean lowSelected = false;
  private boolean middleSelected = false;
  private boolean highSelected = false;

  private boolean pendingRefresh = false;
  /**
   * A 41dp pixel offset subtracted when computing label start positions, not a vertical margin.
   */
  private int topOffset;
  private long userUid;
  private int panelHeight;
  private int screenHeight;
  private int screenWidth;
  private int panelPadding;
  private int bottomMargin;
  private View changeModeContainer;
  private int filterStartX;
  private int thumbSize;
  private int sideMargin;
  private int progressMarginTop;
  private int progressRange;
  private int textMarginTop;
  private int barStartX;
  private int barWidth;
  /**
   * When false, onDestroy leaves the stored beauty_mode untouched.
   */
  private boolean saveBeautyMode = true;

  /**
   * Step counter. Any click sets it to 1. Each whiten change moves it from 1 to 2 to 3. At 3,
   * updateFaceProgress clears the preset highlight and sets it back to 0.
   */
  private int stepState = 0;
  /**
   * Converted to pixels in onCreate, so a later call has no effect on the touch area.
   */
  private int bottomOffsetDp;
  /**
   * Screen-coordinate square that triggers a camera switch when tapped; built in onCreate.
   */
  private Rect touchArea = new Rect();

  @Override
  public void onDismiss(DialogInterface d)
  {
    super.onDismiss(d);
    // Reports a bottom height of 0 once the dialog goes away.
    EventCenter.post(new BottomHeightEvent(0, Boolean.valueOf(false)));
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The uid is suffixed to every StoreMgr key, so each account keeps its own settings.
    this.userUid = AccountMgr.getInstance().getUid();
    this.progressMarginTop = DeviceManager.dip2px(AppRuntime.getContext(), 15.0F);
    this.sideMargin = DeviceManager.dip2px(AppRuntime.getContext(), 30.0F);
    this.topOffset = DeviceManager.dip2px(AppRuntime.getContext(), 41.0F);
    this.thumbSize = DeviceManager.dip2px(AppRuntime.getContext(), 25.0F);
    // Left margin of the whiten label at progress 0. At density 3: 90 + 75/2 - 123 = 4 px, because
    // 37 is added after integer division.
    this.filterStartX = (this.sideMargin + this.thumbSize / 2 - this.topOffset);
    // Pixel track length for the whiten label. Example: a 1080 px screen at density 3 gives 1080 -
    // 75 - 90 - 90 = 825.
    this.progressRange = (DeviceManager.getScreenWidth(getActivity()) - this.thumbSize - this.sideMargin - this.sideMargin);
    this.textMarginTop = DeviceManager.dip2px(AppRuntime.getContext(), 0.0F);
    // Same idea for the new-panel labels with a 60dp left inset. At density 3: 180 + 37 - 123 = 94
    // px.
    this.barStartX = (DeviceManager.dip2px(AppRuntime.getContext(), 60.0F) + this.thumbSize / 2 - this.topOffset);
    // Example at density 3 on a 1080 px screen: 1080 - 75 - 180 - 90 = 735 px.
    this.barWidth = (DeviceManager.getScreenWidth(getActivity()) - this.thumbSize - DeviceManager.dip2px(AppRuntime.getContext(), 60.0F) - this.sideMargin);

    int defSkinValue = Config.getBeautySkinValue();
    int defWhiteValue = Config.getBeautyWhiteValue();
    this.skinValue = StoreMgr.getInt("face_skin_key" + this.userUid, defSkinValue);
    // The whiten slider runs at 10 times the face level, so a config value of 5 becomes progress
    // 50.
    this.whiteValue = StoreMgr.getInt("face_white_key" + this.userUid, defWhiteValue * 10);
    // With no saved beauty value, the new beauty slider starts from the whiten progress.
    this.beautyValue = StoreMgr.getInt("ptu_beauty_key" + this.userUid, this.whiteValue);
    this.bigEyeValue = StoreMgr.getInt("ptu_big_eye_key" + this.userUid, 0);
    this.smallFaceValue = StoreMgr.getInt("ptu_small_face_key" + this.userUid, 0);
    this.beautyMode = StoreMgr.getInt("beauty_mode" + this.userUid, 1);
    this.bottomMargin = DeviceManager.dip2px(AppRuntime.getContext(), this.bottomOffsetDp);
    this.panelPadding = DeviceManager.dip2px(AppRuntime.getContext(), 10.0F);
    this.panelHeight = DeviceManager.dip2px(AppRuntime.getContext(), 60.0F);
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    this.screenHeight = dm.heightPixels;
    this.screenWidth = dm.widthPixels;
    // The square's side is panelHeight and it sits panelPadding in from the right edge, with its
    // top at screenHeight - bottomMargin. Example: 1080×1920 at density 3 with bottomOffsetDp 100
    // gives left 870, top 1620, right 1050, bottom 1800.
    this.touchArea.set(this.screenWidth - this.panelPadding - this.panelHeight, this.screenHeight - this.bottomMargin, this.screenWidth - this.panelPadding, this.screenHeight - this.bottomMargin + this.panelHeight);
  }

  public void setBottomOffsetDp(int bottomOffsetDp)
  {
    this.bottomOffsetDp = bottomOffsetDp;
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_anchor_face_filter, container, false);

    this.skincareBlock = view.findViewById(R.id.skincare_block);

    this.whiteSeekBar = ((SeekBar)view.findViewById(R.id.filter_white));
    // Progress is set before the listener is attached, so no change callback runs before
    // progressText is assigned.
    this.whiteSeekBar.setProgress(this.whiteValue);
    this.whiteSeekBar.setOnSeekBarChangeListener(this);

    this.progressText = ((TextView)view.findViewById(R.id.progress_text));

    // Places the whiten label; this needs progressText, so it follows that lookup.
    updateFaceProgress(this.whiteValue);
    this.newFilterBar = view.findViewById(R.id.new_filter_bar);

    this.beautySeekBar = ((SeekBar)view.findViewById(R.id.beauty_filter_white));
    this.beautySeekBar.setProgress(this.beautyValue);
    this.beautySeekBar.setOnSeekBarChangeListener(this);

    this.beautyProgressText = ((TextView)view.findViewById(R.id.beauty_progress_text));
    // Labels are placed with the stored values, so they match the sliders before any drag.
    updateProgressLabel(this.beautyProgressText, this.beautyValue, R.string.live_skin_care_tips);

    this.eyeSeekBar = ((SeekBar)view.findViewById(R.id.eye_filter_white));
    this.eyeSeekBar.setProgress(this.bigEyeValue);
    this.eyeSeekBar.setOnSeekBarChangeListener(this);

    this.eyeProgressText = ((TextView)view.findViewById(R.id.eye_progress_text));
    updateProgressLabel(this.eyeProgressText, this.bigEyeValue, R.string.live_big_eye_tips);

    this.faceSeekBar = ((SeekBar)view.findViewById(R.id.face_filter_white));
    this.faceSeekBar.setProgress(this.smallFaceValue);
    this.faceSeekBar.setOnSeekBarChangeListener(this);

    this.faceProgressText = ((TextView)view.findViewById(R.id.face_progress_text));
    updateProgressLabel(this.faceProgressText, this.smallFaceValue, R.string.live_small_face_tips);

    this.changeModeText = ((TextView)view.findViewById(R.id.change_mode));
    this.changeModeText.setOnClickListener(this);
    this.changeModeContainer = view.findViewById(R.id.change_mode_container);
    this.changeModeContainer.setOnClickListener(this);

    this.lowButton = ((Button)view.findViewById(R.id.low_btn));
    this.middleButton = ((Button)view.findViewById(R.id.middle_btn));
    this.highButton = ((Button)view.findViewById(R.id.high_btn));

    this.lowButton.setOnClickListener(this);
    this.middleButton.setOnClickListener(this);
    this.highButton.setOnClickListener(this);

    this.highSelected = false;
    this.lowSelected = false;
    this.middleSelected = false;
    // Preset highlight from the whiten progress: above 60 is high, 31 to 60 is middle, and 30 or
    // less is low. For example, 75 is high, 60 is middle and 30 is low, matching what each preset
    // button sets.
    if (this.whiteValue > 60) {
      this.highSelected = true;
    } else if (this.whiteValue > 30) {
      this.middleSelected = true;
    }
    else {
      this.lowSelected = true;
    }

    updateButtonStates();
    // No dim behind the panel; feature 1 is Window.FEATURE_NO_TITLE.
    getDialog().getWindow().setDimAmount(0.0F);
    getDialog().requestWindowFeature(1);
    getDialog().setCanceledOnTouchOutside(true);

    view.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
        // Case 1 is MotionEvent.ACTION_UP; the decision uses raw screen coordinates, matching
        // touchArea.
        case 1:
          int x = (int)ev.getRawX();
          int y = (int)ev.getRawY();
          // a tap on the camera switch area switches the camera, a tap above the panel closes it
          if (AnchorFaceFilterFragment.this.isInTouchArea(x, y))
            EventCenter.post(new CameraSwitchEvent());
          else {
            // Only taps more than 130dp above the bottom close the panel. Other taps in the lower
            // strip do nothing, and every event is consumed.
            if (y < AnchorFaceFilterFragment.this.screenHeight - DeviceManager.dip2px(AppRuntime.getContext(), 130.0F)) {
              AnchorFaceFilterFragment.this.dismiss();
            }
          }
          break;
        }
        return true;
      }
    });
    return view;
  }

  @Override
  public void onResume()
  {
    super.onResume();

    Window window = getDialog().getWindow();
    // Transparent background, at the bottom.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // Uses the slide animation style and keeps the window anchored to the bottom.
    window.setWindowAnimations(R.style.DialogAnimationStyle);
    window.setGravity(Gravity.BOTTOM);

    // Full screen without a notch. On notched devices, RoomActivity gets a wrap-content height
    // so the panel keeps to the bottom.
    if (!NotchUtil.hasNotch()) {
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    else
    {
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, isRoomActivity() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
    }
    // Must run after onCreateView, since it touches changeModeText and the panels.
    applyBeautyMode(this.beautyMode);
  }

  private boolean isRoomActivity() {
    // Compares the exact class name, so a subclass of RoomActivity does not match.
    return (getActivity() != null) && (getActivity().getClass().getName().equals("com.tencent.now.app.videoroom.RoomActivity"));
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // The whiten slider reaches the player when one is set, and the listener when one is set.
    if (seekBar.getId() == R.id.filter_white) {
      {
        // Integer division: progress 75 gives face level 7 and 59 gives 5. At 100, the listener
        // gets 10 while applyFilterValue caps the player at 7.
        if (this.listener != null)
          this.listener.onFaceChange(progress / 10);
        applyFilterValue(1, progress / 10);
        this.whiteValue = progress;
        // Skin is turned off only at exactly 0; any other progress sets it to 1.
        if (progress == 0) {
          applyFilterValue(2, 0);
          if (this.listener != null)
            this.listener.onSkinChange(0);
          this.skinValue = 0;
        } else {
          applyFilterValue(2, 1);
          if (this.listener != null)
            this.listener.onSkinChange(1);
          this.skinValue = 1;
        }
        // A preset click sets 1, its setProgress callback moves it to 2, and the next whiten
        // change reaches 3. At 3, updateFaceProgress clears the highlight.
        if (this.stepState == 1)
          this.stepState = 2;
        else if (this.stepState == 2) {
          this.stepState = 3;
        }

        updateFaceProgress(progress);
        // The thresholds then re-pick a highlight, so the preset buttons follow whiteValue after
        // every whiten change.
        this.highSelected = false;
        this.lowSelected = false;
        this.middleSelected = false;
        if (this.whiteValue > 60)
          this.highSelected = true;
        else if (this.whiteValue > 30)
          this.middleSelected = true;
        else {
          this.lowSelected = true;
        }
        updateButtonStates();
      }
    }
    else if (seekBar.getId() == R.id.beauty_filter_white) {
      this.beautyValue = progress;
      // Type 5 is the ptu beauty value; the player is capped at 100.
      applyFilterValue(5, this.beautyValue);
      if (this.listener != null) {
        this.listener.onBeautyChange(progress);
      }
      updateProgressLabel(this.beautyProgressText, progress, R.string.live_skin_care_tips);
    }
    else if (seekBar.getId() == R.id.eye_filter_white) {
      this.bigEyeValue = progress;
      // Type 3 sends the big-eye value to the player.
      applyFilterValue(3, this.bigEyeValue);
      if (this.listener != null) {
        this.listener.onBigEyeChange(progress);
      }
      updateProgressLabel(this.eyeProgressText, progress, R.string.live_big_eye_tips);
    }
    else if (seekBar.getId() == R.id.face_filter_white) {
      this.smallFaceValue = progress;
      // Type 4 sends the small-face value to the player.
      applyFilterValue(4, this.smallFaceValue);
      if (this.listener != null) {
        this.listener.onSmallFaceChange(progress);
      }
      updateProgressLabel(this.faceProgressText, progress, R.string.live_small_face_tips);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
    // The matching label appears while its slider is dragged.
    if (seekBar.getId() == R.id.filter_white) {
      if (this.progressText.getVisibility() != View.VISIBLE)
        this.progressText.setVisibility(View.VISIBLE);
    }
    else if (seekBar.getId() == R.id.beauty_filter_white) {
      if (this.beautyProgressText.getVisibility() != View.VISIBLE)
        this.beautyProgressText.setVisibility(View.VISIBLE);
    }
    else if (seekBar.getId() == R.id.eye_filter_white) {
      if (this.eyeProgressText.getVisibility() != View.VISIBLE)
        this.eyeProgressText.setVisibility(View.VISIBLE);
    }
    else if ((seekBar.getId() == R.id.face_filter_white) && 
      (this.faceProgressText.getVisibility() != View.VISIBLE))
      this.faceProgressText.setVisibility(View.VISIBLE);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
    // INVISIBLE hides the label but keeps its layout space, so its margin stays valid for the next
    // drag.
    if (seekBar.getId() == R.id.filter_white)
      this.progressText.setVisibility(View.INVISIBLE);
    else if (seekBar.getId() == R.id.beauty_filter_white)
      this.beautyProgressText.setVisibility(View.INVISIBLE);
    else if (seekBar.getId() == R.id.eye_filter_white)
      this.eyeProgressText.setVisibility(View.INVISIBLE);
    else if (seekBar.getId() == R.id.face_filter_white)
      this.faceProgressText.setVisibility(View.INVISIBLE);
  }

  public void setListener(SkinDegreeChangedListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onClick(View v)
  {
    // Every click, including a mode toggle, restarts the step counter.
    this.stepState = 1;
    switch (v.getId()) {
    case R.id.change_mode:
    case R.id.change_mode_container:
      // Toggles on the current panel: a visible new panel switches to old mode 0, and otherwise to
      // new mode 1.
      if (this.newFilterBar.getVisibility() == View.VISIBLE) {
        this.changeModeText.setText("切换新版");

        this.newFilterBar.setVisibility(View.GONE);
        this.skincareBlock.setVisibility(View.VISIBLE);
        if (this.listener != null) {
          this.listener.onChangeMode(false);
        }
        this.beautyMode = 0;
        // Sends the mode to the player or listener and replays the stored values for the panel now
        // shown.
        applyModeValues(0);
      } else {
        this.changeModeText.setText("恢复旧版");
        this.newFilterBar.setVisibility(View.VISIBLE);
        this.skincareBlock.setVisibility(View.GONE);
        if (this.listener != null) {
          this.listener.onChangeMode(true);
        }
        this.beautyMode = 1;
        applyModeValues(1);
      }
      break;
    case R.id.low_btn:
      this.lowSelected = true;
      this.middleSelected = false;
      this.highSelected = false;
      if (this.listener != null) {
        this.listener.onFaceChange(3);
        this.listener.onSkinChange(1);
      }
      applyFilterValue(1, 3);
      applyFilterValue(2, 1);
      // Low preset: face level 3, slider 30. setProgress fires onProgressChanged only when the
      // value changes, and that callback sends progress/10 again and updates whiteValue.
      this.whiteSeekBar.setProgress(30);
      break;
    case R.id.middle_btn:
      this.lowSelected = false;
      this.middleSelected = true;
      this.highSelected = false;
      if (this.listener != null) {
        this.listener.onFaceChange(6);
        this.listener.onSkinChange(1);
      }
      applyFilterValue(1, 6);
      applyFilterValue(2, 1);
      // Middle preset: face level 6, slider 60.
      this.whiteSeekBar.setProgress(60);
      break;
    case R.id.high_btn:
      this.lowSelected = false;
      this.middleSelected = false;
      this.highSelected = true;
      if (this.listener != null) {
        this.listener.onFaceChange(7);
        this.listener.onSkinChange(1);
      }
      applyFilterValue(1, 7);
      applyFilterValue(2, 1);
      // High preset: face level 7, slider 75.
      this.whiteSeekBar.setProgress(75);
    }

    // Repaints the buttons after the preset flags set above.
    updateButtonStates();
  }

  public void applyBeautyMode(int mode)
  {
    boolean changReal;
    // New mode needs ptu beauty both in use and supported. The player is asked when set; otherwise
    // the listener is asked.
    if (this.player != null)
    {
      changReal = (this.player.isUsePtuBeauty()) && (this.player.isSupportPtuBeautyRender());
    }
    else
    {
      changReal = (this.listener != null) && (this.listener.isSupportPtuBeauty()) && (this.listener.isUsePtuBeauty());
    }

    if (changReal)
    {
      this.changeModeText.setText("恢复旧版");
      this.newFilterBar.setVisibility(View.VISIBLE);
      this.skincareBlock.setVisibility(View.GONE);
      this.beautyMode = 1;
      // Sends the current new-panel values to the listener when new mode is picked.
      if (this.listener != null) {
        this.listener.onChangeMode(true);
        this.listener.onBeautyChange(this.beautyValue);
        this.listener.onSmallFaceChange(this.smallFaceValue);
        this.listener.onBigEyeChange(this.bigEyeValue);
      }
    }
    else {
      this.changeModeText.setText("切换新版");
      this.newFilterBar.setVisibility(View.GONE);
      this.skincareBlock.setVisibility(View.VISIBLE);
      this.beautyMode = 0;
      if (this.listener != null)
        this.listener.onChangeMode(false);
    }
    // The mode switch shows only when ptu rendering is supported. INVISIBLE keeps its place in the
    // layout.
    if (this.player != null) {
      if (this.player.isSupportPtuBeautyRender()) {
        this.changeModeText.setVisibility(View.VISIBLE);
        this.changeModeContainer.setVisibility(View.VISIBLE);
      } else {
        this.changeModeText.setVisibility(View.INVISIBLE);
        this.changeModeContainer.setVisibility(View.INVISIBLE);
      }
    } else if (this.listener != null && this.listener.isSupportPtuBeauty()) {
      this.changeModeText.setVisibility(View.VISIBLE);
      this.changeModeContainer.setVisibility(View.VISIBLE);
    } else {
      this.changeModeText.setVisibility(View.INVISIBLE);
      this.changeModeContainer.setVisibility(View.INVISIBLE);
    }
  }

  private void updateButtonStates()
  {
    // Selected buttons get the pressed background and white text; the others get the normal
    // background and green text.
    if (this.lowSelected) {
      this.lowButton.setBackgroundResource(R.drawable.live_skin_care_pressed);
      this.lowButton.setTextColor(getResources().getColor(R.color.color_white));
    } else {
      this.lowButton.setBackgroundResource(R.drawable.live_skin_care_normal);
      this.lowButton.setTextColor(getResources().getColor(R.color.common_green));
    }
    if (this.middleSelected) {
      this.middleButton.setBackgroundResource(R.drawable.live_skin_care_pressed);
      this.middleButton.setTextColor(getResources().getColor(R.color.color_white));
    } else {
      this.middleButton.setBackgroundResource(R.drawable.live_skin_care_normal);
      this.middleButton.setTextColor(getResources().getColor(R.color.common_green));
    }
    if (this.highSelected) {
      this.highButton.setBackgroundResource(R.drawable.live_skin_care_pressed);
      this.highButton.setTextColor(getResources().getColor(R.color.color_white));
    } else {
      this.highButton.setBackgroundResource(R.drawable.live_skin_care_normal);
      this.highButton.setTextColor(getResources().getColor(R.color.common_green));
    }
  }

  private void updateFaceProgress(int progress)
  {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.progressText.getLayoutParams());
    // Margin grows linearly with progress. With progressRange 825 and filterStartX 4, progress 50
    // gives 412 + 4 = 416 px.
    int margin = (int)(progress / 100.0F * this.progressRange) + this.filterStartX;
    params.setMargins(margin, this.progressMarginTop, 0, 0);
    this.progressText.setLayoutParams(params);
    this.progressText.setText(getString(R.string.live_skin_care_tips) + progress + "%");
    // Step 3 clears all three highlights and resets the counter to 0.
    if (this.stepState == 3) {
      this.lowSelected = false;
      this.middleSelected = false;
      this.highSelected = false;
      this.stepState = 0;
      updateButtonStates();
    }
  }

  private void updateProgressLabel(TextView label, int progress, int resId) {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(label.getLayoutParams());
    // With barWidth 735 and barStartX 94, progress 40 gives 294 + 94 = 388 px.
    int margin = (int)(progress / 100.0F * this.barWidth) + this.barStartX;
    params.setMargins(margin, this.textMarginTop, 0, 0);
    label.setLayoutParams(params);
    label.setText(getString(resId) + progress + "%");
    if ((label == this.progressText) && 
      (this.stepState == 3)) {
      this.lowSelected = false;
      this.middleSelected = false;
      this.highSelected = false;
      this.stepState = 0;
      updateButtonStates();
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // The listener hears onDialogClose and is then dropped; the values below are saved whether or
    // not one was set.
    if (this.listener != null)
      this.listener.onDialogClose();
    this.listener = null;
    // Saves under the same uid-suffixed keys that onCreate read, so reopening restores these
    // values.
    StoreMgr.putInt("face_white_key" + this.userUid, this.whiteValue);
    StoreMgr.putInt("face_skin_key" + this.userUid, this.skinValue);
    StoreMgr.putInt("ptu_beauty_key" + this.userUid, this.beautyValue);
    StoreMgr.putInt("ptu_big_eye_key" + this.userUid, this.bigEyeValue);
    StoreMgr.putInt("ptu_small_face_key" + this.userUid, this.smallFaceValue);
    if (this.saveBeautyMode)
      StoreMgr.putInt("beauty_mode" + this.userUid, this.beautyMode);
  }

  public void setPlayer(AVPlayer player)
  {
    this.player = player;
  }

  public void setSaveBeautyMode(boolean saveBeautyMode)
  {
    this.saveBeautyMode = saveBeautyMode;
  }

  public void applyModeValues(int mode)
  {
    // The player, when set, takes the mode; otherwise the listener is told whether mode is 1.
    if (this.player != null)
      this.player.changeBeautyMode(mode);
    else if (this.listener != null) {
      this.listener.onChangeMode(mode == 1);
    }
    if (mode == 0) {
      if (this.whiteSeekBar != null) {
        this.whiteSeekBar.setProgress(this.whiteValue);
        // Calls onProgressChanged directly because setProgress fires no callback when the value is
        // unchanged, so the stored values are always replayed. The null checks let this run before
        // the views exist.
        onProgressChanged(this.whiteSeekBar, this.whiteValue, false);
      }
    } else {
      if (this.beautySeekBar != null) {
        this.beautySeekBar.setProgress(this.beautyValue);
        onProgressChanged(this.beautySeekBar, this.beautyValue, false);
      }
      if (this.eyeSeekBar != null) {
        this.eyeSeekBar.setProgress(this.bigEyeValue);
        onProgressChanged(this.eyeSeekBar, this.bigEyeValue, false);
      }
      if (this.faceSeekBar != null) {
        this.faceSeekBar.setProgress(this.smallFaceValue);
        onProgressChanged(this.faceSeekBar, this.smallFaceValue, false);
      }
    }
  }

  // type: 1 face level, 2 skin, 3 big eye, 4 small face, 5 ptu beauty
  public void applyFilterValue(int type, int value)
  {
    // Without a player nothing is applied here; callers send listener updates themselves.
    if (this.player != null) {
      if (type == 2)
        this.player.setSkinLevel(value);
      else if (type == 1) {
        // Face level is capped at 7, so slider values 70 to 100 all send 7.
        if (value > 7)
          value = 7;

        this.player.setFaceLevel(value);
      } else if (type == 3) {
        // Big-eye and small-face values go unclamped to the player's ptu parameters.
        this.player.setPtuBeautyParam(4, value);
      } else if (type == 4) {
        this.player.setPtuBeautyParam(2, value);
      } else if (type == 5) {
        if (value > 100)
          value = 100;

        this.player.setPtuBeautyParam(0, value);
      }
    }
  }

  private boolean isInTouchArea(int rawX, int rawY) {
    float x1 = this.touchArea.left;
    float x2 = this.touchArea.top;
    float x3 = this.touchArea.right;
    float y2 = this.touchArea.bottom;

    // Inclusive on all four edges, in raw screen pixels.
    return (rawX >= x1) && (rawY >= x2) && (rawX <= x3) && (rawY <= y2);
  }
}
