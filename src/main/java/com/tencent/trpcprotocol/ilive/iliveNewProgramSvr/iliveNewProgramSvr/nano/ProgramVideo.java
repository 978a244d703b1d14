/*
 * Defines a protobuf nano message that declares no fields. clear only resets the cached size, and
 * mergeFrom reads and discards every field until end of input or an end-group tag. writeTo and
 * computeSerializedSize are not overridden, so the base class handles serialization.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgramVideo extends MessageNano {
    public static volatile ProgramVideo[] _emptyArray;

    /**
     * Returns one shared zero-length array, created lazily under the library-wide lock, with a
     * second null check so only one array is ever stored.
     */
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
        this.clear();
    }

    public ProgramVideo clear() {
        this.cachedSize = -1;
        return this;
    }

    public ProgramVideo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Every tag lands here; the field is skipped and its value is lost.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ProgramVideo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgramVideo(), data);
    }

    public static ProgramVideo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ProgramVideo()).mergeFrom(input);
    }
}
