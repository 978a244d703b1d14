/*
 * Protocol buffer nano message with an unsigned 32-bit tid, an unsigned 64-bit value and a byte
 * string, as fields 1, 2 and 3. Fields equal to their defaults, zero or an empty byte array, are
 * neither counted nor written, so a cleared instance serializes to no bytes. mergeFrom reads until
 * the input ends and skips unknown fields.
 */
package melvoto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class tlv extends MessageNano {
    public static volatile tlv[] _emptyArray;

    public int tid;

    public long value;

    public byte[] strValue;

    public static tlv[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new tlv[0];
                }
            }
        }
        return _emptyArray;
    }

    public static tlv parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new tlv(), data);
    }

    public tlv() {
        clear();
    }

    public tlv clear() {
        tid = 0;
        value = 0L;
        // After clear, strValue is never null; the shared EMPTY_BYTES marks it as unset.
        strValue = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (tid != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(1, tid);
        }
        if (value != 0L) {
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(2, value);
        }
        // Arrays.equals compares contents, so any zero-length array counts as unset and is
        // skipped, not only the shared EMPTY_BYTES instance.
        if (!Arrays.equals(strValue, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano
                    .computeBytesSize(3, strValue);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (tid != 0) {
            output.writeUInt32(1, tid);
        }
        if (value != 0L) {
            output.writeUInt64(2, value);
        }
        if (!Arrays.equals(strValue, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, strValue);
        }
        super.writeTo(output);
    }

    public static tlv parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new tlv()
                .mergeFrom(input);
    }

    @Override
    public tlv mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint, 16 is field 2 as a varint, and 26 is field 3
                // length-delimited, all from field << 3 | wire type.
                case 8: {
                    tid = input.readUInt32();
                    break;
                }
                case 16: {
                    // value is read as a 64-bit varint into a signed long, so values above
                    // Long.MAX_VALUE show up as negative in Java.
                    value = input.readUInt64();
                    break;
                }
                case 26: {
                    // A repeated field 3 replaces the earlier strValue instead of appending to it.
                    strValue = input.readBytes();
                    break;
                }
            }
        }
    }
}
