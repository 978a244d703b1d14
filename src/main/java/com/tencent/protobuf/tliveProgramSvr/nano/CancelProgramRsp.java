/*
 * Carries a reply made of an integer result code and a text message, and converts it to and from
 * the protobuf wire format through the nano runtime. The constructor runs clear, so both fields
 * start at zero and empty. computeSerializedSize and writeTo test the same conditions, so the size
 * they count matches the bytes written. mergeFrom reads tag by tag until the input ends.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class CancelProgramRsp extends MessageNano {
    /**
     * Shared zero-length array, created once on first use by emptyArray; volatile so other threads
     * see the finished reference.
     */
    public static volatile CancelProgramRsp[] _emptyArray;
    public int retcode;
    public String errMsg;

    public CancelProgramRsp() {
        clear();
    }

    public static CancelProgramRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // Double-checked locking: this second null test, made under the lock, stops two
                // threads that both saw null from each creating an array.
                if (_emptyArray == null) {
                    _emptyArray = new CancelProgramRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses the given bytes as a CancelProgramRsp.
     */
    public static CancelProgramRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CancelProgramRsp(), data);
    }

    /**
     * Parses the given input as a CancelProgramRsp.
     */
    public static CancelProgramRsp parseFrom(
            CodedInputByteBufferNano
                    input)
            throws java.io.IOException {
        return new CancelProgramRsp().mergeFrom(input);
    }

    public CancelProgramRsp clear() {
        retcode = 0;
        errMsg = "";
        // Setting -1 marks the cached serialized size as stale, so the next size query recomputes
        // it.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A zero retcode is left off the wire. A negative retcode is sign-extended to a ten-byte
        // varint, so with its one-byte tag it takes 11 bytes.
        if (retcode != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, retcode);
        }
        if (!errMsg.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, errMsg);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!errMsg.equals("")) {
            output.writeString(2, errMsg);
        }
        super.writeTo(output);
    }

    @Override
    public CancelProgramRsp mergeFrom(
            CodedInputByteBufferNano
                    input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint (1 << 3 | 0), and tag 18 is field 2 length-delimited (2
            // << 3 | 2). Tag 0 means the input is exhausted.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognised tags are skipped. A false result, which the library gives for
                    // an end-group tag, stops parsing and keeps what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    retcode = input.readInt32();
                    break;
                }
                case 18: {
                    errMsg = input.readString();
                    break;
                }
            }
        }
    }
}
