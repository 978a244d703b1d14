/*
 * Carries two 64-bit settings, busId and stopThresholdSecond, and encodes or decodes them as
 * protocol buffer fields 1 and 2. clear() zeroes both on construction, and a zero value is never
 * written, so zero and absent read back the same.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Config extends MessageNano {

    public static volatile Config[] _emptyArray;

    public long busId;
    public long stopThresholdSecond;


    public static Config[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Config[0];
                }
            }
        }
        return _emptyArray;
    }

    public Config() {
        clear();
    }

    public static Config parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        Config instance = new Config();
        MessageNano.mergeFrom(instance, data);
        return instance;
    }

    public Config clear() {
        busId = 0L;
        stopThresholdSecond = 0L;
        // Invalidates the cached byte count so a size computed before the reset is not reused.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // busId is unsigned on the wire; values above Long.MAX_VALUE arrive as negative longs, and
        // any negative long here takes ten value bytes.
        if (busId != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, busId);
        }
        // Field 2 uses the signed int64 encoding with no zigzag step: 60 costs one tag byte plus
        // one value byte, but any negative value takes ten value bytes.
        if (stopThresholdSecond != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, stopThresholdSecond);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (busId != 0L) {
            output.writeUInt64(1, busId);
        }
        if (stopThresholdSecond != 0L) {
            output.writeInt64(2, stopThresholdSecond);
        }
        super.writeTo(output);
    }

    public static Config parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Config().mergeFrom(input);
    }

    @Override
    public Config mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 and tag 16 is field 2, both varints; tag 0 means the input is
            // exhausted.
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    busId = input.readUInt64();
                    break;
                }
                case 16: {
                    stopThresholdSecond = input.readInt64();
                    break;
                }
                default: {
                    // Unknown fields are skipped; a false result ends the parse early and returns
                    // the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
