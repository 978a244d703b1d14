/*
 * Response message with a retcode, an errMsg and an optional nested ExtData as fields 1, 2 and 3.
 * writeTo and computeSerializedSize leave out a zero retcode, an empty errMsg and a null extData.
 * They check the same conditions, so the computed size matches the output. mergeFrom reads fields
 * by tag and merges repeated field-3 entries into one ExtData.
 */
package com.tencent.protobuf.tliveCodeSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetExtDataRsp extends MessageNano {

    public static volatile GetExtDataRsp[] _emptyArray;


    /**
     * <pre>
     *返回码0为成功，非0为失败
     * </pre>
     */
    public int retcode;
    /**
     * <pre>
     *错误信息
     * </pre>
     */
    public String errMsg;
    /**
     * <pre>
     *扩展数据
     * </pre>
     */
    public com.tencent.protobuf.tliveCodeSvr.nano.ExtData extData;

    public GetExtDataRsp() {
        clear();
    }

    public static GetExtDataRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetExtDataRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetExtDataRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetExtDataRsp(), data);
    }

    public static GetExtDataRsp parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GetExtDataRsp().mergeFrom(input);
    }

    public GetExtDataRsp clear() {
        retcode = 0;
        errMsg = "";
        // extData stays null until it is set or read, and null is the marker for leaving field 3
        // off the wire.
        extData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (retcode != 0) {
            // retcode is a signed int32 varint, so a negative code is sign-extended and takes ten
            // value bytes after the tag.
            size += CodedOutputByteBufferNano.computeInt32Size(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
        }
        if (extData != null) {
            // The nested size includes the tag byte and a length prefix, and asks extData for its
            // own size.
            size += CodedOutputByteBufferNano.computeMessageSize(3, extData);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (retcode != 0) {
            output.writeInt32(1, retcode);
        }
        if (!this.errMsg.equals("")) {
            output.writeString(2, this.errMsg);
        }
        if (extData != null) {
            // writeMessage puts a length prefix ahead of the nested message's bytes.
            output.writeMessage(3, extData);
        }
        super.writeTo(output);
    }

    @Override
    public GetExtDataRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                case 8: {
                    this.retcode = input.readInt32();
                    break;
                }
                case 18: {
                    this.errMsg = input.readString();
                    break;
                }
                case 26: {
                    // Reuses an existing extData so several field-3 entries merge, which for
                    // ExtData appends their kvPair arrays.
                    if (extData == null) {
                        extData = new ExtData();
                    }
                    input.readMessage(extData);
                    break;
                }
                default: {
                    // Unknown tags are skipped; a false result means an end-group tag and stops
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
        return this;
    }

}
