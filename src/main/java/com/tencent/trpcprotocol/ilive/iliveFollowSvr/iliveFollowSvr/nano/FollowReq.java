/*
 * Carries a follow request and converts it to and from protobuf wire bytes. It holds an anchor id
 * as a string, three 64-bit numbers for op, source and push, and a string-to-string map under
 * field 99. The constructor runs clear, which sets anchorId to the empty string and the map to
 * null. The size and write methods depend on anchorId being non-null, because they call equals on
 * it. Default values are left out of the output. mergeFrom reads tags until the input ends; later
 * scalar values overwrite earlier ones, while map entries accumulate.
 */
package com.tencent.trpcprotocol.ilive.iliveFollowSvr.iliveFollowSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class FollowReq extends MessageNano {
    public static volatile FollowReq[] _emptyArray;

    /**
     * Must not be null. The empty string is the default and is not written.
     */
    public String anchorId;
    public long op;
    public long source;
    public long push;
    public Map<String, String> data;

    public static FollowReq[] emptyArray() {
        if (FollowReq._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (FollowReq._emptyArray == null) {
                    FollowReq._emptyArray = new FollowReq[0];
                }
            }
        }
        return FollowReq._emptyArray;
    }

    public static FollowReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FollowReq(), data);
    }

    public FollowReq() {
        clear();
    }

    public FollowReq clear() {
        anchorId = "";
        op = 0L;
        source = 0L;
        push = 0L;
        data = null;
        cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!anchorId.equals("")) {
            // Worked number: a 5-character ASCII id costs one tag byte, one length byte and five
            // data bytes, 7 bytes in all.
            size += CodedOutputByteBufferNano.computeStringSize(1, anchorId);
        }
        if (op != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, op);
        }
        if (source != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, source);
        }
        if (push != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, push);
        }
        if (data != null) {
            size += InternalNano.computeMapFieldSize(data, 99, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        return size;
    }

    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (!anchorId.equals("")) {
            output.writeString(1, anchorId);
        }
        if (op != 0L) {
            output.writeInt64(2, op);
        }
        if (source != 0L) {
            output.writeInt64(3, source);
        }
        if (push != 0L) {
            output.writeInt64(4, push);
        }
        if (data != null) {
            // Written last among the known fields, matching the order in computeSerializedSize.
            InternalNano.serializeMapField(output, data, 99, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        super.writeTo(output);
    }

    public static FollowReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new FollowReq().mergeFrom(input);
    }

    public FollowReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        // A single factory serves every map entry read in this call.
        final MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    anchorId = input.readString();
                    break;
                case 16:
                    op = input.readInt64();
                    break;
                case 24:
                    source = input.readInt64();
                    break;
                case 32:
                    push = input.readInt64();
                    break;
                // 794 = 99 << 3 | 2, a length-delimited field 99. Each occurrence carries one key
                // (inner tag 10) and one value (inner tag 18), which are added to data; the map is
                // created when it is null.
                case 794:
                    data = InternalNano.mergeMapEntry(input, data, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
