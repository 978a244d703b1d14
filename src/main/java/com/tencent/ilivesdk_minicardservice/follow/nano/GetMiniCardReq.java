/*
 * Builds and reads the wire form of a request for one user's mini card: the asking and asked user
 * ids, plus a scene and a type. clear() resets all four fields to zero. computeSerializedSize()
 * and writeTo() test the same fields in the same order, so the size they count matches the bytes
 * written. mergeFrom() reads tags until the input ends, and a field that appears twice keeps its
 * last value.
 */
package com.tencent.ilivesdk_minicardservice.follow.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Protobuf nano message asking for one user's card: from_uid = 1, to_uid = 2, query_scene = 3,
 * query_type = 4. Fields at 0 are left off the wire.
 */
public final class GetMiniCardReq extends MessageNano {
    public long fromUid;
    public long toUid;
    public int queryScene;
    public int queryType;

    public GetMiniCardReq() {
        clear();
    }

    public static GetMiniCardReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetMiniCardReq(), data);
    }

    public GetMiniCardReq clear() {
        fromUid = 0L;
        toUid = 0L;
        queryScene = 0;
        queryType = 0;
        // -1 marks the cached size as not yet computed, so the next size query recomputes it from
        // the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (fromUid != 0L) {
            // A uint64 is a varint of 1 to 10 bytes plus a 1-byte tag; for example, a uid of 300
            // costs 2 bytes plus the tag, 3 in all.
            size += CodedOutputByteBufferNano.computeUInt64Size(1, fromUid);
        }
        if (toUid != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(2, toUid);
        }
        if (queryScene != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, queryScene);
        }
        if (queryType != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, queryType);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (fromUid != 0L) {
            output.writeUInt64(1, fromUid);
        }
        if (toUid != 0L) {
            output.writeUInt64(2, toUid);
        }
        if (queryScene != 0) {
            output.writeUInt32(3, queryScene);
        }
        if (queryType != 0) {
            output.writeUInt32(4, queryType);
        }
        super.writeTo(output);
    }

    @Override
    public GetMiniCardReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, and case 0 then ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left by 3, plus the wire type: 8 is field 1 as
                // a varint, and 16, 24 and 32 are fields 2, 3 and 4.
                case 8:
                    fromUid = input.readUInt64();
                    break;
                case 16:
                    toUid = input.readUInt64();
                    break;
                case 24:
                    queryScene = input.readUInt32();
                    break;
                case 32:
                    queryType = input.readUInt32();
                    break;
                default:
                    // Fields with other numbers are skipped, so extra fields do not stop parsing;
                    // a false result, as for an end-group tag, ends the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
