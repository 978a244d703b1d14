/*
 * Holds one IM message, its header fields plus an ordered list of elements, and carries it across
 * Parcel boundaries. writeToParcel and the Parcel constructor must keep the same field order. The
 * element list is written and read through IMMsgElem's CREATOR, so each element comes back as its
 * own subclass.
 */
package com.tencent.now.im.proxy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IMMessage  implements Parcelable {
    private long msgId;
    private long roomId;
    private long sendTime;
    private boolean read;
    private int msgType;

    private ArrayList<IMMsgElem> elements;

    public IMMessage() {
        elements = new ArrayList<>();
    }

    /**
     * Reads msgId, roomId, sendTime, the read byte and msgType in the exact order writeToParcel
     * writes them; reordering either side shifts every later field.
     */
    protected IMMessage(Parcel in) {
        elements = new ArrayList<>();
        msgId = in.readLong();
        roomId = in.readLong();
        sendTime = in.readLong();
        read = in.readByte() != 0;
        msgType = in.readInt();
        // Replaces the empty list made above with the list read from the parcel.
        elements = in.createTypedArrayList(IMMsgElem.CREATOR);
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getMsgId() {
        return msgId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setRoomId(long uin) {
        this.roomId = uin;
    }

    public long getRoomId() {
        return roomId;
    }

    public void addElem(IMMsgElem msgElem) {
        elements.add(msgElem);
    }


    /**
     * Returns the backing list itself, so a caller's changes alter this message.
     */
    public List<IMMsgElem> getElems() {
        return elements;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(msgId);
        dest.writeLong(roomId);
        dest.writeLong(sendTime);
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeInt(msgType);
        if (elements.size() > 0) {

        }

        // Each element writes its class name first, which the reading side needs in order to
        // choose that element's CREATOR.
        dest.writeTypedList(elements);
    }
    public static final Creator<IMMessage> CREATOR = new Creator<IMMessage>() {
        public IMMessage createMessage(Parcel in) {
            return new IMMessage(in);
        }

        @Override
        public IMMessage createFromParcel(Parcel in) {
            return createMessage(in);
        }

        public IMMessage[] newMessageArray(int size) {
            return new IMMessage[size];
        }

        @Override
        public IMMessage[] newArray(int size) {
            return newMessageArray(size);
        }
    };
}
