/*
 * Holds a request message with a programId string and an appid stored as field 100, and converts
 * it to and from the protobuf nano wire format. A field holding its default, "" or 0, is not
 * counted or written, so a cleared request serializes to zero bytes. mergeFrom reads tags until
 * the input ends and overwrites only the fields it finds.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetCurrentTaskReq extends MessageNano {
    /**
     * Zero-length array built once under the library lock; volatile publishes it to every thread.
     */
    public static volatile GetCurrentTaskReq[] _emptyArray;
    public int appid;
    public String programId;

    public static GetCurrentTaskReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetCurrentTaskReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetCurrentTaskReq() {
        clear();
    }

    public GetCurrentTaskReq clear() {
        this.appid = 0;
        this.programId = "";
        // -1 marks the cached size as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.programId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        int appid = this.appid;
        // Example: programId "p1" costs 4 bytes (tag, length, two characters), and appid 1 costs
        // 3, since field 100's tag 800 takes two varint bytes, 7 in all.
        return appid != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(100, appid) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.programId.equals("")) {
            output.writeString(1, this.programId);
        }
        int appid = this.appid;
        if (appid != 0) {
            output.writeInt32(100, appid);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public GetCurrentTaskReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 length-delimited, and tag 800 is field 100 as a varint.
            if (tag == 10) {
                this.programId = input.readString();
            } else if (tag != 800) {
                // Unknown tags are skipped; a false result ends parsing early.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.appid = input.readInt32();
            }
        }
    }

    /**
     * Parses the whole array into a new instance, throwing InvalidProtocolBufferNanoException on
     * malformed data.
     */
    public static GetCurrentTaskReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCurrentTaskReq(), data);
    }

    /**
     * Reads from the stream's current position until tag 0 or a tag that cannot be skipped.
     */
    public static GetCurrentTaskReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetCurrentTaskReq().mergeFrom(input);
    }
}
