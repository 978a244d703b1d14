/*
 * Holds four unsigned 32-bit values, gender, age, expression and beauty, as fields 1 to 4, and
 * serializes and parses them with protobuf nano. Each value is written only when it is non-zero,
 * and computeSerializedSize applies the same test so the size it reports matches what writeTo
 * emits. mergeFrom assigns each field from its varint tag, so the last occurrence of a field wins,
 * and unknown fields are skipped.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FaceInfo extends MessageNano {
    public static volatile FaceInfo[] _emptyArray;
    public int age;
    public int beauty;
    public int expression;
    public int gender;

    public static FaceInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FaceInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public FaceInfo() {
        clear();
    }

    public FaceInfo clear() {
        // All four fields default to 0, which on the wire is the same as not sent.
        this.gender = 0;
        this.age = 0;
        this.expression = 0;
        this.beauty = 0;
        // Resets the cached size so a stale count is not reused after clearing.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int genderValue = this.gender;
        if (genderValue != 0) {
            // A Java int carries the uint32 value, and its bits are written unchanged as a varint,
            // so readUInt32 restores the same int.
            output.writeUInt32(1, genderValue);
        }
        int ageValue = this.age;
        if (ageValue != 0) {
            output.writeUInt32(2, ageValue);
        }
        int expressionValue = this.expression;
        if (expressionValue != 0) {
            output.writeUInt32(3, expressionValue);
        }
        int beautyValue = this.beauty;
        if (beautyValue != 0) {
            output.writeUInt32(4, beautyValue);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int genderValue = this.gender;
        if (genderValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, genderValue);
        }
        int ageValue = this.age;
        if (ageValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, ageValue);
        }
        int expressionValue = this.expression;
        if (expressionValue != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, expressionValue);
        }
        int beautyValue = this.beauty;
        // The beauty size is added only when the value is non-zero, as in writeTo; the result must
        // equal the byte count writeTo emits.
        return beautyValue != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(4, beautyValue) : size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public FaceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Varint tags are (field << 3) | 0, so 8, 16, 24 and 32 are fields 1 to 4.
            if (tag == 8) {
                this.gender = input.readUInt32();
            } else if (tag == 16) {
                this.age = input.readUInt32();
            } else if (tag == 24) {
                this.expression = input.readUInt32();
            } else if (tag == 32) {
                this.beauty = input.readUInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static FaceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FaceInfo(), data);
    }

    public static FaceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FaceInfo().mergeFrom(input);
    }
}
