/*
 * Holds one protobuf message made of a nested Program, a string and four unsigned 32-bit numbers,
 * and converts it to and from the protobuf wire format. computeSerializedSize and writeTo walk
 * fields 1 to 6 in the same order. Both skip any field at its default (null, empty string or
 * zero), so the two must stay in step. If they drift apart, the size used when this message is
 * nested will not match the bytes written. mergeFrom reads tags until end of input, and both
 * parseFrom overloads run it on a fresh instance.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProgramJoint extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray; it is volatile so the double-checked
     * lock publishes it fully.
     */
    public static volatile ProgramJoint[] _emptyArray;
    public int isLandscape;
    public Program programInfo;
    public String shareUrl;
    public int showType;
    public int subNum;
    public int tipsNum;

    public static ProgramJoint[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProgramJoint[0];
                }
            }
        }
        return _emptyArray;
    }

    public ProgramJoint() {
        clear();
    }

    /**
     * Resets every field to its wire default and sets cachedSize to -1 so the next size query
     * recomputes rather than reusing a stale size; the constructor relies on this for
     * initialization.
     */
    public ProgramJoint clear() {
        this.programInfo = null;
        this.shareUrl = "";
        this.subNum = 0;
        this.showType = 0;
        this.tipsNum = 0;
        this.isLandscape = 0;
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        Program program = this.programInfo;
        if (program != null) {
            // A nested message costs tag, length varint and body: a Program whose body is 20 bytes
            // adds 1 + 1 + 20 = 22 bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(1, program);
        }
        if (!this.shareUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.shareUrl);
        }
        int subNum = this.subNum;
        if (subNum != 0) {
            // A UInt32 field is one tag byte plus the varint, so subNum 300 adds 1 + 2 = 3 bytes.
            size += CodedOutputByteBufferNano.computeUInt32Size(3, subNum);
        }
        int showType = this.showType;
        if (showType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, showType);
        }
        int tipsNum = this.tipsNum;
        if (tipsNum != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, tipsNum);
        }
        int isLandscape = this.isLandscape;
        return isLandscape != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(6, isLandscape) : size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        Program program = this.programInfo;
        if (program != null) {
            output.writeMessage(1, program);
        }
        if (!this.shareUrl.equals("")) {
            output.writeString(2, this.shareUrl);
        }
        int subNum = this.subNum;
        if (subNum != 0) {
            output.writeUInt32(3, subNum);
        }
        int showType = this.showType;
        if (showType != 0) {
            output.writeUInt32(4, showType);
        }
        int tipsNum = this.tipsNum;
        if (tipsNum != 0) {
            output.writeUInt32(5, tipsNum);
        }
        int isLandscape = this.isLandscape;
        if (isLandscape != 0) {
            output.writeUInt32(6, isLandscape);
        }
        super.writeTo(output);
    }

    public ProgramJoint mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left three bits, ORed with the wire type: 10 = (1
            // << 3) | 2 is field 1 length-delimited, and 24 = (3 << 3) | 0 is field 3 varint.
            if (tag == 10) {
                // An existing programInfo is reused, so a repeated field 1 merges into it, while
                // scalar fields just keep the last value read.
                if (this.programInfo == null) {
                    this.programInfo = new Program();
                }
                input.readMessage(this.programInfo);
            } else if (tag == 18) {
                this.shareUrl = input.readString();
            } else if (tag == 24) {
                this.subNum = input.readUInt32();
            } else if (tag == 32) {
                this.showType = input.readUInt32();
            } else if (tag == 40) {
                this.tipsNum = input.readUInt32();
            } else if (tag != 48) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.isLandscape = input.readUInt32();
            }
        }
    }

    public static ProgramJoint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProgramJoint(), data);
    }

    public static ProgramJoint parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ProgramJoint().mergeFrom(input);
    }
}
