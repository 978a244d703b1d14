/*
 * Protocol buffer nano message with a uid, a repeated list of tlv entries and an optional
 * UserExtraInfo, as fields 1, 2 and 3. writeTo and computeSerializedSize both skip a zero uid,
 * null tlv elements and a null extraInfo. The two must stay in step so that the cached size
 * matches the bytes written. mergeFrom reads tags until the input ends, appending tlv entries to
 * any already present and merging into an existing extraInfo.
 */
package melvoto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserTlvInfo extends MessageNano {
    /**
     * Shared zero-length array, created lazily with double-checked locking under the library's
     * init lock. Making it volatile lets other threads see the published array.
     */
    public static volatile UserTlvInfo[] _emptyArray;

    public long uid;

    public tlv[] tlvs;

    public UserExtraInfo extraInfo;

    public static UserTlvInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserTlvInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static UserTlvInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserTlvInfo(), data);
    }

    public UserTlvInfo() {
        clear();
    }

    public UserTlvInfo clear() {
        uid = 0L;
        tlvs = tlv.emptyArray();
        extraInfo = null;
        // A cachedSize of -1 marks the serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (uid != 0L) {
            size += CodedOutputByteBufferNano
                    .computeUInt64Size(1, uid);
        }
        if (tlvs != null && tlvs.length > 0) {
            for (int i = 0; i < tlvs.length; i++) {
                tlv element = tlvs[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        if (extraInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, extraInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (uid != 0L) {
            output.writeUInt64(1, uid);
        }
        if (tlvs != null && tlvs.length > 0) {
            for (int i = 0; i < tlvs.length; i++) {
                tlv element = tlvs[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (extraInfo != null) {
            output.writeMessage(3, extraInfo);
        }
        super.writeTo(output);
    }

    public static UserTlvInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new UserTlvInfo()
                .mergeFrom(input);
    }

    @Override
    public UserTlvInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped. parseUnknownField returns false for an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // A tag is field << 3 | wire type. So 8 is field 1 as a varint, and 18 and 26 are
                // fields 2 and 3, both length-delimited.
                case 8: {
                    uid = input.readUInt64();
                    break;
                }
                case 18: {
                    // This counts how many consecutive field-2 entries follow, starting with the
                    // current one, and then rewinds the input.
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 18);
                    int i = tlvs == null ? 0 : tlvs.length;
                    tlv[] newArray = new tlv[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(tlvs, 0, newArray, 0, i);
                    }
                    // After each element except the last, the next tag (the repeated 18) is read.
                    // The last element is read without it, so the outer loop reads the following
                    // tag itself. Example: 1 existing entry plus 2 new ones gives a 3-slot array.
                    // The copy fills slot 0, the loop fills slot 1, and the final read fills slot
                    // 2.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new tlv();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new tlv();
                    input.readMessage(newArray[i]);
                    tlvs = newArray;
                    break;
                }
                case 26: {
                    if (extraInfo == null) {
                        extraInfo = new UserExtraInfo();
                    }
                    input.readMessage(extraInfo);
                    break;
                }
            }
        }
    }
}
