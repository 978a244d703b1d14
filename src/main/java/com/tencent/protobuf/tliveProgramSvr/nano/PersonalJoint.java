/*
 * Pairs an optional Program with an optional RecordInfo as a protocol buffer nano message, using
 * field numbers 1 and 3. Null marks a missing submessage: writeTo and computeSerializedSize skip
 * null members, and mergeFrom creates a member only when its tag arrives. A field-2 tag matches no
 * case and is skipped as unknown.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PersonalJoint extends
        MessageNano {

    public static volatile PersonalJoint[] _emptyArray;
    /**
     * Lazily creates one shared empty array under double-checked locking.
     */
    public static PersonalJoint[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PersonalJoint[0];
                }
            }
        }
        return _emptyArray;
    }

    // Program programInfo = 1;
    public Program programInfo;

    // RecordInfo recordInfo = 3;
    public RecordInfo recordInfo;

    public PersonalJoint() {
        clear();
    }

    public PersonalJoint clear() {
        // Null is the absent state, so a cleared instance serializes to no bytes from either
        // field.
        programInfo = null;
        recordInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (programInfo != null) {
            output.writeMessage(1, programInfo);
        }
        if (recordInfo != null) {
            // Fields are written in ascending number order, 1 and then 3, matching the size
            // computation.
            output.writeMessage(3, recordInfo);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (programInfo != null) {
            // The message size includes the tag and the length prefix as well as the nested bytes,
            // which is what writeMessage emits.
            size += CodedOutputByteBufferNano.computeMessageSize(1, programInfo);
        }
        if (recordInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, recordInfo);
        }
        return size;
    }

    @Override
    public PersonalJoint mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // Tag 10 is field 1 and tag 26 is field 3, both with the length-delimited type
            // (number*8+2).
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // A Program already present is reused, so repeated field-1 entries merge into
                    // one object instead of the last one replacing it.
                    if (programInfo == null) {
                        programInfo = new Program();
                    }
                    input.readMessage(programInfo);
                    break;
                }
                case 26: {
                    // The same merge rule applies to recordInfo for repeated field-3 entries.
                    if (recordInfo == null) {
                        recordInfo = new RecordInfo();
                    }
                    input.readMessage(recordInfo);
                    break;
                }
            }
        }
    }

    public static PersonalJoint parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new PersonalJoint(), data);
    }

    public static PersonalJoint parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        // Reads from the stream's current position until tag 0 or an unskippable tag.
        return new PersonalJoint().mergeFrom(input);
    }
}
