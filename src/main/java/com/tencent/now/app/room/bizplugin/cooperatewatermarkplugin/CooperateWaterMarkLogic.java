/*
 * Room logic that owns the cooperate watermark controller and the operating activity controller.
 * Both are built in init from views in the room layout and are released together. The plugin
 * reaches it through public methods for watermark start and stop, link mode, the enable flag and
 * the official pendant. Two link-mic flags together decide whether oper_act_view is hidden: it is
 * hidden only when both are true.
 */
package com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.base.Global;
import com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.data.OfficialPendentInfo;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.CooperateWaterMarkCtrl;
import com.tencent.now.app.videoroom.logic.OperatingActivityController;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;

public class CooperateWaterMarkLogic extends BaseRoomLogic {
    private CooperateWaterMarkCtrl waterMarkCtrl;
    private OperatingActivityController operActCtrl;
    /**
     * setLinkMicOn only records this flag; visibility changes only on the next
     * setLinkMicViewVisible or updateOperActVisibility(false).
     */
    boolean linkMicOn = false;
    boolean linkMicViewVisible = false;

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        // Both controllers are created after super.init, and each is bound to views looked up by
        // id.
        operActCtrl = new OperatingActivityController();
        operActCtrl.init(getActivity(), this.roomContext, findView(R.id.oper_act_view),
                findView(R.id.oper_act_view_left), findView(R.id.business_view));
        waterMarkCtrl = new CooperateWaterMarkCtrl();
        waterMarkCtrl.init(findView(R.id.cooperate_water_mark));
    }

    @Override
    public void release() {
        super.release();
        waterMarkCtrl.release();
        operActCtrl.release();
    }

    public void stopWaterMark() {
        waterMarkCtrl.stop();
    }

    public void startWaterMark() {
        waterMarkCtrl.start();
    }

    public void setOperActEnabled(boolean enabled) {
        operActCtrl.setEnabled(enabled);
    }

    /**
     * anchorType 0 enters link mode and 4 leaves it; any other value, or a null controller, does
     * nothing.
     */
    public void switchOperActMode(int anchorType) {
        if(operActCtrl != null) {
            if (anchorType == 0) {
                operActCtrl.setLinkMode(true);
                operActCtrl.onLinkModeStart();
            } else if (anchorType == 4) {
                operActCtrl.setLinkMode(false);
                operActCtrl.onLinkModeEnd();
            }
        }
    }

    @Override
    public void onScreenModeChanged(boolean isLandscape) {
        super.onScreenModeChanged(isLandscape);
        // 房间模式为6001时调整运营位位置
        if (roomContext.roomMode == 6001 && isLandscape) {
            // The layout is adjusted only when roomMode is 6001 and the screen is landscape.
            adjustOperActPosition();
        }
    }

    private void adjustOperActPosition() {
        View operActTarget = findView(R.id.oper_act_view);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) operActTarget.getLayoutParams();
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        // Converts 80 dp to pixels; at density 2.0 that is 160 px, and the int cast drops any
        // fraction.
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, Global.getResources().getDisplayMetrics());
        operActTarget.setLayoutParams(lp);
    }

    @Override
    public void onHide() {
        // onHide, onPause and onResume are passed only to the operating activity controller.
        operActCtrl.onHide();
    }

    @Override
    public void onPause() {
        operActCtrl.onPause();
    }

    @Override
    public void onResume() {
        operActCtrl.onResume();
    }

    public void updateOperActVisibility(boolean show) {
        // Showing always makes the view visible. Hiding happens only when both link-mic flags are
        // true; otherwise the current visibility is kept.
        if (show) {
            findView(R.id.oper_act_view).setVisibility(View.VISIBLE);
        } else {
            if (linkMicViewVisible && linkMicOn) {
                findView(R.id.oper_act_view).setVisibility(View.GONE);
            }
        }
    }

    public void showOfficialPendent(OfficialPendentInfo info) {
        if (operActCtrl != null) {
            operActCtrl.showOfficialPendent(info);
        }
    }

    public void setLinkMicOn(boolean linkMicOn) {
        this.linkMicOn = linkMicOn;
    }

    public void setLinkMicViewVisible(boolean linkMicViewVisible) {
        this.linkMicViewVisible = linkMicViewVisible;
        // Example: linkMicOn true and a visible link-mic view give GONE; every other combination
        // gives VISIBLE.
        if (linkMicOn && this.linkMicViewVisible) {
            findView(R.id.oper_act_view).setVisibility(View.GONE);
        } else {
            findView(R.id.oper_act_view).setVisibility(View.VISIBLE);
        }
    }
}
