/*
 * A message with no fields of its own, handled like any other protobuf message: instances can be
 * created, cleared and parsed. Every field found on the wire is dropped during parsing, and
 * serialization falls back to MessageNano because nothing here overrides it.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgramVoice extends MessageNano {
    public static volatile ProgramVoice[] _emptyArray;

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
        clear();
    }

    public ProgramVoice clear() {
        this.cachedSize = -1;
        return this;
    }

    /**
     * The loop stops on tag 0 or when parseUnknownField returns false for an end-group tag. Every
     * other field is skipped without being kept.
     */
    public ProgramVoice mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        do {
            tag = input.readTag();
        } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static ProgramVoice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgramVoice(), data);
    }

    public static ProgramVoice parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ProgramVoice().mergeFrom(input);
    }
}
