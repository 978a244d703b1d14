/*
 * Carries one gift broadcast as public fields: sender, receiver, room, gift, effect, combo and
 * medal data, plus details of the user's own send. copyFrom overwrites a subset of the fields from
 * another event. toDebugString builds a short log line and toString a longer one.
 */
package com.tencent.hy.module.room;

import android.graphics.Point;
import android.graphics.PointF;

import com.tencent.now.app.medal.data.MedalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物事件
 *
 */
public class GiftBroadcastEvent {

    /**
     * Defaults to false. Like every field declared from extra onward, it is neither copied by
     * copyFrom nor printed by toString.
     */
    public boolean isSilent = false;

    /**
     * 礼物类型
     */
    public int giftType;

    /**
     * 发送者头像stamp
     */
    public long headTimestamp;

    /**
     * copyFrom copies headKey and headUrl but not headTimestamp, which toString still prints.
     */
    public String headKey;

    public String headUrl;

    /**
     * 接收者ID
     */
    public long auin;

    /**
     * 接收者昵称
     */
    public String aName;

    /**
     * 房间ID
     */
    public long roomId;

    /**
     * 子房间ID
     */
    public long subRoomId;

    /**
     * 礼物ID
     */
    public long giftId;

    /**
     * 礼物数量
     */
    public int giftNum;

    /**
     * 赠送该礼物获得的主播票票
     */
    public long anchorVal;

    /**
     * 礼物名称
     */
    public String giftName;

    /**
     * 礼物图标URL
     */
    public String giftIcon;

    /**
     * 礼物时间戳
     */
    public long giftTimestamp;

    /**
     * 定制化表情坐标序列
     */
    public List<Point> customizedPoints;

    /**
     * APNG动效图片URL
     */
    public String apngUrl;

    /**
     * APNG动效触发数量
     */
    public int effectNum;

    /**
     * APNG动效ID
     */
    public String effectId;

    /**
     * 礼物动画类型
     */
    public int effectType;

    /**
     * APNG动效文字
     */
    public String effectWording;

    /**
     * 连击序列号
     */
    public long comboSeq;

    /**
     * 连击次数
     */
    public int comboCount;

    /**
     * 连击表情坐标
     */
    public PointF comboPoint;

    /**
     * 接收时间戳
     */
    public long recvTime;

    /**
     * 弹幕内容
     */
    public String comment;

    /**
     * 连击点赞时长
     */
    public int duration;

    /**
     * 广播来源
     */
    public int fromType;

    /**
     * 粉丝勋章信息
     */
    public MedalInfo medalInfo;

		/**
		 * 发送者ID
		 */
		public long uin;

		public String uName;

		/**
		 * 连麦弹幕
		 */
		public String linkMicComment;

    /**
     * 扩展位
     */
    public int extra;

    /**
     * 任务礼物公告
     */
    public String notice;

    /**
     * 礼物单价
     */
    public int price;

    /**
     * 接收者uid
     */
    public long anchorUid;

    /**
     * Where on screen the user's own gift left the gift panel; the gift flies from here.
     */
    public PointF startPoint;

    /**
     * How the gift's effect plays (1: on the nobility player), what the business attached, and
     * the gift list's display mode and resource for it.
     */
    public int playMode;

    public String businessData;

    /** The sender's uid and the anchor's level, as the user's own send set them. */
    public long senderUid;

    public int anchorLevel;

    public int displayMode;

    public String resourceUrl;

	/**
	 * Overwrites this event's fields with those of info, which must be non-null. Fields it doesn't
	 * assign, such as headTimestamp, recvTime, effectWording, isSilent and everything from extra
	 * onward, keep this event's own values. comboPoint and the strings are shared with info, while
	 * customizedPoints and medalInfo get new objects.
	 */
	public void copyFrom(GiftBroadcastEvent info) {
		this.giftType = info.giftType;
		this.uin = info.uin;
		this.uName = info.uName;
		this.auin = info.auin;
		this.aName = info.aName;
		this.roomId = info.roomId;
		this.subRoomId = info.subRoomId;
		this.giftId = info.giftId;
		this.giftNum = info.giftNum;
		this.anchorVal = info.anchorVal;
		this.giftName = info.giftName;
		// The list is copied only when info has one; when info's list is null, this event keeps
		// its current list. The copy is shallow, so the Point objects are still shared.
		if (info.customizedPoints != null)
			this.customizedPoints = new ArrayList<>(info.customizedPoints);
		this.comboSeq = info.comboSeq;
		this.comboCount = info.comboCount;
		// PointF is mutable and shared here, so changing one event's combo point changes the
		// other's.
		this.comboPoint = info.comboPoint;
		this.giftIcon = info.giftIcon;
		this.giftTimestamp = info.giftTimestamp;
		this.headKey = info.headKey;
		this.headUrl = info.headUrl;
		this.apngUrl = info.apngUrl;
		this.effectNum = info.effectNum;
		this.effectId = info.effectId;
		this.effectType = info.effectType;
		this.comment = info.comment;
		this.duration = info.duration;
		// A fresh MedalInfo replaces any existing one before copying, so the two events never
		// share a medal object.
		this.medalInfo = new MedalInfo();
		this.medalInfo.copyFrom(info.medalInfo);
        this.fromType = info.fromType;
        this.linkMicComment = info.linkMicComment;
	}

	/**
	 * Builds a one-line log summary in which points shows the list's size, 0 when the list is
	 * null, so three points print as points:3.
	 */
	public String toDebugString() {
		StringBuilder logStr = new StringBuilder();
		logStr.append("auin:").append(auin).append(" ").append("uin:").append(uin).append(" gifttype").append(giftType)
				.append(" roomid:").append(roomId).append(" subroomid:").append(subRoomId).append(" giftid:")
				.append(giftId).append(" giftnum:").append(giftNum).append(" combseq:").append(comboSeq).append(" combcount:")
				.append(comboCount).append(" points:").append(customizedPoints != null ? customizedPoints.size() : 0).append("linkMickGiftComment").append(linkMicComment);
		return logStr.toString();
	}

	/**
	 * Prints most fields for logging but skips isSilent, linkMicComment and every field from extra
	 * onward.
	 */
	@Override
	public String toString() {
		return "GiftBroadcastEvent{" +
				"giftType=" + giftType +
				", uin=" + uin +
				", headTimestamp=" + headTimestamp +
				", headKey='" + headKey + '\'' +
				", headUrl='" + headUrl + '\'' +
				", uName='" + uName + '\'' +
				", auin=" + auin +
				", aName='" + aName + '\'' +
				", roomid=" + roomId +
				", subroomid=" + subRoomId +
				", giftid=" + giftId +
				", giftnum=" + giftNum +
				", anchorval=" + anchorVal +
				", giftName='" + giftName + '\'' +
				", giftIcon='" + giftIcon + '\'' +
				", giftTimestamp=" + giftTimestamp +
				", customizedPoints=" + customizedPoints +
				", comboSeq=" + comboSeq +
				", comboCount=" + comboCount +
				", comboPoint=" + comboPoint +
				", recvTime=" + recvTime +
				", apngUrl='" + apngUrl + '\'' +
				", effectNum=" + effectNum +
				", effectId='" + effectId + '\'' +
				", effectType='" + effectType + '\'' +
				", effectWording='" + effectWording + '\'' +
				", comment='" + comment + '\'' +
				", duration=" + duration +
                ", fromType=" + fromType +
				", medalInfo=" + medalInfo +
				'}';
	}
}
