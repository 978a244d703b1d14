package com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin;

import com.tencent.component.core.event.EventCenter;
import com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin.widget.KOperateMoreDialog;
import com.tencent.extroom.ksong.service.KRoomService;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.app.room.framework.BaseRoomLogic;

/**
 * The K-song room's more-operations menu: opens KOperateMoreDialog on the operator's "more"
 * event, and closes it when the own role or the stage changes, so the next open shows the entries
 * that fit.
 */
public class KMoreOperLogic extends BaseRoomLogic {
    private KOperateMoreDialog.ItemClickListener itemClickListener;
    private KRoomService roomService;
    private KOperateMoreDialog dialog;

    public void setItemClickListener(KOperateMoreDialog.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setRoomService(KRoomService roomService) {
        this.roomService = roomService;
    }

    void onMoreOperEvent() {
        if (dialog != null || getFragmentManager2() == null) {
            return;
        }
        dialog = new KOperateMoreDialog(this);
        dialog.setItemClickListener(itemClickListener);
        dialog.show(getFragmentManager2(), "KOperateMoreDialog");
    }

    void onAdminChanged() {
        closeDialog();
    }

    void onLinkMicChanged() {
        closeDialog();
    }

    private void closeDialog() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The sheet is gone: the room's bottom goes back to 0.
     */
    public void onDialogDismiss() {
        dialog = null;
        EventCenter.post(new BottomHeightEvent(0, false));
    }

    /**
     * The own camera is on while the own user sings a video song on the stage.
     */
    public boolean isCameraReady() {
        if (roomService == null || roomService.getRoomStatusProvider() == null) {
            return false;
        }
        IRoomStatusProvider provider = roomService.getRoomStatusProvider();
        return provider.getSelfLinkMicState() == 3 && provider.getLinkMicUserInfo().avType == 0;
    }

    public boolean isAnchor() {
        return roomContext != null && roomContext.isAnchor();
    }

    @Override
    public void release() {
        closeDialog();
        super.release();
    }
}
