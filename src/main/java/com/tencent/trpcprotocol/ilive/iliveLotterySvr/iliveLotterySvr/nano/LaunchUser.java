/*
 * Identifies a user in protobuf form by a numeric ID (unsigned 64-bit field 1) and a nickname
 * (string field 2). Instances start cleared through the constructor. computeSerializedSize and
 * writeTo skip an ID of 0 and an empty nickname under identical tests, and mergeFrom reads tags 8
 * and 18 until the stream ends.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LaunchUser extends MessageNano {
    public static volatile LaunchUser[] _emptyArray;
    /**
     * 用户id
     */
    public long explicitId;
    /**
     * 昵称
     */
    public String nick;

    public LaunchUser() {
        clear();
    }

    /**
     * Lazily builds one zero-length array under the library's shared lock and hands that same
     * array to every caller.
     */
    public static LaunchUser[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LaunchUser[0];
                }
            }
        }
        return _emptyArray;
    }

    public static LaunchUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LaunchUser(), data);
    }

    public static LaunchUser parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LaunchUser().mergeFrom(input);
    }

    public LaunchUser clear() {
        this.explicitId = 0;
        this.nick = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        long explicitId = this.explicitId;
        if (explicitId != 0) {
            // The ID is written as an unsigned varint. An ID of 1000000 needs 3 varint bytes,
            // since it is below 2097152, plus a 1-byte tag. A negative long is treated as unsigned
            // and takes 10 varint bytes.
            size += CodedOutputByteBufferNano.computeUInt64Size(1, explicitId);
        }
        if (!this.nick.equals("")) {
            // nick must be non-null. An empty nickname is omitted and reads back as empty.
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.nick);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        long explicitId = this.explicitId;
        if (explicitId != 0) {
            output.writeUInt64(1, explicitId);
        }
        if (!this.nick.equals("")) {
            output.writeString(2, this.nick);
        }
        super.writeTo(output);
    }

    @Override
    public LaunchUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.explicitId = input.readUInt64();
            } else if (tag != 18) {
                // Unrecognised tags are skipped, so input with extra fields still parses. When
                // parseUnknownField returns false, the read ends and the fields set so far are
                // kept.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.nick = input.readString();
            }
        }
    }
}
