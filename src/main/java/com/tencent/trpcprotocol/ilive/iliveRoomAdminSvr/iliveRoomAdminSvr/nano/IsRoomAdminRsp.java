/*
 * Carries a result code, an error text and an isAdmin value, and converts them to and from the
 * protobuf wire format. The size and write code both leave out zero numbers and an empty text, and
 * mergeFrom reads by tag until the input ends.
 */
package com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * isAdmin 1 means yes.
 */
public final class IsRoomAdminRsp extends MessageNano {
  public static volatile IsRoomAdminRsp[] _emptyArray;
  public int ret;
  public String errMsg;
  /**
   * Field 3, uint32; 0 is not sent, so a reader cannot tell 0 from absent.
   */
  public int isAdmin;

  public IsRoomAdminRsp() {
    clear();
  }

  public static IsRoomAdminRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new IsRoomAdminRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public IsRoomAdminRsp clear() {
    ret = 0;
    // Empty rather than null; the equals checks in the size and write code call a method on it, so
    // it must not be null there.
    errMsg = "";
    isAdmin = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.ret != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.ret);
    }
    if (!this.errMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    }
    if (this.isAdmin != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.isAdmin);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.ret != 0) {
      output.writeInt32(1, this.ret);
    }
    if (!this.errMsg.equals("")) {
      output.writeString(2, this.errMsg);
    }
    if (this.isAdmin != 0) {
      output.writeUInt32(3, this.isAdmin);
    }
    super.writeTo(output);
  }

  @Override
  public IsRoomAdminRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped and not stored; a false result ends the merge early.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.ret = input.readInt32();
          break;
        }
        case 18: {
          this.errMsg = input.readString();
          break;
        }
        // 24 is field 3 with wire type 0, a varint.
        case 24: {
          this.isAdmin = input.readUInt32();
          break;
        }
      }
    }
  }

  public static IsRoomAdminRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new IsRoomAdminRsp(), data);
  }

  public static IsRoomAdminRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new IsRoomAdminRsp().mergeFrom(input);
  }
}
