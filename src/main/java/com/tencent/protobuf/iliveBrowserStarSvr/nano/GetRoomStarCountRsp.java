/*
 * Defines the response message with an unsigned 32-bit error code (field 1), an error text (field
 * 2) and a repeated RoomStar submessage list (field 3). Fields holding their defaults (zero, the
 * empty string or an empty list) are left out of both the size count and the output. Null entries
 * in roomStars are skipped the same way in both, so the counted size matches the bytes written.
 * mergeFrom reads tags until end of input, overwriting the scalar fields and appending RoomStar
 * entries after any already held.
 */
package com.tencent.protobuf.iliveBrowserStarSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRoomStarCountRsp extends MessageNano {
    /**
     * Lazily created zero-length array shared by all callers of emptyArray.
     */
    public static volatile GetRoomStarCountRsp[] _emptyArray;
    public int errCode;
    public String errMsg;
    public RoomStar[] roomStars;

    public static GetRoomStarCountRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomStarCountRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRoomStarCountRsp() {
        clear();
    }

    public static GetRoomStarCountRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRoomStarCountRsp(), data);
    }

    public GetRoomStarCountRsp clear() {
        this.errCode = 0;
        this.errMsg = "";
        // Starts from the shared empty RoomStar array rather than null.
        this.roomStars = RoomStar.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.errCode != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.errCode);
        }
        // errMsg must not be null here or in writeTo, because equals is called on it directly.
        if (!this.errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
        }
        if (this.roomStars != null && this.roomStars.length > 0) {
            for (int i = 0; i < this.roomStars.length; i++) {
                RoomStar element = this.roomStars[i];
                if (element != null) {
                    // computeMessageSize counts the field tag, the length prefix and the nested
                    // message's own bytes.
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.errCode != 0) {
            output.writeUInt32(1, this.errCode);
        }
        if (!this.errMsg.equals("")) {
            output.writeString(2, this.errMsg);
        }
        if (this.roomStars != null && this.roomStars.length > 0) {
            for (int i = 0; i < this.roomStars.length; i++) {
                RoomStar element = this.roomStars[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    public GetRoomStarCountRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is field 1 as a varint, 18 is field 2 length-delimited, and 26 is field 3
                // length-delimited.
                if (tag == 8) {
                    this.errCode = input.readUInt32();
                } else if (tag == 18) {
                    this.errMsg = input.readString();
                } else if (tag == 26) {
                    // Sizes the new array from the run of consecutive tag-26 entries; with 2 stars
                    // already held and 3 incoming, the array holds 5 and the old ones stay first.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i2 = this.roomStars == null ? 0 : this.roomStars.length;
                    RoomStar[] newArray = new RoomStar[(i2 + i)];
                    if (i2 != 0) {
                        System.arraycopy(this.roomStars, 0, newArray, 0, i2);
                    }
                    // Each submessage but the last is followed by a repeated tag 26 that is
                    // consumed here; the tag after the last one belongs to the outer loop.
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new RoomStar();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = new RoomStar();
                    input.readMessage(newArray[i2]);
                    this.roomStars = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    // An end-group tag makes parseUnknownField return false, ending the merge with
                    // whatever was read so far.
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static GetRoomStarCountRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRoomStarCountRsp().mergeFrom(input);
    }
}
