/*
 * Creator record that pairs a numeric user id with a nickname, serialized in protobuf nano format.
 * The id is encoded as an unsigned 64-bit varint. A zero id and an empty nick are omitted on
 * write, so a freshly parsed message reports them as 0 and empty when they are absent.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CreatorInfo extends MessageNano {
    /**
     * Lazily created shared empty array, guarded by double-checked locking.
     */
    public static volatile CreatorInfo[] _emptyArray;
    public String nick;
    public long uid;

    public static CreatorInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CreatorInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public CreatorInfo() {
        clear();
    }

    public CreatorInfo clear() {
        this.uid = 0;
        this.nick = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.uid != 0) {
            // Encoded as unsigned, so a negative long is treated as a large unsigned value and
            // takes ten bytes.
            output.writeUInt64(1, this.uid);
        }
        if (!this.nick.equals("")) {
            output.writeString(2, this.nick);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.uid != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
        }
        // Returning early for an empty nick matches writeTo, which emits nothing for it.
        if (this.nick.equals("")) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.nick);
    }

    /**
     * Tag 8 is field 1 as a varint and tag 18 is field 2 as a string; other tags are skipped, and
     * an end-group tag ends parsing.
     */
    public CreatorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.uid = input.readUInt64();
            } else if (tag != 18) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.nick = input.readString();
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException if the bytes do not decode.
     */
    public static CreatorInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreatorInfo(), data);
    }

    public static CreatorInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreatorInfo().mergeFrom(input);
    }
}
