/*
 * Response message with four strings, an expireTs carried as unsigned 32-bit, and a signed ret,
 * written and read as protobuf nano fields 1 to 6. clear sets the defaults that the size and write
 * methods treat as absent. Only set fields reach the wire, and missing ones parse back as empty
 * strings or 0. computeSerializedSize and writeTo walk the fields in the same order under the same
 * tests, which keeps the computed size equal to the bytes written. mergeFrom maps each tag back to
 * its field and skips any others.
 */
package com.tencent.protobuf.tlivePushStreamSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetStreamInfoRsp extends MessageNano {
    public static volatile GetStreamInfoRsp[] _emptyArray;
    public String err;
    /**
     * Stored in a Java int though encoded as unsigned, so values above 2147483647 read back as
     * negative ints while the wire bits stay the same.
     */
    public int expireTs;
    public int ret;
    public String rtmpUrl;
    public String serverPart;
    public String streamParam;

    public GetStreamInfoRsp() {
        clear();
    }

    public static GetStreamInfoRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetStreamInfoRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetStreamInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetStreamInfoRsp(), data);
    }

    public GetStreamInfoRsp clear() {
        // Strings default to empty rather than null, because both serialization methods call
        // equals on each of them.
        this.rtmpUrl = "";
        this.serverPart = "";
        this.streamParam = "";
        this.expireTs = 0;
        this.ret = 0;
        this.err = "";
        // -1 marks the cached size as unknown, so the next size request recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.rtmpUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.rtmpUrl);
        }
        if (!this.serverPart.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.serverPart);
        }
        if (!this.streamParam.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.streamParam);
        }
        // UInt32 sizing treats the int as unsigned, so a negative expireTs costs 5 varint bytes,
        // whereas the signed ret at field 5 costs 10 when negative.
        if (this.expireTs != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.expireTs);
        }
        if (this.ret != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.ret);
        }
        // An empty err ends the sum here. Example: an rtmpUrl of 10 ASCII characters with
        // everything else default totals 1 tag + 1 length + 10 = 12 bytes.
        if (this.err.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(6, this.err);
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.rtmpUrl.equals("")) {
            output.writeString(1, this.rtmpUrl);
        }
        if (!this.serverPart.equals("")) {
            output.writeString(2, this.serverPart);
        }
        if (!this.streamParam.equals("")) {
            output.writeString(3, this.streamParam);
        }
        if (this.expireTs != 0) {
            output.writeUInt32(4, this.expireTs);
        }
        if (this.ret != 0) {
            output.writeInt32(5, this.ret);
        }
        if (!this.err.equals("")) {
            output.writeString(6, this.err);
        }
        super.writeTo(output);
    }

    public static GetStreamInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetStreamInfoRsp().mergeFrom(input);
    }

    /**
     * Tags 10, 18 and 26 are length-delimited fields 1 to 3, 32 and 40 are varint fields 4 and 5,
     * and 50 is length-delimited field 6; each tag is field number times 8 plus wire type.
     */
    public GetStreamInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // 0 signals end of input; parsing stops and returns this object with whatever fields
            // were read.
            if (tag == 0) {
                break;
            } else if (tag == 10) {
                this.rtmpUrl = input.readString();
            } else if (tag == 18) {
                this.serverPart = input.readString();
            } else if (tag == 26) {
                this.streamParam = input.readString();
            } else if (tag == 32) {
                this.expireTs = input.readUInt32();
            } else if (tag == 40) {
                this.ret = input.readInt32();
            } else if (tag == 50) {
                this.err = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }
}
