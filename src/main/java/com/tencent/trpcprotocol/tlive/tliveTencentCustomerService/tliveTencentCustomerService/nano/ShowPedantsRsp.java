/*
 * Stores a response made of an int status code, a message string and two unsigned 32-bit counts,
 * and serializes it in protobuf wire format through the nano runtime. clear() resets all fields
 * and runs in the constructor, so a new or parsed message starts from zeros. computeSerializedSize
 * and writeTo omit any field still at its default, and mergeFrom sets fields from tagged input.
 */
package com.tencent.trpcprotocol.tlive.tliveTencentCustomerService.tliveTencentCustomerService.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ShowPedantsRsp extends MessageNano {
    /**
     * Lazily created zero-length array shared by every caller.
     */
    public static volatile ShowPedantsRsp[] _emptyArray;
    public int code;
    public String msg;
    public int showPedants;
    public int showTimes;

    public ShowPedantsRsp() {
        clear();
    }

    public static ShowPedantsRsp[] emptyArray() {
        if (_emptyArray == null) {
            // The volatile field makes the unlocked check see a complete array, and the recheck
            // under the lock stops racing threads from each building one.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ShowPedantsRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ShowPedantsRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ShowPedantsRsp(), data);
    }

    public ShowPedantsRsp clear() {
        this.code = 0;
        this.msg = "";
        this.showPedants = 0;
        this.showTimes = 0;
        // -1 invalidates the cached serialized size.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int code = this.code;
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if (!this.msg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
        }
        int showPedants = this.showPedants;
        // showPedants and showTimes use uint32, unlike code's int32. A negative Java int here is
        // written as its unsigned 32-bit value in 5 varint bytes, 6 bytes with the tag, whereas a
        // negative code takes 11.
        if (showPedants != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, showPedants);
        }
        int showTimes = this.showTimes;
        // Example: a showTimes of 3 adds 2 bytes, and 0 adds none.
        return showTimes != 0 ? size + CodedOutputByteBufferNano.computeUInt32Size(4, showTimes) : size;
    }

    /**
     * Writes the fields in the same order and under the same conditions as computeSerializedSize,
     * so the output matches the computed size.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int code = this.code;
        if (code != 0) {
            output.writeInt32(1, code);
        }
        if (!this.msg.equals("")) {
            output.writeString(2, this.msg);
        }
        int showPedants = this.showPedants;
        if (showPedants != 0) {
            output.writeUInt32(3, showPedants);
        }
        int showTimes = this.showTimes;
        if (showTimes != 0) {
            output.writeUInt32(4, showTimes);
        }
        super.writeTo(output);
    }

    public static ShowPedantsRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ShowPedantsRsp().mergeFrom(input);
    }

    public ShowPedantsRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // 8 and 18 are fields 1 and 2, and 24 and 32 are fields 3 and 4 as varints. Counts
            // above Integer.MAX_VALUE come back as negative ints.
            if (tag == 8) {
                this.code = input.readInt32();
            } else if (tag == 18) {
                this.msg = input.readString();
            } else if (tag == 24) {
                this.showPedants = input.readUInt32();
            } else if (tag == 32) {
                this.showTimes = input.readUInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
