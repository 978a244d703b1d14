/*
 * Drives the in-room bullet-comment layer. On init it sets the shared DanMuView width from the top
 * activity's visible frame, prepares the view, wraps it in a DanmakuCtrl and wires a toggle
 * control. Chat events are posted to ThreadCenter and, when they carry a text message with
 * nonempty text, handed to DanmakuCtrl.showDanmu. The toggle flips danmuEnabled, swaps the
 * indicator drawable and reports the new state through Notifer, which DanmakuPlugin uses to
 * subscribe to or unsubscribe from chat.
 */
package com.tencent.now.app.room.bizplugin.danmakuplugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.danmaku.DanMuView;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.hy.module.room.ChatEvent;
import com.tencent.hy.module.room.ChatMessage;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.danmakuplugin.danmakuctrl.DanmakuCtrl;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

public class DanmakuLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable {

    private LinearLayout controlLayout;
    private TextView showDot;
    private DanMuView danMuView;
    private DanmakuCtrl danmakuCtrl;
    /**
     * Starts true, so the first click turns bullet comments off.
     */
    private boolean danmuEnabled = true;
    private Notifer notifer;


    @Override
    public void init(Context ctx, RoomContext roomContext) {
        super.init(ctx, roomContext);
        initDanmu();
        controlLayout = (LinearLayout) findView(R.id.danmaku_controler);
        bindControlClick();
        showDot = (TextView) findView(R.id.danmaku_show_dot);


    }


    private void initDanmu() {
        // The width is written before prepare is called on the view.
        adjustDisplayWidth();
        danMuView = (DanMuView) findView(R.id.danmaku_container);
        danMuView.prepare();
        danmakuCtrl = new DanmakuCtrl(getContext(), danMuView);
    }


    private void adjustDisplayWidth() {
        Activity activity = AppRuntime.getActivityMgr().getTopActivity();
        View decorView = activity.getWindow().getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        final int windowWidth = outRect.width();
        // A static field, so the width applies to every DanMuView instance, not only this one.
        DanMuView.screenWidth = windowWidth;
    }

    private void pauseDanmu() {
        danMuView.pause();
    }

    private void bindControlClick() {
        controlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (danmuEnabled) {
                    danmuEnabled = false;
                    showDot.setBackground(getContext().getResources().getDrawable(R.drawable.danmu_control_dot_grey));
                    if (notifer != null) {
                        notifer.onDanmuToggled(danmuEnabled);
                        pauseDanmu();
                    }
                } else {
                    danmuEnabled = true;
                    showDot.setBackground(getContext().getResources().getDrawable(R.drawable.danmu_control_dot_green));
                    if (notifer != null) {
                        notifer.onDanmuToggled(danmuEnabled);
                    }
                }
            }
        });
    }

    public void setNotifer(Notifer notifer) {
        this.notifer = notifer;
    }

    @Override
    public void release() {
        // Nulling the view lets a second release skip it.
        if (danMuView != null) {
            danMuView.release();
            danMuView =null;
        }

        super.release();
    }

    public void onChatEvent(final ChatEvent event){
        if(event  == null){
            return;
        }

        // Deferred through ThreadCenter under this logic's key; the event is captured as final for
        // the runnable.
        ThreadCenter.post((ThreadCenter.HandlerKeyable) this, new Runnable() {
            @Override
            public void run() {
                ChatMessage chatMessage = (ChatMessage) event.data;
                // Only events of type 4097 whose message is a text type with nonempty text reach
                // the controller; everything else is dropped silently.
                if (event.type == 4097) {
                    if (chatMessage.getType() == ChatMessage.Type.text) {
                        if (!StringUtil.isEmpty(chatMessage.getText()) && danmakuCtrl != null) {
                            danmakuCtrl.showDanmu(chatMessage);
                        }
                    }
                }


            }
        });
    }

    /**
     * Implemented by DanmakuPlugin, which gets shown true after a click enables display and false
     * after one disables it.
     */
    public interface Notifer{
        void onDanmuToggled(boolean shown);
    }

}
