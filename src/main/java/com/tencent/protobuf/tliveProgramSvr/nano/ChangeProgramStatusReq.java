/*
 * Holds a request naming a program by its id string, together with an action code and two
 * timestamps, and reads and writes it in protobuf wire format. The constructor runs clear, which
 * resets every field to zero or empty. computeSerializedSize and writeTo skip exactly the same
 * default-valued fields, so the reported size matches the bytes written. mergeFrom overwrites each
 * field whose tag appears and skips any other field.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ChangeProgramStatusReq extends MessageNano {
    /**
     * One zero-length array shared by all callers of emptyArray, built lazily under the library's
     * init lock.
     */
    public static volatile ChangeProgramStatusReq[] _emptyArray;
    public String programId;
    public int action;
    public int videoBeginTimestamp;
    public int timestamp;

    public ChangeProgramStatusReq() {
        clear();
    }

    public static ChangeProgramStatusReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // Rechecked inside the lock so that concurrent first calls create only one array.
                if (_emptyArray == null) {
                    _emptyArray = new ChangeProgramStatusReq[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses the given bytes as a ChangeProgramStatusReq.
     */
    public static ChangeProgramStatusReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChangeProgramStatusReq(), data);
    }

    /**
     * Parses the given input as a ChangeProgramStatusReq.
     */
    public static ChangeProgramStatusReq parseFrom(
            CodedInputByteBufferNano
                    input)
            throws java.io.IOException {
        return new ChangeProgramStatusReq().mergeFrom(input);
    }

    public ChangeProgramStatusReq clear() {
        programId = "";
        action = 0;
        videoBeginTimestamp = 0;
        timestamp = 0;
        // -1 invalidates the cached size, which must be recomputed after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!programId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, programId);
        }
        // action and timestamp are unsigned varints. A value of 300 takes 2 bytes plus a 1-byte
        // tag, while a negative int is treated as a large unsigned value and takes 5 bytes plus
        // the tag.
        if (action != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(2, action);
        }
        // A fixed32 field always takes 4 bytes plus its 1-byte tag, 5 in total, whatever the
        // nonzero value.
        if (videoBeginTimestamp != 0) {
            size += CodedOutputByteBufferNano
                    .computeFixed32Size(3, videoBeginTimestamp);
        }
        if (timestamp != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(5, timestamp);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!programId.equals("")) {
            output.writeString(1, programId);
        }
        if (action != 0) {
            output.writeUInt32(2, action);
        }
        if (videoBeginTimestamp != 0) {
            output.writeFixed32(3, videoBeginTimestamp);
        }
        if (timestamp != 0) {
            output.writeUInt32(5, timestamp);
        }
        super.writeTo(output);
    }

    @Override
    public ChangeProgramStatusReq mergeFrom(
            CodedInputByteBufferNano
                    input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skips fields this message does not know. A false return, given for an
                    // end-group tag, ends the read early and returns the message as filled so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    programId = input.readString();
                    break;
                }
                case 16: {
                    action = input.readUInt32();
                    break;
                }
                // Tag 29 is field 3 with wire type 5, fixed 32-bit (3 << 3 | 5). Tag 40 below is
                // field 5 as a varint (5 << 3 | 0).
                case 29: {
                    videoBeginTimestamp = input.readFixed32();
                    break;
                }
                case 40: {
                    timestamp = input.readUInt32();
                    break;
                }
            }
        }
    }
}
