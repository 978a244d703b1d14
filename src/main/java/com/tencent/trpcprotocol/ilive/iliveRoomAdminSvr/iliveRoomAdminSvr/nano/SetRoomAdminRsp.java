/*
 * Holds the reply to an admin change: a result code, an error text and a limit, as protobuf fields
 * 1 to 3 read and written with the nano runtime. computeSerializedSize and writeTo apply the same
 * rules, leaving out zero numbers and an empty text, so the size matches the output. mergeFrom
 * fills the same fields from tags 8, 18 and 24.
 */
package com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * ret 0 is success; maxAllowAdmin is the room's limit.
 */
public final class SetRoomAdminRsp extends MessageNano {
  public static volatile SetRoomAdminRsp[] _emptyArray;
  public int ret;
  public String errMsg;
  public int maxAllowAdmin;

  public SetRoomAdminRsp() {
    clear();
  }

  public static SetRoomAdminRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SetRoomAdminRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public SetRoomAdminRsp clear() {
    ret = 0;
    errMsg = "";
    maxAllowAdmin = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // int32 encoding: a code of -1 takes 10 bytes after the tag because negatives are
    // sign-extended to 64 bits.
    if (this.ret != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.ret);
    }
    // errMsg must be non-null here, since equals is called on it directly.
    if (!this.errMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    }
    if (this.maxAllowAdmin != 0) {
      // Written as uint32 from a Java int, so a negative value is sent as its unsigned form in 5
      // bytes.
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.maxAllowAdmin);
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
    if (this.maxAllowAdmin != 0) {
      output.writeUInt32(3, this.maxAllowAdmin);
    }
    super.writeTo(output);
  }

  @Override
  public SetRoomAdminRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Skips fields this message does not know, so the reply still parses when the sender
          // adds fields.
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
          // Tag 18 is field 2, length-delimited, decoded as UTF-8 text.
          this.errMsg = input.readString();
          break;
        }
        case 24: {
          this.maxAllowAdmin = input.readUInt32();
          break;
        }
      }
    }
  }

  public static SetRoomAdminRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SetRoomAdminRsp(), data);
  }

  public static SetRoomAdminRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new SetRoomAdminRsp().mergeFrom(input);
  }
}
