/*
 * Response holding a status code, a message string and a list of Program messages, serialized as
 * protobuf nano fields 1, 2 and 3. Each Program is written as a length-delimited nested message.
 * For this reason, computeSerializedSize asks each Program for its own size, and mergeFrom builds
 * a new Program per entry and appends it to infos. Defaults are skipped on write: a code of 0, an
 * empty msg and null Program entries produce no bytes.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetProgramRsp extends MessageNano {
    public static volatile BatchGetProgramRsp[] _emptyArray;
    /**
     * Written as int32, so a negative code is sign-extended to ten varint bytes on the wire.
     */
    public int code;
    /**
     * Entries may be null and are then skipped; clear() installs Program's shared empty array.
     */
    public Program[] infos;
    public String msg;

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

    /**
     * code 0, an empty msg and an empty infos array together serialize to nothing; cachedSize -1
     * marks the size as stale.
     */
    public BatchGetProgramRsp clear() {
        this.code = 0;
        this.msg = "";
        this.infos = Program.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int codeValue = this.code;
        if (codeValue != 0) {
            codedOutputByteBufferNano.writeInt32(1, codeValue);
        }
        if (!this.msg.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.msg);
        }
        Program[] programs = this.infos;
        if (programs != null && programs.length > 0) {
            int index = 0;
            while (true) {
                Program[] currentInfos = this.infos;
                if (index >= currentInfos.length) {
                    break;
                }
                Program program = currentInfos[index];
                if (program != null) {
                    // writeMessage emits tag 26, then the Program's size as a varint, then its
                    // fields.
                    codedOutputByteBufferNano.writeMessage(3, program);
                }
                index++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // Mirrors writeTo. computeMessageSize already includes the tag and length prefix for each
        // Program, so no separate per-entry tag term is added as it is for the string lists.
        int computeSerializedSize = super.computeSerializedSize();
        int codeValue = this.code;
        if (codeValue != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, codeValue);
        }
        if (!this.msg.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        }
        Program[] programs = this.infos;
        if (programs != null && programs.length > 0) {
            int index = 0;
            while (true) {
                Program[] currentInfos = this.infos;
                if (index >= currentInfos.length) {
                    break;
                }
                Program program = currentInfos[index];
                if (program != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, program);
                }
                index++;
            }
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BatchGetProgramRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, 18 is field 2 length-delimited, and 26 is field 3
            // length-delimited.
            if (readTag != 8) {
                if (readTag != 18) {
                    if (readTag != 26) {
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                    } else {
                        // Sizes the array once from the count of consecutive tag-26 entries.
                        // Example: an empty infos followed by three such entries yields an array
                        // of 3.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
                        Program[] oldInfos = this.infos;
                        int length = oldInfos == null ? 0 : oldInfos.length;
                        Program[] newInfos = new Program[repeatedFieldArrayLength + length];
                        if (length != 0) {
                            System.arraycopy(oldInfos, 0, newInfos, 0, length);
                        }
                        while (length < newInfos.length - 1) {
                            // Each slot gets a fresh Program before readMessage fills it;
                            // readMessage reads only as many bytes as the entry's length prefix
                            // gives.
                            newInfos[length] = new Program();
                            codedInputByteBufferNano.readMessage(newInfos[length]);
                            // Consumes the next tag-26 for every entry but the last, leaving the
                            // following tag for the outer loop.
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        newInfos[length] = new Program();
                        codedInputByteBufferNano.readMessage(newInfos[length]);
                        this.infos = newInfos;
                    }
                } else {
                    this.msg = codedInputByteBufferNano.readString();
                }
            } else {
                this.code = codedInputByteBufferNano.readInt32();
            }
        }
    }

    /**
     * Parses a complete byte array; malformed data is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static BatchGetProgramRsp parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchGetProgramRsp(), bArr);
    }

    public static BatchGetProgramRsp parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new BatchGetProgramRsp().mergeFrom(codedInputByteBufferNano);
    }
}
