/*
 * Defines a protobuf nano message with no fields of its own. Parsing walks the input and throws
 * each field away, stopping at end of input or an end-group tag. Only the cached size is reset by
 * clear, and serialization is left to the base class.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgramVoice extends MessageNano {
    public static volatile ProgramVoice[] _emptyArray;

    /**
     * Lazily creates the single shared zero-length array under the library-wide lock; the re-check
     * inside the lock stops a second thread from replacing it.
     */
    public static ProgramVoice[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProgramVoice[0];
                }
            }
        }
        return _emptyArray;
    }

    public ProgramVoice() {
        this.clear();
    }

    public ProgramVoice clear() {
        this.cachedSize = -1;
        return this;
    }

    public ProgramVoice mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // All fields take this path and are skipped; false marks an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ProgramVoice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgramVoice(), data);
    }

    public static ProgramVoice parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ProgramVoice()).mergeFrom(input);
    }
}
