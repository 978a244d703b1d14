package com.tencent.now.app.videoroom.logic;

import com.tencent.actpull.pbroomactpull;
import com.tencent.actpush.pbroomactpush;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image activity of the room as the pull notification or the push hands it: id, time span and
 * operation from the message; picture, show mode, name, jump page and attention type from the
 * activity's data (a JSON object whose key names are chosen here, no schema is in the tree).
 */
public class RoomBusinessActInfo {
    private int id;
    private long roomId;
    private long startTime;
    private long endTime;
    private int operationType;
    private String imageUrl = "";
    private int showMode;
    private String name = "";
    private String jumpUrl = "";
    private int attentionType = -1;

    public void parseNotification(pbroomactpull.ActNotification notif) {
        id = notif.act_id.get();
        startTime = notif.stime.get();
        endTime = notif.etime.get();
        parseData(notif.data.get());
    }

    public void parsePushData(pbroomactpush.PushRoomActData data) {
        id = data.act_id.get();
        roomId = data.roomid.get();
        operationType = data.op_type.get();
        parseData(data.data.get());
    }

    private void parseData(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            imageUrl = obj.optString("img_url", "");
            showMode = obj.optInt("show_mode");
            name = obj.optString("name", "");
            jumpUrl = obj.optString("jump_url", "");
            attentionType = obj.optInt("attention_type", -1);
        } catch (JSONException e) {
            // no data: the activity keeps its message fields only
        }
    }

    public int getId() {
        return id;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getShowMode() {
        return showMode;
    }

    public String getName() {
        return name;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /** 0 or 1 asks for the activity to be pulled again; -1 when the data names none. */
    public int getAttentionType() {
        return attentionType;
    }
}
