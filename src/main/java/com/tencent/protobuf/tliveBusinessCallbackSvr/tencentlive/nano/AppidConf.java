/*
 * Stores one numeric id, a name and a secret string as a protobuf nano message. writeTo and
 * computeSerializedSize skip a field whose value is its default (0 or ""), and they must test the
 * same conditions so the reserved size matches the bytes written. mergeFrom reads the fields back
 * by wire tag. clear() sets the defaults and resets the cached size, so a new instance and a
 * reused one start from the same state.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AppidConf extends MessageNano {
    /**
     * Shared zero-length array, created once under the library's lazy-init lock. It is volatile so
     * the double-checked read in emptyArray() sees a fully built array.
     */
    public static volatile AppidConf[] _emptyArray;
    public int appid;
    public String appName;
    public String appSecret;

    public static AppidConf[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AppidConf[0];
                }
            }
        }
        return _emptyArray;
    }

    public AppidConf() {
        clear();
    }

    public AppidConf clear() {
        this.appid = 0;
        this.appSecret = "";
        this.appName = "";
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it
        // after the fields change.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.appid != 0) {
            // This is written as an unsigned varint, so an int with the top bit set is read as a
            // value above 2^31 and takes five bytes rather than ten.
            output.writeUInt32(1, this.appid);
        }
        if (!this.appSecret.equals("")) {
            output.writeString(2, this.appSecret);
        }
        if (!this.appName.equals("")) {
            output.writeString(3, this.appName);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.appid != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, this.appid);
        }
        if (!this.appSecret.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.appSecret);
        }
        if (!this.appName.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.appName);
        }
        return size;
    }

    public AppidConf mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // A tag is (field << 3) | wireType: 8 is field 1 as a varint, while 18 and 26 are
                // fields 2 and 3 as length-delimited values. A known field number sent with
                // another wire type goes down the unknown-field path and is skipped.
                if (tag != 8) {
                    if (tag != 18) {
                        if (tag != 26) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.appName = input.readString();
                        }
                    } else {
                        this.appSecret = input.readString();
                    }
                } else {
                    // When the same field appears more than once, each later value overwrites the
                    // earlier one, so the last one on the wire wins.
                    this.appid = input.readUInt32();
                }
            } else {
                return this;
            }
        }
    }

    public static AppidConf parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Decodes the whole array into a fresh instance, so any field absent from the data keeps
        // the default set by clear().
        return MessageNano.mergeFrom(new AppidConf(), data);
    }

    public static AppidConf parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AppidConf().mergeFrom(input);
    }
}
