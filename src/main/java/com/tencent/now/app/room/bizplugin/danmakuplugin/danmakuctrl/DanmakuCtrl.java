/*
 * Turns chat messages and plain strings into DanMuModel entries and adds them to an IDanMuParent
 * that is held only weakly, so the controller never keeps the view alive. showDanmu and
 * showUserDanmu build models from a ChatMessage, while showSystemDanmu and showPlainDanmu build
 * them from caller-supplied text and colors. The first three pick the scroll speed from text
 * length; the last uses the caller's speed directly. Models from the user and system paths are
 * touchable and open a user mini card through RoomEventCenter when no mini-card dialog fragment is
 * already present.
 */
package com.tencent.now.app.room.bizplugin.danmakuplugin.danmakuctrl;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tencent.component.utils.AppConfig;
import com.tencent.danmaku.model.DanMuModel;
import com.tencent.danmaku.view.IDanMuParent;
import com.tencent.danmaku.view.OnDanMuTouchCallBackListener;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.ShowUserMiniCardEvent;

import java.lang.ref.WeakReference;

/**
 * 显示弹幕用的控件
 */
public class DanmakuCtrl {

    /**
     * Once the parent view is collected, dispatchDanmu drops models without adding them.
     */
    private WeakReference<IDanMuParent> parentRef;
    private Context context;
    public int speed;
    /**
     * Passed unchanged into the mini-card event on touch; it stays null until setRoomContext is
     * called.
     */
    private RoomContext roomContext;

    /**
     * Length thresholds: under 6 characters is short, 6 to 14 is medium, and 15 or more is long.
     */
    private final int shortLength = 6;
    private final int mediumLength = 15;

    public DanmakuCtrl(Context ctx, IDanMuParent parent) {
        context = ctx;
        parentRef = new WeakReference<>(parent);
    }

    /**
     * set room info
     */
    public void setRoomContext(RoomContext ctx) {
        roomContext = ctx;
    }

    public void showDanmu(final ChatMessage chatMessage) {
        final String msg = chatMessage.getText();
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        DanMuModel dmm = new DanMuModel();
        dmm.setDisplayType(1);
        dmm.setPriority(50);
        dmm.height = DeviceManager.dip2px(context, 40.0F);

        dmm.textSize = DeviceManager.dip2px(context, 18.0F);
        // The sender's own messages are shown only while their status is confirming, in a separate
        // color; in any other status they produce no bullet comment.
        if (chatMessage.getSender().isSelf()) {
            if (chatMessage.getStatus().equals(ChatMessage.Status.confirming)) {
                dmm.textColor = Color.parseColor("#2ad189");
            } else {
                return;
            }
        } else {
            dmm.textColor = Color.parseColor("#ffffff");
        }
        // Newlines become periods so the comment stays on a single line.
        dmm.text = msg.replace("\n", ".");
        dmm.enableTouch(false);

        setSpeedByMessage(chatMessage,dmm);
        dispatchDanmu(dmm);
    }

    public void showUserDanmu(final ChatMessage chatMessage,int sp) {
        final String msg = chatMessage.getText();
        if (StringUtil.isEmpty(msg)) {
            return;
        }

        // speed records the caller's value, but the model's speed below still comes from the text
        // length.
        speed = sp;

        final DanMuModel dmm = new DanMuModel();
        dmm.setDisplayType(1);
        dmm.setPriority(50);
        dmm.height = DeviceManager.dip2px(context, 40.0F);

        dmm.textSize = DeviceManager.dip2px(context, 16.0F);
        if (chatMessage.getSender().isSelf()) {
            if (chatMessage.getStatus().equals(ChatMessage.Status.confirming)) {
                dmm.textColor = Color.parseColor("#ffffff");
            } else {
                return;
            }
        } else {
            dmm.textColor = Color.parseColor("#ffffff");
        }
        dmm.strokeColor = Color.parseColor("#13af7e");


        dmm.userId = chatMessage.getSender().getUin();
        // The displayed text is the nickname, " : " and the message, and the sender's uin is
        // stored so a touch can identify the user.
        dmm.text = chatMessage.getSender().getNickName() + " : " + msg.replace("\n", ".");
        dmm.enableTouch(true);
        dmm.setOnTouchCallBackListener(new OnDanMuTouchCallBackListener() {
            @Override
            public void onDanMuTouch(final DanMuModel newDmm) {
                long userid = newDmm.userId;
                FragmentActivity activity = (FragmentActivity) AppRuntime.getActivityMgr().getTopActivity();
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(
                        "mini_user_info_dialog");
                // Dispatches only when no fragment tagged mini_user_info_dialog exists, so
                // repeated touches do not stack cards.
                if (fragment == null) {
                    RoomEventCenter.getInstance().dispatch(new ShowUserMiniCardEvent(userid, AppConfig.getAppId(), roomContext, true).setEventId(256));
                }
            }
        });

        setSpeedByMessage(chatMessage,dmm);
        dispatchDanmu(dmm);
    }


    public void showSystemDanmu(final String msg,int color,int strokeColor,int sp,final long userId) {
        if (StringUtil.isEmpty(msg)) {
            return;
        }

        speed = sp;

        final DanMuModel dmm = new DanMuModel();
        dmm.setDisplayType(1);
        dmm.setPriority(50);
        dmm.height = DeviceManager.dip2px(context, 40.0F);

        dmm.textSize = DeviceManager.dip2px(context, 16.0F);
        dmm.textColor = color;
        dmm.strokeColor = strokeColor;
        dmm.text = msg.replace("\n", ".");
        dmm.enableTouch(true);
        dmm.setOnTouchCallBackListener(new OnDanMuTouchCallBackListener() {
            @Override
            public void onDanMuTouch(final DanMuModel newDmm) {
                // Falls back to the userId argument when the touched model's userId is 0; this
                // method never sets dmm.userId itself.
                long userid = newDmm.userId == 0L ? userId : newDmm.userId;
                FragmentActivity activity = (FragmentActivity) AppRuntime.getActivityMgr().getTopActivity();
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(
                        "mini_user_info_dialog");
                if (fragment == null) {
                    RoomEventCenter.getInstance().dispatch(new ShowUserMiniCardEvent(userid, AppConfig.getAppId(), roomContext, true).setEventId(256));
                }
            }
        });

        // Uses the raw msg length, which the newline replacement does not change.
        setSpeedByText(msg,dmm);
        dispatchDanmu(dmm);
    }


    public void showPlainDanmu(final String msg,int color,int strokeColor,int sp,int priority) {
        if (StringUtil.isEmpty(msg)) {
            return;
        }

        speed = sp;

        DanMuModel dmm = new DanMuModel();
        dmm.setDisplayType(1);
        // The caller's priority replaces the fixed 50 used by the other paths, and the text is
        // used as given, without newline replacement.
        dmm.setPriority(priority);
        dmm.height = DeviceManager.dip2px(context, 40.0F);

        dmm.textSize = DeviceManager.dip2px(context, 16.0F);
        dmm.textColor = color;
        dmm.strokeColor = strokeColor;
        dmm.text = msg;
        dmm.enableTouch(false);
        // sp is applied directly, unlike in the other paths.
        dmm.setSpeed((float) sp);

        dispatchDanmu(dmm);
    }



    private void setSpeedByMessage(final ChatMessage chatMessage,DanMuModel dmm){
        // Example: "hello" has length 5, under 6, so the speed is 5; a 10-character text gets 7; a
        // 20-character text gets 9. Every length falls into exactly one branch.
        if (chatMessage.getText().length() < shortLength) {
            dmm.setSpeed(5.0F);
        } else if (chatMessage.getText().length() >= shortLength
                && chatMessage.getText().length() < mediumLength) {
            dmm.setSpeed(7.0F);
        } else if (chatMessage.getText().length() >= mediumLength) {
            dmm.setSpeed(9.0F);
        }
    }


    private void setSpeedByText(final String msg,DanMuModel dmm){
        if (msg.length() < shortLength) {
            dmm.setSpeed(5.0F);
        } else if (msg.length() >= shortLength
                && msg.length() < mediumLength) {
            dmm.setSpeed(7.0F);
        } else if (msg.length() >= mediumLength) {
            dmm.setSpeed(9.0F);
        }
    }

    public void dispatchDanmu(DanMuModel model) {
        if(parentRef == null){
            return;
        }
        if (parentRef != null && model != null && parentRef.get() != null) {
            parentRef.get().add(model);
        }
    }
}
