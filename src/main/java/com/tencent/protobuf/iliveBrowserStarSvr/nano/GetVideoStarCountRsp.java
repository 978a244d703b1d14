/*
 * Defines the response message with an unsigned 32-bit error code (field 1), an error text (field
 * 2) and a repeated VideoStar submessage list (field 3). computeSerializedSize and writeTo apply
 * the same skip rules, omitting a zero code, an empty text and null list entries, so the size they
 * report and the bytes they write agree. mergeFrom runs until end of input or an end-group tag,
 * replacing the code and text with the last values seen and appending each incoming VideoStar
 * after the ones already held.
 */
package com.tencent.protobuf.iliveBrowserStarSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetVideoStarCountRsp extends MessageNano {
    /**
     * Shared zero-length array created once on first call to emptyArray.
     */
    public static volatile GetVideoStarCountRsp[] _emptyArray;
    public int errCode;
    public String errMsg;
    public VideoStar[] videoStars;

    public static GetVideoStarCountRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetVideoStarCountRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetVideoStarCountRsp() {
        clear();
    }

    public static GetVideoStarCountRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetVideoStarCountRsp(), data);
    }

    public GetVideoStarCountRsp clear() {
        this.errCode = 0;
        this.errMsg = "";
        // Starts from the shared empty VideoStar array, so writeTo and the size count see an empty
        // list rather than null.
        this.videoStars = VideoStar.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.errCode != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.errCode);
        }
        // errMsg is expected to be non-null, since equals is called on it here and in writeTo.
        if (!this.errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
        }
        if (this.videoStars != null && this.videoStars.length > 0) {
            for (int i = 0; i < this.videoStars.length; i++) {
                VideoStar element = this.videoStars[i];
                if (element != null) {
                    // Each present VideoStar adds its tag, a length prefix and its own serialized
                    // size.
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
        if (this.videoStars != null && this.videoStars.length > 0) {
            for (int i = 0; i < this.videoStars.length; i++) {
                VideoStar element = this.videoStars[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    public GetVideoStarCountRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Sizes the new array from the run of tag-26 entries ahead; with 1 star held
                    // and 2 incoming, the array holds 3 with the held star first.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i2 = this.videoStars == null ? 0 : this.videoStars.length;
                    VideoStar[] newArray = new VideoStar[(i2 + i)];
                    if (i2 != 0) {
                        System.arraycopy(this.videoStars, 0, newArray, 0, i2);
                    }
                    // Each entry but the last is followed by a repeated tag 26 consumed by
                    // readTag; the tag after the last entry is read by the outer loop.
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new VideoStar();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i2++;
                    }
                    // The last entry of the run is read without consuming a following tag.
                    newArray[i2] = new VideoStar();
                    input.readMessage(newArray[i2]);
                    this.videoStars = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static GetVideoStarCountRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetVideoStarCountRsp().mergeFrom(input);
    }
}
