/*
 * Switches the landscape room UI between a full set of controls and a cleaned view with most
 * controls hidden. init looks up every view once. cleanScreen and showScreen flip the shared
 * screenCleaned flag, so each one acts only on a real change of state. hideControls and
 * showControls switch a smaller set of views and leave that flag alone. showScreen also posts a
 * 3-second delayed task on allCtrlContainer, which cleanScreen, hideControls and release cancel,
 * and the system bar flags on the window's decor view change together with these steps.
 */
package com.tencent.now.app.room.bizplugin.landscapecleanplugin;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

/**
 * 横屏模式下的ui显示/隐藏逻辑
 *
 */
public class LandscapeCleanLogic extends BaseRoomLogic {

    // 清屏标志
    boolean screenCleaned = false;

    // 控件
    View allCtrlContainer;
    /**
     * Found inside allCtrlContainer, not the whole layout; every method here that touches it sets
     * it GONE.
     */
    ListView chatMsgList;
    View bottomInputBlock;
    View showScreenView;
    View exitLandscapeView;
    View exitRoomButton;
    View fullScreenView;
    View customGiftView;
    View richGiftView;
    View anchorInfoView;
    View anchorIdView;
    View operActView;
    View switchStreamButton;
    View shareButton;
    View hotWordView;
    Button hotWordButton;
    View danmakuController;
    View danmakuParent;

    // 自定义业务view
    ViewStub businessViewStub;

    // 自动隐藏ui任务
    HideControlsTask hideTask;

    /**
     * Null when init runs without an activity; setImmersiveMode then does nothing.
     */
    private View decorView;

    @Override
    public void init(Context activity, RoomContext context) {
        super.init(activity, context);
        if (getActivity() != null) {
            decorView = getActivity().getWindow().getDecorView();
        }

        // Must be found before chatMsgList, which is looked up inside it; it is also the view the
        // auto-hide task is posted to.
        allCtrlContainer = findView(R.id.all_ctrl_container);
        chatMsgList = (ListView) allCtrlContainer.findViewById(R.id.lv_chat_msg);

        bottomInputBlock = findView(R.id.rl_bottom_input_block);
        hotWordButton = (Button) bottomInputBlock.findViewById(R.id.btn_hot_word);

        showScreenView = findView(R.id.show_screen);
        exitLandscapeView = findView(R.id.exit_landscape);
        exitRoomButton = findView(R.id.landscape_exit_room_button);
        fullScreenView = findView(R.id.live_full_screen);
        customGiftView = findView(R.id.custom_gift_show_view);
        richGiftView = findView(R.id.rich_gift_show_view);
        anchorInfoView = findView(R.id.anchor_info);
        anchorIdView = findView(R.id.live_anchorid_view);
        operActView = findView(R.id.oper_act_view);
        switchStreamButton = findView(R.id.switch_landscape_stream_btn);
        shareButton = findView(R.id.btn_share);
        hotWordView = findView(R.id.sv_hot_word);
        danmakuController = findView(R.id.danmaku_controler);
        danmakuParent = findView(R.id.danmaku_parent);



        // 自定义业务view
        businessViewStub = (ViewStub) findView(R.id.business_view);
    }

    @Override
    public void release() {
        // Cancels any pending post before the base release, so no delayed task stays queued on
        // allCtrlContainer.
        cancelAutoHide();
        super.release();
    }



    /**
     * 隐藏所有非必要view
     */
    public void cleanScreen(boolean instant) {
        LogUtil.error("LandscapeClean", "cleanScreen");
        // Cancels a pending auto-hide even when the screen is already clean.
        cancelAutoHide();

        // The flag turns repeated calls into no-ops until showScreen resets it.
        if (!screenCleaned) {
            screenCleaned = true;
            // Only an instant clean hides the status and navigation bars; otherwise the current
            // system UI flags stay as they are.
            if(instant){
                setImmersiveMode(false);
            }
            chatMsgList.setVisibility(View.GONE);
            bottomInputBlock.setVisibility(View.GONE);
            showScreenView.setVisibility(View.GONE);
            exitLandscapeView.setVisibility(View.GONE);
            exitRoomButton.setVisibility(View.GONE);
            fullScreenView.setVisibility(View.GONE);
            customGiftView.setVisibility(View.GONE);
            richGiftView.setVisibility(View.GONE);
            anchorInfoView.setVisibility(View.GONE);
            anchorIdView.setVisibility(View.GONE);
            operActView.setVisibility(View.GONE);
            switchStreamButton.setVisibility(View.GONE);
            danmakuController.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            hotWordView.setVisibility(View.GONE);
            // Resets the hot-word button's label and background while its panel is hidden.
            hotWordButton.setText("热词");
            hotWordButton.setBackgroundResource(R.drawable.bg_btn_switch_landscape_stream);
            // The ViewStub is toggled only once a layout resource is set, since showing a stub
            // inflates that layout.
            if (businessViewStub.getLayoutResource() != 0) {
                businessViewStub.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示所有view
     */
    public void showScreen() {
        LogUtil.error("LandscapeClean", "showScreen");
        if (screenCleaned) {
            screenCleaned = false;
            // Passing true keeps the system bars shown while content is still laid out under them.
            setImmersiveMode(true);
            // Of the views cleanScreen hid, only those below are made visible again; the chat list
            // stays GONE.
            chatMsgList.setVisibility(View.GONE);
            bottomInputBlock.setVisibility(View.VISIBLE);
            exitLandscapeView.setVisibility(View.VISIBLE);
            anchorInfoView.setVisibility(View.VISIBLE);
            anchorIdView.setVisibility(View.VISIBLE);
            operActView.setVisibility(View.VISIBLE);
            switchStreamButton.setVisibility(View.VISIBLE);
            danmakuController.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);

            if (businessViewStub.getLayoutResource() != 0) {
                businessViewStub.setVisibility(View.VISIBLE);
            }
            // Restarts the 3-second delay each time the screen is restored.
            scheduleAutoHide();
        }
    }

    /**
     * Leaves bottomInputBlock and screenCleaned untouched, so showControls can later bring back
     * the same set.
     */
    public void hideControls(){
        exitLandscapeView.setVisibility(View.GONE);
        anchorInfoView.setVisibility(View.GONE);
        chatMsgList.setVisibility(View.GONE);
        anchorIdView.setVisibility(View.GONE);
        operActView.setVisibility(View.GONE);
        switchStreamButton.setVisibility(View.GONE);
        danmakuController.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        if (businessViewStub.getLayoutResource() != 0) {
            businessViewStub.setVisibility(View.GONE);
        }
        cancelAutoHide();
    }

    public void showControls() {
        // cleanScreen sets bottomInputBlock GONE and showScreen sets it VISIBLE, so this does
        // nothing over a cleaned screen.
        if (bottomInputBlock.getVisibility() == View.VISIBLE) {
            exitLandscapeView.setVisibility(View.VISIBLE);
            anchorInfoView.setVisibility(View.VISIBLE);
            chatMsgList.setVisibility(View.GONE);
            anchorIdView.setVisibility(View.VISIBLE);
            operActView.setVisibility(View.VISIBLE);
            switchStreamButton.setVisibility(View.VISIBLE);
            danmakuController.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);

            if (businessViewStub.getLayoutResource() != 0) {
                businessViewStub.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Toggles the whole danmaku container, separate from danmakuController, which the other
     * methods switch.
     */
    public void setDanmakuVisible(boolean visible){
        if(visible){
            danmakuParent.setVisibility(View.VISIBLE);
        }else{
            danmakuParent.setVisibility(View.GONE);
        }
    }

    /**
     * 3秒后执行自动隐藏任务
     */
    private void scheduleAutoHide() {
        // Created once and reused, so removeCallbacks matches the instance that was posted.
        if (hideTask == null) {
            hideTask = new HideControlsTask();
        }
        // Removing first keeps at most one post pending; 3 * 1000 gives a 3000 ms delay.
        allCtrlContainer.removeCallbacks(hideTask);
        allCtrlContainer.postDelayed(hideTask, 3 * 1000);
    }

    /**
     * 取消定时任务
     */
    private void cancelAutoHide() {
        // hideTask stays null until the first scheduleAutoHide, so before that there is nothing to
        // remove.
        if (hideTask != null) {
            allCtrlContainer.removeCallbacks(hideTask);
        }
    }

    /**
     * 自动隐藏任务，目前不做任何操作
     *
     */
    private class HideControlsTask implements Runnable {

        @Override
        public void run() {
        }
    }

    /**
     * With true, content is laid out under the bars but the bars stay shown; with false,
     * SYSTEM_UI_FLAG_FULLSCREEN hides the status bar and, when there are soft keys,
     * SYSTEM_UI_FLAG_HIDE_NAVIGATION hides the navigation bar too.
     */
    private void setImmersiveMode(boolean full) {
        if (decorView != null) {
            if (full) {
                int flag = hasSoftKeys() ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(flag);
            } else {
                int flag = hasSoftKeys() ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(flag);
            }
        }
    }

    /**
     * Reports an on-screen navigation bar when the device has neither a permanent menu key nor a
     * hardware back key; with no activity or configuration it returns true.
     */
    private boolean hasSoftKeys() {
        if (getActivity() != null) {
            ViewConfiguration vc = ViewConfiguration.get(getActivity());
            if (vc != null) {
                return !(vc.hasPermanentMenuKey() || KeyCharacterMap
                        .deviceHasKey(KeyEvent.KEYCODE_BACK));
            }
        }
        return true;
    }

}
