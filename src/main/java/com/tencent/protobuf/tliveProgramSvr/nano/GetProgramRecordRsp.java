/*
 * Holds a program-record reply as a protocol buffer nano message and converts it to and from wire
 * bytes. clear sets every field to its default, and that default is also the test for leaving a
 * field off the wire. writeTo and computeSerializedSize must therefore check the same conditions
 * in the same field order, or the computed size and the written bytes disagree. mergeFrom reads
 * tags until the input ends and dispatches on each tag. The static parseFrom helpers run it on a
 * fresh instance.
 */
package com.tencent.protobuf.tliveProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetProgramRecordRsp extends
        MessageNano {

    public static volatile GetProgramRecordRsp[] _emptyArray;
    /**
     * Returns one shared zero-length array, created on first use. The volatile field plus the
     * second null check inside the lock keep racing threads from each creating their own.
     */
    public static GetProgramRecordRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetProgramRecordRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    // int32 retcode = 1;
    public int retcode;

    // string errMsg = 2;
    public String errMsg;

    // RecordJoint record = 3;
    public RecordJoint record;

    // uint32 itemNum = 4;
    public int itemNum;

    // uint32 ebuySource = 5;
    public int ebuySource;

    // int64 shopId = 6;
    public long shopId;

    // uint32 wxpub = 28;
    public int wxpub;

    public GetProgramRecordRsp() {
        // Routing construction through clear keeps the defaults in one place, so a new instance
        // and a cleared one are identical.
        clear();
    }

    public GetProgramRecordRsp clear() {
        retcode = 0;
        errMsg = "";
        record = null;
        itemNum = 0;
        ebuySource = 0;
        shopId = 0L;
        wxpub = 0;
        // A value of -1 marks the serialized size as not yet computed, so it is recomputed after
        // the fields are reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (retcode != 0) {
            // A negative retcode is sign-extended to a ten-byte varint, so -1 costs eleven bytes
            // including the one-byte tag.
            output.writeInt32(1, retcode);
        }
        // An empty errMsg is never written, and a reader gets "" back from clear, so an empty
        // message and an absent one look the same after a round trip.
        if (!errMsg.equals("")) {
            output.writeString(2, errMsg);
        }
        if (record != null) {
            output.writeMessage(3, record);
        }
        if (itemNum != 0) {
            output.writeUInt32(4, itemNum);
        }
        if (ebuySource != 0) {
            output.writeUInt32(5, ebuySource);
        }
        if (shopId != 0L) {
            output.writeInt64(6, shopId);
        }
        if (wxpub != 0) {
            // Field 28 gives tag 224, which is above 127, so its varint tag takes two bytes
            // instead of one.
            output.writeUInt32(28, wxpub);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Each condition here mirrors writeTo, so the total equals the bytes writeTo emits, which
        // matters when this message is nested behind a length prefix.
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, errMsg);
        }
        if (record != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, record);
        }
        if (itemNum != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, itemNum);
        }
        if (ebuySource != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, ebuySource);
        }
        if (shopId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, shopId);
        }
        if (wxpub != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(28, wxpub);
        }
        return size;
    }

    @Override
    public GetProgramRecordRsp mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            // Each tag packs the field number and wire type as number*8+type, so field 3,
            // length-delimited, arrives as 3*8+2 = 26, and tag 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Tags this class does not know are skipped. A false result, as for an
                    // end-group tag, stops parsing and returns the fields read so far.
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
                case 26: {
                    // An existing record is reused, so a repeated field 3 on the wire merges into
                    // the same object instead of replacing it.
                    if (record == null) {
                        record = new RecordJoint();
                    }
                    input.readMessage(record);
                    break;
                }
                case 32: {
                    // uint32 is kept in a Java int, so values above 2147483647 come out negative:
                    // 3000000000 reads as -1294967296.
                    itemNum = input.readUInt32();
                    break;
                }
                case 40: {
                    ebuySource = input.readUInt32();
                    break;
                }
                case 48: {
                    shopId = input.readInt64();
                    break;
                }
                // 224 is 28*8+0, meaning field 28 with the varint wire type.
                case 224: {
                    wxpub = input.readUInt32();
                    break;
                }
            }
        }
    }

    public static GetProgramRecordRsp parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed bytes surface as InvalidProtocolBufferNanoException instead of a partly filled
        // result.
        return MessageNano.mergeFrom(new GetProgramRecordRsp(), data);
    }

    public static GetProgramRecordRsp parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new GetProgramRecordRsp().mergeFrom(input);
    }
}
