/*
 * Describes a red-package award as a protobuf nano message with two strings (fields 1 and 3) and
 * two int32 values (fields 2 and 4). clear sets the strings to empty rather than null.
 * computeSerializedSize and writeTo call equals on those strings, so a null assigned by a caller
 * makes either method throw NullPointerException. Empty strings and zero ints are left out of the
 * encoding, and both methods apply the same checks in the same field order.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AwardRedPackageParam extends MessageNano {
    public static volatile AwardRedPackageParam[] _emptyArray;
    public String anchorAppid;
    public int redPackageType;
    public String sendid;
    public int source;

    public AwardRedPackageParam() {
        clear();
    }

    /**
     * The zero-length array is created once under the library's shared lock and then reused by all
     * callers.
     */
    public static AwardRedPackageParam[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AwardRedPackageParam[0];
                }
            }
        }
        return _emptyArray;
    }

    public static AwardRedPackageParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AwardRedPackageParam(), data);
    }

    public AwardRedPackageParam clear() {
        // Non-null defaults are required here because the serializers dereference the string
        // fields unconditionally.
        this.sendid = "";
        this.redPackageType = 0;
        this.anchorAppid = "";
        this.source = 0;
        // Invalidates the cached size so a later size query reflects the cleared fields.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sendid.equals("")) {
            // A string is written as length-prefixed UTF-8, so a 4-character ASCII value takes 1
            // tag byte, 1 length byte and 4 data bytes, 6 in total.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.sendid);
        }
        if (this.redPackageType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.redPackageType);
        }
        if (!this.anchorAppid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.anchorAppid);
        }
        if (this.source != 0) {
            // Returning here adds field 4's size directly, the same as adding it and falling
            // through.
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.source);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sendid.equals("")) {
            output.writeString(1, this.sendid);
        }
        if (this.redPackageType != 0) {
            output.writeInt32(2, this.redPackageType);
        }
        if (!this.anchorAppid.equals("")) {
            output.writeString(3, this.anchorAppid);
        }
        if (this.source != 0) {
            output.writeInt32(4, this.source);
        }
        super.writeTo(output);
    }

    public static AwardRedPackageParam parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AwardRedPackageParam().mergeFrom(input);
    }

    public AwardRedPackageParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 26 is field 3, both length-delimited. Tags 16 and 32 are
            // fields 2 and 4 as varints.
            if (tag == 10) {
                this.sendid = input.readString();
            } else if (tag == 16) {
                this.redPackageType = input.readInt32();
            } else if (tag == 26) {
                this.anchorAppid = input.readString();
            } else if (tag == 32) {
                this.source = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
