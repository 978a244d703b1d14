package com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus;

import com.tencent.component.interfaces.room.RoomContextNew;
import com.tencent.extroom.official_24hours_live.model.ProgramInfo;
import com.tencent.extroom.room.service.logic.roomstatus.BaseRoomProvider;
import com.tencent.now.app.AppRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * The official 24-hour room's state: its program list, the anchor on air and the room state
 * (2 while an anchor is on air).
 */
public class OfficalRoomStatusProvider extends BaseRoomProvider {
    private long roomId;
    private List<ProgramInfo> programList = new ArrayList<>();
    /** Uid of the anchor on air, 0 when nobody is. */
    private long sessionTime;
    private final RoomContextNew.RoomState roomState = new RoomContextNew.RoomState();

    @Override
    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    @Override
    public boolean isOfficialRoom() {
        return true;
    }

    public List<ProgramInfo> getProgramList() {
        return programList;
    }

    public void setProgramList(List<ProgramInfo> programList) {
        this.programList = programList != null ? programList : new ArrayList<ProgramInfo>();
    }

    public long getSessionTime() {
        return sessionTime;
    }

    public void setSessionTime(long anchorUid) {
        sessionTime = anchorUid;
    }

    public RoomContextNew.RoomState getRoomState() {
        return roomState;
    }

    public boolean isPlaying() {
        return roomState.state == 2;
    }

    /** Someone is on the mic: the room names a current anchor. */
    public boolean hasMicUser() {
        return sessionTime > 0;
    }

    /** The current anchor on the mic is the logged-in user. */
    public boolean isSelfOnMic() {
        return hasMicUser() && sessionTime == AppRuntime.getAccountInfo().getUid();
    }

    /** On the mic but not on air yet (room state short of 2). */
    public boolean isPreviewing() {
        return hasMicUser() && !isPlaying();
    }

    @Override
    public boolean isAnchorOnline() {
        return isPlaying() && sessionTime > 0;
    }

    @Override
    public void reset() {
        programList = new ArrayList<>();
        sessionTime = 0;
        roomState.state = 0;
    }
}
