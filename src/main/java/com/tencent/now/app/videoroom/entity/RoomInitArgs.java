/*
 * Carries the arguments for entering a live room, from referrer and list data to room ids,
 * playback url, scene values and display switches, and passes them between components as a
 * Parcelable. writeToParcel and CREATOR form one protocol: they write and read the same subset of
 * fields in the same order, so a field added to one must go into the other at the same position.
 * Fields outside that subset, such as refererName, anchorUid, the show flags and oneToOneOrder,
 * come back as defaults after a parcel round trip. getReferer and getRoomIdText turn raw fields
 * into display strings with fallbacks.
 */
package com.tencent.now.app.videoroom.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.onetoone.OneToOneOrderInfo;

public class RoomInitArgs implements Parcelable
{
    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them;
     * reading any field out of order would shift every later one.
     */
    public static final Parcelable.Creator<RoomInitArgs> CREATOR = new Creator<RoomInitArgs>()
    {
        @Override
        public RoomInitArgs createFromParcel(Parcel source)
        {
            RoomInitArgs data = new RoomInitArgs();
            data.listName = source.readString();
            data.refererType = source.readInt();
            data.roomId = source.readLong();
            data.subRoomId = source.readLong();
            data.roomCode = source.readString();
            data.cover = source.readString();
            data.liveMode = source.readInt();
            data.tag = source.readString();
            try
            {
                // The int written before the array sizes it here, because readByteArray needs the
                // target length to match the stored one. A failure is logged and reading goes on
                // with the remaining fields.
                data.payload = new byte[source.readInt()];
                source.readByteArray(data.payload);
            } catch (Exception e)
            {
                LogUtil.printStackTrace(e);
            }

            // hasCamera travels as 1 or 0; any other value reads as false.
            data.hasCamera = source.readInt() == 1;
            data.roomName = source.readString();
            data.url = source.readString();
            data.shareTitle = source.readString();
            data.selfFlag = source.readInt();
            data.sceneType = source.readInt();
            data.sceneSource = source.readInt();
            data.sequence = source.readLong();
            data.extraData = source.readString();
            data.trace = source.readString();
            data.layoutType = source.readInt();
            data.extras = source.readBundle();

            return data;
        }

        @Override
        public RoomInitArgs[] newArray(int size)
        {
            return new RoomInitArgs[size];
        }
    };
    public String listName;

    public long roomId;

    public long subRoomId;

    public String roomCode;

    public String cover;

    public int liveMode;

    public String tag;

    public byte[] payload;

    public boolean hasCamera = false;

    public RoomInitArgs()
    {

    }

    /**
     * 列表来源类型
     */
    public int refererType;
    /**
     * 列表来源名称
     */
    public String refererName;

    /**
     * 当前播放的房间在房间列表中的顺序
     */
    public int selectedIndex = -1;

    public int layoutType;

    public String roomName;
    public String url;//视频播放地址
    public String shareTitle;//分享标题

    /**
     * 是否是本人进房间
     */
    public int selfFlag;

    /**
     * 直播间场景类型
     */
    public int sceneType;

    /**
     * 直播间场景来源
     */
    public int sceneSource;

    /**
     * The default equals Integer.MIN_VALUE widened to long, and it is parceled as a long.
     */
    public long sequence = -2147483648L;

    /**
     * 额外的数据
     */
    public String extraData;

    public String trace;

    public int sourceType;

    public String roomIdText;

    public long anchorUid;

    /** Room background picture url; the drawable shown when there is none is sceneSource. */
    public String bkgUrl;

    public String title;

    public boolean autoStart;

    /**
     * 是否显示新手引导
     */
    public boolean showGuide = false;

    /**
     * 是否显示Gift
     */
    public boolean showGift = false;


    /**
     * 是否显示Invite
     */
    public boolean showInvite = false;

    /**
     * 是否显示Menu
     */
    public boolean showMenu = false;


    /**
     * 是否显示chat
     */
    public boolean showChat = false;

    public Bundle extras;

    /**
     * 来源页
     */
    public int pageSource;

    /**
     * 分享描述
     */
    public String shareDesc;

    public int priority;


    /********一对一约播***********/
    public OneToOneOrderInfo oneToOneOrder;

    public long lastPlayTime = -1;

    public int retryCount = 0;
    public int index = 0;
    public int column;

    /**
     * 进入直播间耗时
     */
    public long enterTime;

    public String getRoomIdText()
    {
        // A null or empty roomIdText gives "0", so callers always get a non-empty string.
        return TextUtils.isEmpty(roomIdText) ? "0" : roomIdText;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Prints only six fields, one per line.
        sb.append("listname:" + listName + "\n").append(" referer:" + refererType + "\n")
                .append(" roomId:" + roomId + "\n").append(" subRoomId:" + subRoomId + "\n")
                .append(" url:" + url + "\n").append(" isSelf:" + selfFlag);
        return sb.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(listName);
        dest.writeInt(refererType);
        dest.writeLong(roomId);
        dest.writeLong(subRoomId);
        dest.writeString(roomCode);
        dest.writeString(cover);
        dest.writeInt(liveMode);
        dest.writeString(tag);
        // A null payload is replaced on this object by an empty array, so the reader always finds
        // a length followed by an array. After a write, payload is never null.
        if (null == payload)
        {
            payload = new byte[0];
        }
        dest.writeInt(payload.length);
        dest.writeByteArray(payload);
        dest.writeInt(hasCamera ? 1 : 0);
        dest.writeString(roomName);
        dest.writeString(url);
        dest.writeString(shareTitle);
        dest.writeInt(selfFlag);
        dest.writeInt(sceneType);
        dest.writeInt(sceneSource);
        dest.writeLong(sequence);
        dest.writeString(extraData);
        dest.writeString(trace);
        dest.writeInt(layoutType);
        // The same applies to extras: it becomes an empty Bundle, so readBundle on the other side
        // gets a bundle rather than null.
        if (null == extras)
        {
            extras = new Bundle();
        }
        dest.writeBundle(extras);
    }

    //来源的字符的名称
    public String getReferer()
    {
        // The name is used only when refererType is 0 and refererName is not empty. For example,
        // type 0 named "home" gives "home", type 0 with no name gives "0", and type 3 gives "3".
        if (refererType == 0)
        {
            return !TextUtils.isEmpty(refererName) ? refererName : String.valueOf(refererType);
        } else
        {
            return String.valueOf(refererType);
        }
    }
}
