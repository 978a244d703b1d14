/*
 * Encodes and decodes a response holding a signed int32 code (field 1), a string message (field 2)
 * and a repeated embedded Program (field 3) with the nano runtime. Zero and empty scalars are
 * omitted. Each non-null Program is written as its own length-prefixed field-3 entry, and
 * computeSerializedSize adds the same entries so its total matches writeTo. mergeFrom overwrites
 * the scalars and appends decoded Programs to the existing list; parseFrom applies it to a new
 * instance.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetProgramRsp extends MessageNano {
    /**
     * Zero-length array shared through emptyArray and created under InternalNano's lazy-init lock
     * on first use.
     */
    public static volatile BatchGetProgramRsp[] _emptyArray;
    public String errMsg;
    public Program[] programList;
    public int retcode;

    public static BatchGetProgramRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchGetProgramRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public BatchGetProgramRsp() {
        clear();
    }

    public BatchGetProgramRsp clear() {
        this.retcode = 0;
        this.errMsg = "";
        // Uses Program's shared empty array, so the list is not null right after clear.
        this.programList = Program.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int code = this.retcode;
        if (code != 0) {
            // writeInt32 sign-extends negatives, so a retcode of -1 costs a one-byte tag plus a
            // ten-byte varint.
            output.writeInt32(1, code);
        }
        if (!this.errMsg.equals("")) {
            output.writeString(2, this.errMsg);
        }
        Program[] programs = this.programList;
        // Null or empty lists add nothing; a null entry inside the list is skipped here and in the
        // size count.
        if (programs != null && programs.length > 0) {
            int index = 0;
            while (true) {
                Program[] currentPrograms = this.programList;
                if (index >= currentPrograms.length) {
                    break;
                }
                Program element = currentPrograms[index];
                if (element != null) {
                    output.writeMessage(3, element);
                }
                index++;
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int code = this.retcode;
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if (!this.errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
        }
        Program[] programs = this.programList;
        if (programs == null || programs.length <= 0) {
            return size;
        }
        int index = 0;
        while (true) {
            Program[] currentPrograms = this.programList;
            if (index >= currentPrograms.length) {
                return size;
            }
            Program element = currentPrograms[index];
            if (element != null) {
                // Each entry costs its tag, its length varint and its body; a 5-byte Program adds
                // 1 + 1 + 5 = 7 bytes.
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }
            index++;
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BatchGetProgramRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, 18 is field 2 length-delimited and 26 is field 3
            // length-delimited.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errMsg = input.readString();
            } else if (tag != 26) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts the run of consecutive field-3 tags without moving the read position, so
                // the array grows once per run instead of once per element.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                Program[] programs = this.programList;
                int i = programs == null ? 0 : programs.length;
                Program[] newArray = new Program[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(programs, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new Program();
                    // readMessage reads the length prefix and parses that many bytes into the new
                    // Program; readTag then consumes the tag of the next run member.
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                // The final Program is read without consuming a tag, leaving the following tag to
                // the outer loop.
                newArray[i] = new Program();
                input.readMessage(newArray[i]);
                this.programList = newArray;
            }
        }
    }

    public static BatchGetProgramRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchGetProgramRsp(), data);
    }

    public static BatchGetProgramRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchGetProgramRsp().mergeFrom(input);
    }
}
