/*
 * Maps the room type codes 2001, 3001, 4001, 5001, 8001 and 9001 to a bootstrap class and a room
 * view class for each kind of extension room. Both methods return null for any other code, and
 * ExtRoomController checks for null before it opens a room.
 */
package com.tencent.extroom.roomframework.logic;

import android.content.Context;

import com.tencent.extroom.answerroom.room.pluginconfig.AnswerRoomWatchBootstrap;
import com.tencent.extroom.answerroom.room.roomview.AnswerRoomView;
import com.tencent.extroom.clawmachineroom.room.pluginconfig.ClawMRoomPluginBootstrap;
import com.tencent.extroom.clawmachineroom.room.roomview.ClawMRoomView;
import com.tencent.extroom.gameroom.room.roomview.GameRoomView;
import com.tencent.extroom.gameroom.room.uiconfig.GameRoomPluginBootstrap;
import com.tencent.extroom.ksong.room.roomview.KRoomView;
import com.tencent.extroom.ksong.room.uiconfig.KRoomPluginBootstrap;
import com.tencent.extroom.official_24hours_live.room.roomview.OfficialRoomView;
import com.tencent.extroom.official_24hours_live.room.uiconfig.OfficialRoomBootstrap;
import com.tencent.extroom.onetoone.room.roomview.OneToOneRoomView;
import com.tencent.extroom.onetoone.room.uiconfig.AnchorRoomBootstrap;
import com.tencent.extroom.onetoone.room.uiconfig.AudienceRoomBootstrap;
import com.tencent.extroom.roomframework.room.view.BaseRoomView;
import com.tencent.now.app.room.framework.BaseBootstrap;

public class ExtRoomCoreHelper {
    /**
     * 根据房间类型创建对应的 Bootstrap，未知类型返回 null
     */
    public static BaseBootstrap createBootstrap(int roomType, boolean isSelf) {
        // Only 5001 looks at isSelf: true gives the anchor bootstrap, false the audience one.
        // Example: createBootstrap(5001, false) returns an AudienceRoomBootstrap, while
        // createBootstrap(6001, true) returns null.
        if (roomType == 2001) {
            return new KRoomPluginBootstrap();
        } else if (roomType == 3001) {
            return new GameRoomPluginBootstrap();
        } else if (roomType == 4001) {
            return new ClawMRoomPluginBootstrap();
        } else if (roomType == 5001) {
            return isSelf?new AnchorRoomBootstrap():new AudienceRoomBootstrap();
        } else if (roomType == 8001) {
            return new AnswerRoomWatchBootstrap();
        } else if (roomType == 9001) {
            return new OfficialRoomBootstrap();
        }

        return null;

    }

    /**
     * There is one view class per code with no isSelf choice, so anchor and audience in a 5001
     * room share OneToOneRoomView; unknown codes leave roomView null.
     */
    public static BaseRoomView createRoomView(int roomType, Context context) {
        BaseRoomView roomView = null;

        if (roomType == 2001) {
            roomView = new KRoomView(context);
        } else if (roomType == 3001) {
            roomView = new GameRoomView(context);
        } else if (roomType == 4001) {
            roomView = new ClawMRoomView(context);
        } else if (roomType == 5001) {
            roomView = new OneToOneRoomView(context);
        } else if (roomType == 8001) {
            roomView = new AnswerRoomView(context);
        } else if (roomType == 9001) {
            roomView = new OfficialRoomView(context);
        }

        return roomView;
    }
}
