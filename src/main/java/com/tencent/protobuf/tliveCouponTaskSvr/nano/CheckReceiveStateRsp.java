/*
 * Carries the reply to a receive-state check: a return code, an error message, a receive state and
 * a boolean flag, as protobuf fields 1 to 4. Zero numbers, an empty message and a false flag are
 * left out of the encoding, so a reply with every field at its default serializes to zero bytes.
 * mergeFrom reads until the input ends or an end-group tag appears, and parseFrom runs it on a new
 * instance.
 */
package com.tencent.protobuf.tliveCouponTaskSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CheckReceiveStateRsp extends MessageNano {
    public static volatile CheckReceiveStateRsp[] _emptyArray;
    public String errmsg;
    public int receiveState;
    public int retcode;
    public boolean thirdReceive;

    public CheckReceiveStateRsp() {
        clear();
    }

    /**
     * Creates the shared zero-length array once, using double-checked locking on the volatile
     * field.
     */
    public static CheckReceiveStateRsp[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CheckReceiveStateRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    public static CheckReceiveStateRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CheckReceiveStateRsp(), data);
    }

    public CheckReceiveStateRsp clear() {
        this.retcode = 0;
        this.errmsg = "";
        this.receiveState = 0;
        this.thirdReceive = false;
        // Setting cachedSize to -1 makes the next size query recompute from the reset fields.
        this.cachedSize = -1;
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.retcode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
        }
        // errmsg must be non-null, because this check and the matching one in writeTo call equals
        // on it.
        if (!this.errmsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errmsg);
        }
        if (this.receiveState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.receiveState);
        }
        // Only true is written, since false is the default that clear restores. When written, the
        // flag costs 2 bytes: one tag byte and one value byte.
        if (this.thirdReceive) {
            return size + CodedOutputByteBufferNano.computeBoolSize(4, this.thirdReceive);
        }
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.retcode != 0) {
            output.writeInt32(1, this.retcode);
        }
        if (!this.errmsg.equals("")) {
            output.writeString(2, this.errmsg);
        }
        if (this.receiveState != 0) {
            output.writeInt32(3, this.receiveState);
        }
        if (this.thirdReceive) {
            output.writeBool(4, this.thirdReceive);
        }
        super.writeTo(output);
    }

    public static CheckReceiveStateRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CheckReceiveStateRsp().mergeFrom(input);
    }

    public CheckReceiveStateRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 24 and 32 are fields 1, 3 and 4 as varints, and tag 18 is field 2,
            // length-delimited.
            if (tag == 8) {
                this.retcode = input.readInt32();
            } else if (tag == 18) {
                this.errmsg = input.readString();
            } else if (tag == 24) {
                this.receiveState = input.readInt32();
            } else if (tag == 32) {
                // readBool treats any nonzero varint as true, so a value such as 2 still sets the
                // flag.
                this.thirdReceive = input.readBool();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
