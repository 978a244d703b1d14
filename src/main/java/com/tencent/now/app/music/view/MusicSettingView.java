/*
 * Hosts the music settings panel as a LinearLayout whose content and behaviour live in a
 * MusicSettingViewModel. Each constructor inflates the layout into this view and creates the view
 * model around the binding. The public setters (music control, progress, item, reset, accompany
 * type) only forward to that view model. The view swallows all touches, and it releases the view
 * model when it is detached from the window.
 */
package com.tencent.now.app.music.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.tencent.accompany.R;
import com.tencent.accompany.databinding.LayoutMusicSettingViewBinding;
import com.tencent.now.app.music.controller.IMusicControl;
import com.tencent.now.app.music.model.data.MusicItem;
import com.tencent.now.app.music.viewmodel.MusicSettingViewModel;

public class MusicSettingView extends LinearLayout {

  private MusicSettingViewModel viewModel;

  public MusicSettingView(Context context) {
    super(context);
    bindViewModel(context);
  }

  public MusicSettingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    bindViewModel(context);

  }

  public MusicSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    bindViewModel(context);
  }

  /**
   * The view model is created in every constructor, so this never returns null for a constructed
   * view.
   */
  public MusicSettingViewModel getViewModel() {
    return viewModel;
  }

  public void setMusicControl(IMusicControl musicControl) {
    viewModel.setMusicControl(musicControl);
  }

  private void bindViewModel(Context context) {
    // Passing this as parent with attach set to true adds the inflated layout as a child of this
    // LinearLayout.
    LayoutMusicSettingViewBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_music_setting_view, this, true);
    // Each constructor creates a fresh view model tied to this binding, and the binding is given
    // the same instance so bound expressions and these setters share one state.
    viewModel = new MusicSettingViewModel(binding);
    binding.setViewModel(viewModel);
  }

  public void setProgress(float progress) {
    viewModel.setProgress(progress);
  }

  public void setMusicItem(MusicItem musicItem) {
    viewModel.setMusicItem(musicItem);
  }

  public void reset(){
    viewModel.reset();
  }

  // Consume every touch so it does not reach the views underneath
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    super.dispatchTouchEvent(ev);
    // Children still receive the event through the super call, but returning true reports it
    // handled no matter what they did.
    return true;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if ( viewModel != null){
      // Releasing here ties the view model's lifetime to this view being on screen. A view
      // attached again after detaching keeps the already released view model.
      viewModel.release();
    }
  }

  public void setAccompanyType(int type){
    if (viewModel != null) {
      viewModel.setAccompanyType(type);
    }
  }
}
