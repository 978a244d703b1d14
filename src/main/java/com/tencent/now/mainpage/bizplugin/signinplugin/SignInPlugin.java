/*
 * Drives a sign-in entry button on the main page. init finds the APNG image view, attaches a touch
 * listener and registers a command executor. The listener compares the ACTION_DOWN and ACTION_UP
 * positions to tell a rightward swipe from a tap. A swipe plays a slide-out animation and then
 * hides the button. A tap hides the button, opens a web page, sends a RedDotUICmd and reports the
 * click. Both paths record the dismissal through SignInQuerier.saveSignInStatus2, and release
 * unregisters the executor, marks and drops the querier, and clears ThreadCenter tasks keyed to
 * this plugin.
 */
package com.tencent.now.mainpage.bizplugin.signinplugin;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import android.animation.Animator;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.ilive.apng.APngImageView;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.mainpage.R;
import com.tencent.now.mainpage.bizplugin.framework.BasePlugin;
import com.tencent.now.mainpage.bizplugin.framework.IUICmdExecutor;
import com.tencent.now.mainpage.bizplugin.uicmd.RedDotUICmd;
import com.tencent.now.mainpage.bizplugin.uicmd.SignInUICmd;

/**
 * Implements HandlerKeyable so that release can pass the plugin itself as the key to
 * ThreadCenter.clear.
 */
public class SignInPlugin extends BasePlugin implements ThreadCenter.HandlerKeyable {

  // 签到入口图片
  private APngImageView signInButton;
  private SignInQuerier querier = new SignInQuerier();

  // 接收和执行CMD的Executor
  private IUICmdExecutor<SignInUICmd> signInCmdExecutor = new IUICmdExecutor<SignInUICmd>() {
    @Override
    public boolean onExecute(SignInUICmd data) {
      if (data != null) {
        if (1 == data.cmd) {
        }
      }
      return false;
    }
  };

  @Override
  public void init() {
    // init must run before any touch arrives, because the listener reads signInButton; the cast
    // expects btn_sign_in to be an APngImageView.
    signInButton = (APngImageView) getActivity().findViewById(R.id.btn_sign_in);
    signInButton.setOnTouchListener(touchListener);

    // 注册接收和执行CMD
    registerUICmdExecutor(SignInUICmd.class, signInCmdExecutor);
  }

  @Override
  public void release() {
    // 注销CMD执行器
    unregisterUICmdExecutor(SignInUICmd.class, signInCmdExecutor);

    // release expects to run once: after it, querier is null.
    querier.markQueried();
    querier = null;
    ThreadCenter.clear(this);
  }

  private View.OnTouchListener touchListener = new View.OnTouchListener() {
    // Position of the last ACTION_DOWN, read again on ACTION_UP to measure the gesture.
    private float downX;
    private float downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // Only DOWN and UP are acted on, and true is returned for every event so the view keeps
      // receiving the whole gesture.
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          downX = event.getX();
          downY = event.getY();
          break;
        case MotionEvent.ACTION_UP:
          // disX keeps its sign, so only a rightward move can pass the swipe test; if 10dp
          // converts to 30px, a 35px move to the right slides out while a 35px move to the left
          // does nothing.
          int disY = (int) (event.getY() - downY);
          int disX = (int) (event.getX() - downX);
          //如果滑动距离大于10dp, 按钮向右滑动消失
          if (disX >= DeviceManager.dip2px(signInButton.getContext(), 10.0F)) {
            // The button is hidden and the dismissal saved only when the 400 ms animation ends,
            // not when the finger lifts.
            YoYo.with(Techniques.SlideOutRight).duration(400L).onEnd(new YoYo.AnimatorCallback() {
              @Override
              public void call(Animator animator) {
                signInButton.setVisibility(View.GONE);
                //保存已在本次登录时主动关闭签到按钮
                SignInQuerier.saveSignInStatus2();
              }
            }).playOn(signInButton);
          } else if (Math.abs(disX) <= DeviceManager.dip2px(signInButton.getContext(), 2.0F)
              && Math.abs(disY) <= DeviceManager.dip2px(signInButton.getContext(), 2.0F)) {
            // Reached for a tap, with both offsets within 2dp either way; a gesture between the
            // bands, such as a 5dp move, hits neither branch and leaves the button visible.
            signInButton.setVisibility(View.GONE);
            //保存已在本次登录时主动关闭签到按钮
            SignInQuerier.saveSignInStatus2();

            // 点击签到按钮，跳转到H5签到页
            Intent intentWeb = new Intent(getActivity(), WebActivity.class);
            intentWeb.putExtra("show_loading", true);
            intentWeb.putExtra("hide_title_divider", true);
            intentWeb.putExtra("url",
                getActivity().getResources().getString(R.string.task_center_url));
            StartWebViewHelper.startWebActivity(getActivity().getBaseContext(), intentWeb);

            //点击之后，去除tab 任务标签角标
            RedDotUICmd cmd = new RedDotUICmd();
            // cmd 1 with type 3 and show false reaches TabPlugin's red dot executor, which hides
            // the profile dot for that pair.
            cmd.cmd = 1;
            cmd.type = 3;
            cmd.show = false;
            executeUICmd(cmd);

            //数据上报
            ReportTask reportTask = new ReportTask();
            reportTask.setModule("sign_view").setAction("view").putInt("obj1", 1).report();

          }

          break;
      }
      return true;
    }
  };

}
