/*
 * Carries a status-change reply made of an integer result code and an error text, and converts it
 * to and from protobuf wire format. clear runs in the constructor and sets both fields to their
 * defaults. computeSerializedSize and writeTo leave out a zero code and an empty text under the
 * same tests, so size and output agree. mergeFrom fills fields from tags until the input ends.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ChangeProgramStatusRsp extends MessageNano {
    /**
     * Lazily created, shared zero-length array returned by emptyArray; volatile so the reference
     * is visible across threads once set.
     */
    public static volatile ChangeProgramStatusRsp[] _emptyArray;
    public int retcode;
    public String errMsg;

    public ChangeProgramStatusRsp() {
        clear();
    }

    public static ChangeProgramStatusRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // The inner null test under the lock keeps two racing first callers from both
                // assigning an array.
                if (_emptyArray == null) {
                    _emptyArray = new ChangeProgramStatusRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses the given bytes as a ChangeProgramStatusRsp.
     */
    public static ChangeProgramStatusRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChangeProgramStatusRsp(), data);
    }

    /**
     * Parses the given input as a ChangeProgramStatusRsp.
     */
    public static ChangeProgramStatusRsp parseFrom(
            CodedInputByteBufferNano
                    input)
            throws java.io.IOException {
        return new ChangeProgramStatusRsp().mergeFrom(input);
    }

    public ChangeProgramStatusRsp clear() {
        retcode = 0;
        errMsg = "";
        // Resets the cached size to -1 so the runtime recomputes it rather than reuse a value from
        // before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The int32 encoding sign-extends negatives: retcode -1 costs a 1-byte tag plus 10 varint
        // bytes, 11 in all.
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
    public ChangeProgramStatusRsp mergeFrom(
            CodedInputByteBufferNano
                    input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited. A zero tag ends
            // the loop at end of input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Any other field is skipped. Parsing stops early only when the library
                    // returns false, which it does for an end-group tag.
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
