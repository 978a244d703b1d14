/*
 * Adds a 36dp gift button to a container passed in through ExtensionData and turns taps on it into
 * a gift request for whoever the status provider currently reports. updateGiftButton acts on a
 * command id: cmd 0 builds and attaches the button and captures the provider, and cmd -1 detaches
 * the click handler. onClick debounces taps and checks login. It then posts events that open a
 * gift dialog only when the room state is 2 and the target is not the current user. The provider
 * captured on cmd 0 is the only source of room state, target id and program list for the click
 * path.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.R;
import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.roomframework.common.util.ListUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.LinkMicGiftEvent;
import com.tencent.now.framework.report.CommonReportHelper;

import java.util.List;

class GiftButtonController implements View.OnClickListener
{
    Context context;
    View giftButton;

    private OfficalRoomStatusProvider roomStatusProvider;
    /**
     * Time of the last accepted click, in milliseconds; rejected clicks leave it unchanged.
     */
    private long lastClickTime = 0L;

    public void updateGiftButton(Context context, ExtensionData extensionData)
    {
        // The context is refreshed on every call, whatever the cmd, and onClick later uses it for
        // toast strings.
        this.context = context;

        // cmd 0 creates the gift button, -1 releases it
        int cmdId = extensionData.getInt("cmd", 0xFFFF);
        // A missing "cmd" yields 0xFFFF, which matches neither branch, so the call only updates
        // the context. Each cmd 0 builds a fresh View, so every cmd 0 call adds a new button to
        // the container it is given.
        if (cmdId == 0)
        {
            roomStatusProvider =
                    (OfficalRoomStatusProvider) extensionData.get("mStatusProvider");

            FrameLayout container = (FrameLayout) extensionData.get("container");
            giftButton = new View(context);
            giftButton.setBackgroundResource(R.drawable.room_btn_gift_new);
            int sizePx = DeviceManager.dip2px(AppRuntime.getContext(), 36);
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(sizePx, sizePx);
            layoutParam.gravity = Gravity.CENTER;
            giftButton.setLayoutParams(layoutParam);
            giftButton.setOnClickListener(this);
            container.addView(giftButton);

            // Tells the caller, through the same ExtensionData, that a view was added.
            extensionData.put("view_added", true);
        }
        else if (cmdId == -1 && giftButton != null)
        {
            // Only the click listener and the reference are dropped here; a later cmd -1 with no
            // button in place does nothing.
            giftButton.setOnClickListener(null);
            giftButton = null;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Debounce example: after an accepted click at 1000 ms, a tap at 1250 is ignored (250 <
        // 300) and a tap at 1310 is accepted, because the window counts from the last accepted
        // click.
        if (System.currentTimeMillis() - lastClickTime < 300)
        {
            return;
        }

        lastClickTime = System.currentTimeMillis();
        if (!AppRuntime.getLoginManager().isLoggedIn())
        {
            UIUtil.showToast("请登录！", true, 1);
        }
        else
        {
            // If no provider has been captured yet (no cmd 0 seen), a logged-in tap does nothing,
            // not even the click report.
            if (roomStatusProvider != null)
            {
                LogUtil.info("OfficialGiftExt", " gift click has someone linkmic:" + roomStatusProvider.isPlaying() + ";linkuid=" + roomStatusProvider.getSessionTime());
                //发送礼物之前判断当前是否有人连麦
              if (roomStatusProvider.getRoomState().state == 2 &&
                        roomStatusProvider.getSessionTime() > 0)
                {
                    Bundle arg = new Bundle();
                    // The id from getSessionTime() doubles as the gift recipient; when it equals
                    // the current user's uid, no dialog opens and a can't-gift toast is shown
                    // instead.
                    if (roomStatusProvider.getSessionTime() == AppRuntime.getAccountInfo().getUid())
                    {
                        UIUtil.showToast(context.getString(R.string.operate_dialog_cannotgift_tips), false);
                    }
                    else
                    {
                        arg.putInt("gift_dialog_launch_from", 1);
                        String str = getAnchorNickName();
                        // TextUtils.isEmpty is also true for null, so a null nick name from the
                        // program list is sent as an empty string.
                        if (TextUtils.isEmpty(str))
                        {
                            str = "";
                        }
                        arg.putString("give_gift_user_name", str);
                        arg.putLong("give_gift_user_uin", roomStatusProvider.getSessionTime());
                        arg.putInt("link_mic_biz_id", -1);
                        arg.putBoolean("link_mic_state", true);
                        arg.putInt("gift_dialog_room_type", 0);
                        // The height event is posted before the LinkMicGiftEvent that carries the
                        // bundle.
                        EventCenter.post(new BottomHeightEvent(235, Boolean.valueOf(false)));
                        LinkMicGiftEvent event = new LinkMicGiftEvent();
                        event.bundle = arg;
                        EventCenter.post(event);
                    }
                }
                else
                {
                    UIUtil.showToast("当前无人上麦，不能送礼哦", false);
                }
                // Reported for every logged-in tap that reaches a non-null provider, whichever
                // toast or dialog path was taken.
                CommonReportHelper.reportRecordClick(4, 0);
            }
        }
    }

    /**
     * Returns the nick name of the first program whose anchor_uid equals getSessionTime(). It
     * returns an empty string when there is no provider, that id is not positive, the list is
     * empty, or nothing matches.
     */
    private String getAnchorNickName()
    {
        if ((this.roomStatusProvider != null) && (this.roomStatusProvider.getSessionTime() > 0L))
        {
            List<ProgramInfo> programlist = this.roomStatusProvider.getProgramList();
            if (ListUtil.isNotEmpty(programlist))
            {
                for (ProgramInfo info : programlist)
                {
                    if (info.anchor_uid == this.roomStatusProvider.getSessionTime()) {
                        return info.nick_name;
                    }
                }
            }
        }
        return "";
    }
}
