/*
 * Defines a request carrying a repeated VideoId submessage list (field 1) and an unsigned 32-bit
 * op value (field 2). computeSerializedSize and writeTo both visit vids first and then op,
 * skipping null entries and a zero op, so the counted size matches the bytes written. mergeFrom
 * appends incoming VideoId entries to the current list and overwrites op with the last value read.
 */
package com.tencent.protobuf.iliveBrowserStarSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetVideoStarCountReq extends MessageNano {
    public static volatile GetVideoStarCountReq[] _emptyArray;
    public int op;
    public VideoId[] vids;

    public static GetVideoStarCountReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetVideoStarCountReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetVideoStarCountReq() {
        clear();
    }

    public static GetVideoStarCountReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetVideoStarCountReq(), data);
    }

    public GetVideoStarCountReq clear() {
        // After construction or clear, vids is the shared empty array, not null.
        this.vids = VideoId.emptyArray();
        this.op = 0;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vids != null && this.vids.length > 0) {
            for (int i = 0; i < this.vids.length; i++) {
                VideoId element = this.vids[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.op != 0) {
            // A zero op is the default and is not encoded; otherwise its one-byte tag (16) and
            // varint length are added.
            return size + CodedOutputByteBufferNano.computeUInt32Size(2, this.op);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vids != null && this.vids.length > 0) {
            for (int i = 0; i < this.vids.length; i++) {
                VideoId element = this.vids[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.op != 0) {
            output.writeUInt32(2, this.op);
        }
        super.writeTo(output);
    }

    public GetVideoStarCountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 10 is field 1 length-delimited; tag 16 below is field 2 as a varint.
                if (tag == 10) {
                    // Counts the consecutive tag-10 entries ahead so the array is resized once and
                    // old entries are copied to its front.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i2 = this.vids == null ? 0 : this.vids.length;
                    VideoId[] newArray = new VideoId[(i2 + i)];
                    if (i2 != 0) {
                        System.arraycopy(this.vids, 0, newArray, 0, i2);
                    }
                    // The loop consumes the repeated tag after every entry but the last, leaving
                    // the following tag for the outer loop.
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new VideoId();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = new VideoId();
                    input.readMessage(newArray[i2]);
                    this.vids = newArray;
                } else if (tag == 16) {
                    // A repeated op field overwrites the earlier value.
                    this.op = input.readUInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static GetVideoStarCountReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetVideoStarCountReq().mergeFrom(input);
    }
}
