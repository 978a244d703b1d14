/*
 * Handles the end of a room's playback. handleRoomOver is the entry point. The first time a room
 * ends with a known stream, it asks for recording to restart. Otherwise it dispatches a play-over
 * event carrying the reason text. The retry is tracked in the shared RoomContext through
 * retryCount and streamId, which sendStartRecordEvent clears so that only one restart request is
 * made.
 */
package com.tencent.now.app.room.bizplugin.roomoverplugin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.RoomCenter.RoomEventCenter.PlayOverEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.StartRecordEvent;

public class RoomOverLogic extends BaseRoomLogic
{
  private String sourceTag;
  private String reportTag;

  @Override
  public void init(Context context, RoomContext roomContext)
  {
    super.init(context, roomContext);
  }

  @Override
  public void release()
  {
    super.release();
  }

  public void handleRoomOver(String note, boolean isDirectClose) {
    // A direct close is ignored while the room is not yet marked over. With no roomContext the
    // request still goes through to showPlayOver.
    if ((this.roomContext != null) && (!this.roomContext.isRoomOver()) && (isDirectClose)) {
      return;
    }

    // A restart is requested only when retryCount is 0, a stream id is present and the room is not
    // over. Every other case shows the play-over UI.
    if ((this.roomContext != null) && (this.roomContext.retryCount == 0) && (!TextUtils.isEmpty(this.roomContext.streamId)) && (!this.roomContext.isRoomOver()))
    {
      sendStartRecordEvent(this.roomContext.streamId);
    } else {
      showPlayOver(note);
    }
  }

  private void sendStartRecordEvent(String reason) {
    if (this.roomContext != null) {
      // Clearing both values makes the next handleRoomOver fail the check above. For example,
      // retryCount goes from 0 to -1, so a second end of room goes to showPlayOver instead of
      // retrying.
      this.roomContext.retryCount = -1;
      this.roomContext.streamId = "";
    }
    RoomEventCenter.getInstance().dispatch(new StartRecordEvent(getContext(), reason).setEventId(259));
  }

  public void showPlayOverDialog(String reason, long officeRoomId)
  {
    String errMsgs = "";
    if (getContext() != null) {
      // Nothing is dispatched if the hosting activity is already finishing.
      if (getActivity().isFinishing()) {
        return;
      }
    }
    if (this.roomContext == null) {
      return;
    }

    if (this.roomContext.roomContextNew != null)
    {
      int i = 0;
      int max = this.roomContext.roomContextNew.msgList.size();
      while (i < max) {
        errMsgs = errMsgs + this.roomContext.roomContextNew.msgList.get(i);
        if (i < max - 1) {
          errMsgs = errMsgs + ";";
        }
        i++;
      }
    }
    PlayOverEvent event = new PlayOverEvent(getActivity(), this.roomContext, reason, this.sourceTag, this.reportTag);
    event.setEventId(258);
    // The office room id is attached only for room type 9001; other room types leave the event's
    // own value.
    if (this.roomContext.roomType == 9001) {
      event.officeRoomId = officeRoomId;
    }
    RoomEventCenter.getInstance().dispatch(event);
    LogUtil.debug("RoomOverLogic", "showPlayOverDialog operReasonNote" + reason + "officeRoomId:" + officeRoomId);
  }

  /**
   * Passes 0 as the office room id, which only matters for room type 9001.
   */
  public void showPlayOver(String reason)
  {
    showPlayOverDialog(reason, 0L);
  }
}
