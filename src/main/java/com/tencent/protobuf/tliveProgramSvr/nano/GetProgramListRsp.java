/*
 * Holds a paged-list response as a protocol-buffers nano message: a result code, an error text, a
 * repeated list of ProgramBrief entries, a next index and an end flag, as fields 1 to 5. writeTo
 * and computeSerializedSize walk the same fields with the same skip rules. mergeFrom appends each
 * run of list entries to the existing array rather than replacing it, so merging into a message
 * that was not cleared keeps its earlier entries.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetProgramListRsp extends MessageNano {
    public static volatile GetProgramListRsp[] _emptyArray;
    public String errMsg;
    public int isEnd;
    public int nextIndex;
    public ProgramBrief[] programList;
    public int retcode;

    /**
     * Returns one shared zero-length array, built on first use under the runtime's lock.
     */
    public static GetProgramListRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetProgramListRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetProgramListRsp() {
        clear();
    }

    /**
     * programList gets the shared empty array rather than null. The write and size loops check for
     * null anyway, and mergeFrom treats null as zero existing entries.
     */
    public GetProgramListRsp clear() {
        this.retcode = 0;
        this.errMsg = "";
        this.programList = ProgramBrief.emptyArray();
        this.nextIndex = 0;
        this.isEnd = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int retcode = this.retcode;
        if (retcode != 0) {
            codedOutputByteBufferNano.writeInt32(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.errMsg);
        }
        // Writes one record per non-null element, each tagged 26. An array of four with one null
        // slot yields three records.
        ProgramBrief[] programList = this.programList;
        if (programList != null && programList.length > 0) {
            int index = 0;
            while (true) {
                ProgramBrief[] currentList = this.programList;
                if (index >= currentList.length) {
                    break;
                }
                ProgramBrief programBrief = currentList[index];
                if (programBrief != null) {
                    codedOutputByteBufferNano.writeMessage(3, programBrief);
                }
                index++;
            }
        }
        int nextIndex = this.nextIndex;
        if (nextIndex != 0) {
            // nextIndex and isEnd are uint32, so their bits are written as an unsigned varint.
            codedOutputByteBufferNano.writeUInt32(4, nextIndex);
        }
        int isEnd = this.isEnd;
        if (isEnd != 0) {
            codedOutputByteBufferNano.writeUInt32(5, isEnd);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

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
        // Uses the same null-skipping loop as writeTo, so the sum matches the records actually
        // written.
        ProgramBrief[] programList = this.programList;
        if (programList != null && programList.length > 0) {
            int index = 0;
            while (true) {
                ProgramBrief[] currentList = this.programList;
                if (index >= currentList.length) {
                    break;
                }
                ProgramBrief programBrief = currentList[index];
                if (programBrief != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, programBrief);
                }
                index++;
            }
        }
        int nextIndex = this.nextIndex;
        if (nextIndex != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, nextIndex);
        }
        int isEnd = this.isEnd;
        // Adds field 5's size only when isEnd is nonzero.
        return isEnd != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(5, isEnd) : computeSerializedSize;
    }

    /**
     * Dispatches on each tag: 8, 18 and 26 are fields 1 to 3, and 32 and 40 are fields 4 and 5 as
     * varints. Reading stops at end of input, where readTag gives 0, or at an end-group tag.
     */
    @Override // com.google.protobuf.nano.MessageNano
    public GetProgramListRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 8) {
                if (readTag != 18) {
                    if (readTag != 26) {
                        if (readTag != 32) {
                            if (readTag != 40) {
                                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                    return this;
                                }
                            } else {
                                this.isEnd = codedInputByteBufferNano.readUInt32();
                            }
                        } else {
                            this.nextIndex = codedInputByteBufferNano.readUInt32();
                        }
                    } else {
                        // Looks ahead to count consecutive tag-26 records, then rewinds, so the
                        // array grows once per run. A run broken by another field is handled in
                        // two passes, each appending.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
                        ProgramBrief[] programList = this.programList;
                        int length = programList == null ? 0 : programList.length;
                        ProgramBrief[] briefs = new ProgramBrief[repeatedFieldArrayLength + length];
                        if (length != 0) {
                            System.arraycopy(this.programList, 0, briefs, 0, length);
                        }
                        // Each entry but the last is followed by readTag, which consumes the next
                        // tag 26 that the count says is there. With only one incoming entry the
                        // loop body never runs.
                        while (length < briefs.length - 1) {
                            ProgramBrief programBrief = new ProgramBrief();
                            briefs[length] = programBrief;
                            codedInputByteBufferNano.readMessage(programBrief);
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        // The final entry is read without consuming a tag, so the outer loop reads
                        // the following one.
                        ProgramBrief lastBrief = new ProgramBrief();
                        briefs[length] = lastBrief;
                        codedInputByteBufferNano.readMessage(lastBrief);
                        this.programList = briefs;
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
     * Parses a complete byte array into a new response. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static GetProgramListRsp parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetProgramListRsp(), bytes);
    }

    /**
     * Reads a new response from the stream until end of input or an end-group tag.
     */
    public static GetProgramListRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetProgramListRsp().mergeFrom(codedInputByteBufferNano);
    }
}
