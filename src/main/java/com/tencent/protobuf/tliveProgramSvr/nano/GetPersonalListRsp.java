/*
 * Holds a paged-list response as a protocol-buffers nano message and converts it to and from the
 * wire format. clear sets every field to its default. writeTo and computeSerializedSize walk the
 * same eight fields in the same order with the same skip rules, so the computed size matches the
 * bytes written. mergeFrom reads tags back into the fields: scalars are overwritten, nested
 * messages are merged into any instance already present, and list entries are appended. clear also
 * resets the inherited cachedSize to -1, so a size computed for earlier contents is not reused.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetPersonalListRsp extends MessageNano {
    /**
     * Shared zero-length array, built once on demand by emptyArray. It is volatile so a thread
     * that sees it non-null also sees the finished array.
     */
    public static volatile GetPersonalListRsp[] _emptyArray;
    public String errMsg;
    public int isEnd;
    public int nextIndex;
    public PersonalJoint[] programList;
    public int retcode;
    public SubInfo subInfo;
    public int total;
    public UserInfo userInfo;

    /**
     * Double-checked lazy init. The outer check skips the lock once the array exists. The inner
     * check, under the runtime's shared lock, stops two racing threads from each making an array.
     * Every call after the first returns the same instance.
     */
    public static GetPersonalListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetPersonalListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetPersonalListRsp() {
        // Calling clear here gives a fresh message non-null errMsg and programList, which writeTo
        // relies on.
        clear();
    }

    /**
     * Resets every field to its wire default and returns this for chaining. programList becomes
     * the shared empty array rather than null, errMsg the empty string, and the two nested
     * messages null, meaning absent.
     */
    public GetPersonalListRsp clear() {
        this.retcode = 0;
        this.errMsg = "";
        this.programList = PersonalJoint.emptyArray();
        this.userInfo = null;
        this.subInfo = null;
        this.nextIndex = 0;
        this.isEnd = 0;
        this.total = 0;
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it
        // instead of returning a size from older contents.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes fields in number order, 1 to 8, and leaves out any field at its default (0, empty
     * string, null or empty array), so a reader gets that default back. errMsg must be non-null,
     * because equals is called on it.
     */
    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            // int32 keeps the sign, so a negative retcode such as -1 takes ten bytes on the wire.
            // Fields 6 to 8 use uint32 instead and write the same bits as an unsigned value.
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errMsg);
        }
        PersonalJoint[] programList = this.programList;
        // Each non-null element is written as its own length-delimited field-3 record, so three
        // entries give three tag-26 records. Null slots are skipped.
        if (programList != null && programList.length > 0) {
            int index = 0;
            while (true) {
                PersonalJoint[] currentList = this.programList;
                if (index >= currentList.length) {
                    break;
                }
                PersonalJoint personalJoint = currentList[index];
                if (personalJoint != null) {
                    codedOutputByteBufferNano.writeMessage(3, personalJoint);
                }
                index++;
            }
        }
        UserInfo userInfo = this.userInfo;
        if (userInfo != null) {
            codedOutputByteBufferNano.writeMessage(4, userInfo);
        }
        SubInfo subInfo = this.subInfo;
        if (subInfo != null) {
            codedOutputByteBufferNano.writeMessage(5, subInfo);
        }
        int nextIndex = this.nextIndex;
        if (nextIndex != 0) {
            codedOutputByteBufferNano.writeUInt32(6, nextIndex);
        }
        int isEnd = this.isEnd;
        if (isEnd != 0) {
            codedOutputByteBufferNano.writeUInt32(7, isEnd);
        }
        int total = this.total;
        if (total != 0) {
            codedOutputByteBufferNano.writeUInt32(8, total);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Must mirror writeTo field for field, with the same conditions and field numbers. Otherwise
     * the length prefix written for this message when it is nested would disagree with the bytes
     * that follow.
     */
    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        int retcode = this.retcode;
        if (retcode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
        }
        PersonalJoint[] programList = this.programList;
        if (programList != null && programList.length > 0) {
            int index = 0;
            while (true) {
                PersonalJoint[] currentList = this.programList;
                if (index >= currentList.length) {
                    break;
                }
                PersonalJoint personalJoint = currentList[index];
                if (personalJoint != null) {
                    // Counts the tag, the length prefix and the body for each element, matching
                    // the single record writeTo emits per non-null entry.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, personalJoint);
                }
                index++;
            }
        }
        UserInfo userInfo = this.userInfo;
        if (userInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, userInfo);
        }
        SubInfo subInfo = this.subInfo;
        if (subInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, subInfo);
        }
        int nextIndex = this.nextIndex;
        if (nextIndex != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(6, nextIndex);
        }
        int isEnd = this.isEnd;
        if (isEnd != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(7, isEnd);
        }
        int total = this.total;
        // Adds field 8's size only when total is nonzero, mirroring the last step of writeTo.
        return total != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(8, total) : computeSerializedSize;
    }

    /**
     * Each tag is field number times 8 plus wire type: 8 is field 1 varint, 18 is field 2
     * length-delimited, and so on up to 64 for field 8 varint. Reading stops when readTag gives 0
     * at end of input.
     */
    @Override // com.google.protobuf.nano.MessageNano
    public GetPersonalListRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 8) {
                if (readTag != 18) {
                    if (readTag != 26) {
                        if (readTag != 34) {
                            if (readTag != 42) {
                                if (readTag != 48) {
                                    if (readTag != 56) {
                                        if (readTag != 64) {
                                            // Unknown tags are skipped, so extra fields from
                                            // another schema still parse. A false return means an
                                            // end-group tag ended this message.
                                            if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                                return this;
                                            }
                                        } else {
                                            this.total = codedInputByteBufferNano.readUInt32();
                                        }
                                    } else {
                                        this.isEnd = codedInputByteBufferNano.readUInt32();
                                    }
                                } else {
                                    this.nextIndex = codedInputByteBufferNano.readUInt32();
                                }
                            } else {
                                // Reuses an existing subInfo, so repeated occurrences of field 5
                                // merge into one object instead of replacing it. The same holds
                                // for userInfo above.
                                if (this.subInfo == null) {
                                    this.subInfo = new SubInfo();
                                }
                                codedInputByteBufferNano.readMessage(this.subInfo);
                            }
                        } else {
                            if (this.userInfo == null) {
                                this.userInfo = new UserInfo();
                            }
                            codedInputByteBufferNano.readMessage(this.userInfo);
                        }
                    } else {
                        // Looks ahead to count how many tag-26 records follow in a row, then
                        // rewinds, so the array is grown once for the whole run.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
                        PersonalJoint[] programList = this.programList;
                        int length = programList == null ? 0 : programList.length;
                        // New entries go after any already present. With 2 existing and 3 incoming
                        // entries the array has 5 slots, and the old entries are copied to slots 0
                        // and 1.
                        PersonalJoint[] joints = new PersonalJoint[repeatedFieldArrayLength + length];
                        if (length != 0) {
                            System.arraycopy(this.programList, 0, joints, 0, length);
                        }
                        // Fills every slot but the last, reading the next tag after each entry to
                        // step past the repeated tag 26. In the example above, this reads slots 2
                        // and 3.
                        while (length < joints.length - 1) {
                            PersonalJoint personalJoint = new PersonalJoint();
                            joints[length] = personalJoint;
                            codedInputByteBufferNano.readMessage(personalJoint);
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        // The last entry is read without a following readTag, so the outer loop
                        // reads the next field's tag itself.
                        PersonalJoint lastJoint = new PersonalJoint();
                        joints[length] = lastJoint;
                        codedInputByteBufferNano.readMessage(lastJoint);
                        this.programList = joints;
                    }
                } else {
                    this.errMsg = codedInputByteBufferNano.readString();
                }
            } else {
                this.retcode = codedInputByteBufferNano.readInt32();
            }
        }
    }

    /**
     * Builds a fresh message and merges the whole byte array into it. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static GetPersonalListRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetPersonalListRsp(), bytes);
    }

    /**
     * Reads from the stream into a fresh message until end of input or an end-group tag.
     */
    public static GetPersonalListRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetPersonalListRsp().mergeFrom(codedInputByteBufferNano);
    }
}
