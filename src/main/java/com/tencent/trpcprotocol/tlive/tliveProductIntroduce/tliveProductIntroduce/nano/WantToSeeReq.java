/*
 * A request carrying two string ids, programId as field 1 and shopGoodId as field 2, encoded with
 * protobuf nano. Empty strings count as unset and are left out of both the size count and the
 * output. Parsing such a message therefore yields empty strings again, through the defaults set in
 * clear.
 */
package com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class WantToSeeReq extends MessageNano {
    public static volatile WantToSeeReq[] _emptyArray;
    public String programId;
    public String shopGoodId;

    public WantToSeeReq() {
        clear();
    }

    /**
     * Creates a shared zero-length array on first use. The second null check inside the lock stops
     * two threads from each creating one.
     */
    public static WantToSeeReq[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WantToSeeReq[0];
                }
            }
        }
        return _emptyArray;
    }

    public static WantToSeeReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new WantToSeeReq(), data);
    }

    public static WantToSeeReq parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new WantToSeeReq().mergeFrom(input);
    }

    public WantToSeeReq clear() {
        // Both strings start empty, not null, because the size and write paths call equals on
        // them.
        this.programId = "";
        this.shopGoodId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.programId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.programId);
        }
        // A string field costs a tag byte, a length varint and its UTF-8 bytes, so a shopGoodId of
        // "abc" adds 1 + 1 + 3 = 5 bytes.
        return !this.shopGoodId.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.shopGoodId) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in field-number order, and each is written only under the same condition
        // that added it to the size sum in computeSerializedSize.
        if (!this.programId.equals("")) {
            output.writeString(1, this.programId);
        }
        if (!this.shopGoodId.equals("")) {
            output.writeString(2, this.shopGoodId);
        }
        super.writeTo(output);
    }

    @Override
    public WantToSeeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 and tag 18 is field 2, both wire type 2. A later copy of a field
            // replaces an earlier one.
            if (tag == 10) {
                this.programId = input.readString();
            } else if (tag == 18) {
                this.shopGoodId = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
