/*
 * Holds a message of two unsigned 64-bit numbers and two unsigned 32-bit numbers and converts it
 * to and from protobuf wire format. computeSerializedSize and writeTo visit fields 1 to 4 in the
 * same order and skip zero values. So a key whose fields are all zero serializes to no bytes and
 * parses back as all zeros. mergeFrom overwrites each field with the last value it reads.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgramKey extends MessageNano {
    public static volatile ProgramKey[] _emptyArray;
    public long roomId;
    public int ts;
    public int type;
    public long uid;

    public static ProgramKey[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProgramKey[0];
                }
            }
        }
        return _emptyArray;
    }

    public ProgramKey() {
        clear();
    }

    public ProgramKey clear() {
        this.uid = 0;
        this.ts = 0;
        this.type = 0;
        this.roomId = 0;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long uid = this.uid;
        if (uid != 0) {
            // A UInt64 field is the tag byte plus a varint of up to 10 bytes: uid 1 adds 2 bytes,
            // while a negative long, read as unsigned, adds 11.
            size += CodedOutputByteBufferNano.computeUInt64Size(1, uid);
        }
        int ts = this.ts;
        if (ts != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, ts);
        }
        int type = this.type;
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, type);
        }
        long roomId = this.roomId;
        return roomId != 0 ? size + CodedOutputByteBufferNano.computeUInt64Size(4, roomId) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long uid = this.uid;
        if (uid != 0) {
            output.writeUInt64(1, uid);
        }
        int ts = this.ts;
        if (ts != 0) {
            output.writeUInt32(2, ts);
        }
        int type = this.type;
        if (type != 0) {
            output.writeUInt32(3, type);
        }
        long roomId = this.roomId;
        if (roomId != 0) {
            output.writeUInt64(4, roomId);
        }
        super.writeTo(output);
    }

    public ProgramKey mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 = (1 << 3) | 0 is field 1 varint; tags 16, 24 and 32 are fields 2, 3 and 4 in
            // the same way.
            if (tag == 8) {
                this.uid = input.readUInt64();
            } else if (tag == 16) {
                this.ts = input.readUInt32();
            } else if (tag == 24) {
                this.type = input.readUInt32();
            } else if (tag != 32) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.roomId = input.readUInt64();
            }
        }
    }

    public static ProgramKey parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgramKey(), data);
    }

    public static ProgramKey parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ProgramKey().mergeFrom(input);
    }
}
