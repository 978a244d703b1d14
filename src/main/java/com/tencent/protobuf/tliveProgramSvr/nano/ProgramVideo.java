/*
 * Represents a protobuf message that declares no fields: it offers the shared empty array,
 * construction, and parsing that discards whatever it receives. It does not override
 * computeSerializedSize or writeTo, so its size and output come from MessageNano alone.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgramVideo extends MessageNano {
    public static volatile ProgramVideo[] _emptyArray;

    public static ProgramVideo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProgramVideo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ProgramVideo() {
        clear();
    }

    public ProgramVideo clear() {
        this.cachedSize = -1;
        return this;
    }

    /**
     * Reads and drops one field per pass until tag 0 (end of input) or until parseUnknownField
     * reports an end-group tag. So any well-formed bytes parse to the same empty message.
     */
    public ProgramVideo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        do {
            tag = input.readTag();
        } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ProgramVideo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgramVideo(), data);
    }

    public static ProgramVideo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ProgramVideo().mergeFrom(input);
    }
}
