/*
 * Carries three unsigned counters about follow state as a protobuf nano message: field 1 is
 * totalFollows, field 2 totalFans and field 3 isFollowed. Serialization writes each nonzero
 * counter as a varint in field order. mergeFrom reads until a zero tag, and a later occurrence of
 * a field overwrites an earlier one.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FollowRelation extends MessageNano {
    public static volatile FollowRelation[] _emptyArray;
    public int isFollowed;
    public int totalFans;
    public int totalFollows;

    public static FollowRelation[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FollowRelation[0];
                }
            }
        }
        return _emptyArray;
    }

    public static FollowRelation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FollowRelation(), data);
    }

    public FollowRelation() {
        clear();
    }

    public FollowRelation clear() {
        this.totalFollows = 0;
        this.totalFans = 0;
        this.isFollowed = 0;
        // Marks the cached serialized size as stale for the base class.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each counter costs its tag byte plus a 1 to 5 byte varint; for example totalFans = 300
        // adds 1 + 2 = 3 bytes, and a zero counter adds nothing.
        if (this.totalFollows != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.totalFollows);
        }
        if (this.totalFans != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.totalFans);
        }
        if (this.isFollowed != 0) {
            return size + CodedOutputByteBufferNano.computeUInt32Size(3, this.isFollowed);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.totalFollows != 0) {
            output.writeUInt32(1, this.totalFollows);
        }
        if (this.totalFans != 0) {
            output.writeUInt32(2, this.totalFans);
        }
        if (this.isFollowed != 0) {
            output.writeUInt32(3, this.isFollowed);
        }
        super.writeTo(output);
    }

    public FollowRelation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tags are field << 3 with wire type 0, so 8, 16 and 24 select fields 1, 2 and 3;
                // the library skips any other tag, and parsing stops if it reports that the field
                // cannot be skipped.
                if (tag == 8) {
                    // readUInt32 yields a Java int, so a count above 2^31 - 1 reads as negative.
                    this.totalFollows = input.readUInt32();
                } else if (tag == 16) {
                    this.totalFans = input.readUInt32();
                } else if (tag == 24) {
                    this.isFollowed = input.readUInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static FollowRelation parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FollowRelation().mergeFrom(input);
    }
}
