/*
 * Encodes and decodes a response made of a signed int32 code (field 1), a string message (field 2)
 * and a repeated embedded ProgramWatch (field 3) with the nano runtime. clear sets the code to
 * zero, the message to the empty string and the list to ProgramWatch's shared empty array. writeTo
 * and computeSerializedSize skip the same default scalars and null entries so their totals agree.
 * mergeFrom replaces the scalars and appends decoded ProgramWatch entries to the list; parseFrom
 * uses a fresh instance.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BatchGetWatchNumRsp extends MessageNano {
    /**
     * Lazily built zero-length array returned by emptyArray, guarded by a double-checked lock.
     */
    public static volatile BatchGetWatchNumRsp[] _emptyArray;
    public String errMsg;
    public int retcode;
    public ProgramWatch[] watchList;

    public static BatchGetWatchNumRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchGetWatchNumRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public BatchGetWatchNumRsp() {
        clear();
    }

    public BatchGetWatchNumRsp clear() {
        this.retcode = 0;
        this.errMsg = "";
        this.watchList = ProgramWatch.emptyArray();
        // Resets the cached size marker to -1 so the size is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int code = this.retcode;
        if (code != 0) {
            // A negative retcode is sign-extended by writeInt32 to a ten-byte varint, 11 bytes
            // with its tag.
            output.writeInt32(1, code);
        }
        if (!this.errMsg.equals("")) {
            output.writeString(2, this.errMsg);
        }
        ProgramWatch[] watches = this.watchList;
        // An empty or null list writes nothing; null entries are skipped to match the size count.
        if (watches != null && watches.length > 0) {
            int index = 0;
            while (true) {
                ProgramWatch[] currentWatches = this.watchList;
                if (index >= currentWatches.length) {
                    break;
                }
                ProgramWatch element = currentWatches[index];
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
        ProgramWatch[] watches = this.watchList;
        if (watches == null || watches.length <= 0) {
            return size;
        }
        int index = 0;
        while (true) {
            ProgramWatch[] currentWatches = this.watchList;
            if (index >= currentWatches.length) {
                return size;
            }
            ProgramWatch element = currentWatches[index];
            if (element != null) {
                // Adds the tag, the length varint and the body for each entry; a 3-byte
                // ProgramWatch adds 1 + 1 + 3 = 5 bytes.
                size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }
            index++;
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public BatchGetWatchNumRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 18 and 26 are fields 1, 2 and 3 with varint, length-delimited and
            // length-delimited wire types.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errMsg = input.readString();
            } else if (tag != 26) {
                // Unknown fields are skipped; parsing stops early when parseUnknownField returns
                // false, as it does for an end-group tag.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Counts the run of consecutive field-3 tags first, leaving the read position
                // unchanged, so the array is resized once for the whole run.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                ProgramWatch[] watches = this.watchList;
                int i = watches == null ? 0 : watches.length;
                ProgramWatch[] newArray = new ProgramWatch[(i + arrayLength)];
                if (i != 0) {
                    System.arraycopy(watches, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new ProgramWatch();
                    // Parses one length-prefixed ProgramWatch into the new instance; readTag then
                    // consumes the tag of the next run member.
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                // The final entry is read without a following readTag, so the outer loop sees the
                // tag after the run.
                newArray[i] = new ProgramWatch();
                input.readMessage(newArray[i]);
                this.watchList = newArray;
            }
        }
    }

    public static BatchGetWatchNumRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchGetWatchNumRsp(), data);
    }

    public static BatchGetWatchNumRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BatchGetWatchNumRsp().mergeFrom(input);
    }
}
