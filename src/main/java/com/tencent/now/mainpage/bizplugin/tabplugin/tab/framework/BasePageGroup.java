/*
 * Base fragment for a tab's group of pages. onCreateView inflates the subclass layout and hands
 * the root to initViews before returning it. Subclasses supply page selection, lookup and the
 * profile animation. IndicatorAnimator fades an indicator view in once per reset: resetIndicator
 * unsettles it, and playIndicator runs it only while it is unsettled and idle.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.framework;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public abstract class BasePageGroup extends Fragment implements IPage {

  protected Context context;
  protected View rootView;
  protected int pageIndex;

  protected IndicatorAnimator indicatorAnimator;

  protected void setPageIndex(int tabID) {
    this.pageIndex = tabID;
  }

  public Fragment asFragment() {
    return this;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needs an attached activity; only its application context is kept.
    this.context = this.getActivity().getApplicationContext();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(this.getLayoutId(), container, false);
    this.initViews(rootView);
    return rootView;
  }

  protected abstract void initViews(View rootView);

  @LayoutRes
  protected abstract int getLayoutId();

  public abstract void selectPage(int pageId);

  public abstract int getSelectedPageId();

  public abstract Page getPageById(int pageId);

  public abstract void startProfileAnimation();

  public abstract void stopProfileAnimation();

  public void playIndicator() {
    if (indicatorAnimator != null) {
      indicatorAnimator.play();
    }
  }

  /** The id of the page a group shows first when nothing else was selected. */
  protected int defaultPageId;

  public void setDefaultPageId(int pageId) {
    defaultPageId = pageId;
  }

  /** Unsettles the indicator, so that the next playIndicator shows it again. */
  protected void resetIndicator() {
    if (indicatorAnimator != null) {
      indicatorAnimator.settled = false;
    }
  }

  public static class IndicatorAnimator {

    private View view;
    private int duration = 500;
    /**
     * settled starts true, so play does nothing until resetIndicator runs. running blocks
     * overlapping plays while the 500 ms fade is in progress, and the end callback settles it
     * again.
     */
    private boolean settled = true;
    private boolean running;

    public IndicatorAnimator(@NonNull View whichView) {
      view = whichView;
    }

    void play() {
      // show
      if (!settled && !running) {
        YoYo.with(Techniques.FadeInDown)
            .onStart(animator -> running = true)
            .onEnd(animator -> {
              running = false;
              settled = true;
            })
            .duration(duration)
            .playOn(view);
      }
    }
  }
}
