/*
 * Describes a follow event and maps it to protobuf wire bytes. It holds two User sub-messages for
 * the fan and the anchor, three 64-bit numbers for op, source and appid, and a string-to-string
 * map under field 99. The constructor runs clear, which nulls the sub-messages and the map and
 * zeroes the numbers. Null or zero fields are left out by both computeSerializedSize and writeTo.
 * Those two check the same fields in the same order, so the precomputed size matches what is
 * written. mergeFrom loops over tags until the input ends, merging sub-messages into existing
 * instances and adding map entries one at a time.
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

public final class FollowMsg extends MessageNano {
    public static volatile FollowMsg[] _emptyArray;

    public User fans;
    public User anchor;
    public long op;
    public long source;
    public long appid;
    /**
     * Null until the first entry is parsed or assigned. A null map produces no field 99 output.
     */
    public Map<String, String> data;

    public static FollowMsg[] emptyArray() {
        if (FollowMsg._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (FollowMsg._emptyArray == null) {
                    FollowMsg._emptyArray = new FollowMsg[0];
                }
            }
        }
        return FollowMsg._emptyArray;
    }

    public static FollowMsg parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FollowMsg(), data);
    }

    public FollowMsg() {
        clear();
    }

    public FollowMsg clear() {
        fans = null;
        anchor = null;
        op = 0L;
        source = 0L;
        appid = 0L;
        data = null;
        cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (fans != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, fans);
        }
        if (anchor != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, anchor);
        }
        if (op != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, op);
        }
        if (source != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, source);
        }
        if (appid != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, appid);
        }
        if (data != null) {
            // Each map entry is sized as its own length-delimited record under field 99. That
            // field's tag is 99 << 3 | 2 = 794, which encodes as a two-byte varint.
            size += InternalNano.computeMapFieldSize(data, 99, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        return size;
    }

    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (fans != null) {
            output.writeMessage(1, fans);
        }
        if (anchor != null) {
            output.writeMessage(2, anchor);
        }
        if (op != 0L) {
            output.writeInt64(3, op);
        }
        if (source != 0L) {
            output.writeInt64(4, source);
        }
        if (appid != 0L) {
            output.writeInt64(5, appid);
        }
        if (data != null) {
            InternalNano.serializeMapField(output, data, 99, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
        }
        super.writeTo(output);
    }

    public static FollowMsg parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new FollowMsg().mergeFrom(input);
    }

    public FollowMsg mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call, so every map entry in this parse uses the same factory to build
        // the map.
        final MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // If field 1 appears more than once, it merges into the existing fans object
                    // rather than replacing it. Any field set in both occurrences takes the later
                    // value.
                    if (fans == null) {
                        fans = new User();
                    }
                    input.readMessage(fans);
                    break;
                case 18:
                    if (anchor == null) {
                        anchor = new User();
                    }
                    input.readMessage(anchor);
                    break;
                case 24:
                    op = input.readInt64();
                    break;
                case 32:
                    source = input.readInt64();
                    break;
                case 40:
                    appid = input.readInt64();
                    break;
                // 794 is field 99, length-delimited. Each occurrence holds one entry, with its key
                // under inner tag 10 and its value under inner tag 18. The entry is added to data,
                // and the map is created if it is null.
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
