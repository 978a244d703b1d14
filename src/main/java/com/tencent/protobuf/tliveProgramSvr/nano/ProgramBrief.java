/*
 * Pairs a full Program message with three unsigned 32-bit counters and converts them to and from
 * the nano wire format as fields 1 to 4. The field named programInfo holds a Program, not a
 * ProgramInfo, so its encoded form nests the whole Program record. clear, writeTo,
 * computeSerializedSize and mergeFrom follow the same pattern as Program: defaults are omitted on
 * write, and the nested message merges on read.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgramBrief extends MessageNano {
    public static volatile ProgramBrief[] _emptyArray;
    public Program programInfo;
    public int showNum;
    public int showType;
    public int tipsNum;

    /**
     * Same double-checked lazy creation as in Program, under the library-wide lock, so every
     * caller gets one shared zero-length array.
     */
    public static ProgramBrief[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProgramBrief[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ProgramBrief parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgramBrief(), bytes);
    }

    public static ProgramBrief parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ProgramBrief().mergeFrom(codedInputByteBufferNano);
    }

    public ProgramBrief() {
        clear();
    }

    /**
     * Resets all four fields and marks the cached size unknown; programInfo becomes null, so
     * writeTo omits field 1.
     */
    public ProgramBrief clear() {
        this.programInfo = null;
        this.showNum = 0;
        this.showType = 0;
        this.tipsNum = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * A counter of 0 is omitted, so after a round trip it reads back as 0 whether or not it was
     * ever set.
     */
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.programInfo != null) {
            codedOutputByteBufferNano.writeMessage(1, this.programInfo);
        }
        if (this.showNum != 0) {
            codedOutputByteBufferNano.writeUInt32(2, this.showNum);
        }
        if (this.showType != 0) {
            codedOutputByteBufferNano.writeUInt32(3, this.showType);
        }
        if (this.tipsNum != 0) {
            codedOutputByteBufferNano.writeUInt32(4, this.tipsNum);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.programInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.programInfo);
        }
        if (this.showNum != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.showNum);
        }
        if (this.showType != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.showType);
        }
        // The last field is folded into the return: a tipsNum of 300 adds 1 tag byte plus a 2-byte
        // varint, since 300 is above 127.
        return this.tipsNum != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(4, this.tipsNum) : computeSerializedSize;
    }

    /**
     * Dispatches through nested comparisons on the tag. 10 merges field 1 into the existing
     * Program or a new one, and 16, 24 and 32 overwrite the three counters. Anything else is
     * skipped, and a false result from parseUnknownField breaks out of the loop, which then
     * returns the message as filled so far, just as tag 0 does.
     */
    public ProgramBrief mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag != 0) {
                if (readTag != 10) {
                    if (readTag != 16) {
                        if (readTag != 24) {
                            if (readTag != 32) {
                                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                    break;
                                }
                            } else {
                                this.tipsNum = codedInputByteBufferNano.readUInt32();
                            }
                        } else {
                            this.showType = codedInputByteBufferNano.readUInt32();
                        }
                    } else {
                        this.showNum = codedInputByteBufferNano.readUInt32();
                    }
                } else {
                    // Merges into any Program already present, so a repeated field 1 combines with
                    // the earlier data.
                    if (this.programInfo == null) {
                        this.programInfo = new Program();
                    }
                    codedInputByteBufferNano.readMessage(this.programInfo);
                }
            } else {
                return this;
            }
        }
        return this;
    }
}
