/*
 * Encodes and decodes a close-live reply, a result code and a message text, with the protobuf nano
 * runtime. Fields at their defaults are not written, so a success reply with empty text serializes
 * to zero bytes and parses back to the same defaults. mergeFrom keeps the last value of each field
 * and skips any other tag.
 */
package com.tencent.protobuf.avmediaservice.iliveRoomPlay.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Reply to closing a live; ret 0 is success.
 */
public final class ShutLiveRsp extends MessageNano {
  public static volatile ShutLiveRsp[] _emptyArray;
  /**
   * Signed int32: computeInt32Size and writeInt32 sign-extend negatives, so a ret of -1 takes ten
   * bytes plus its tag.
   */
  public int ret;
  public String msg;

  public ShutLiveRsp() {
    clear();
  }

  public static ShutLiveRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ShutLiveRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public ShutLiveRsp clear() {
    ret = 0;
    msg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.ret != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.ret);
    }
    // Requires msg non-null, as clear and readString leave it; an empty string is treated as
    // absent.
    if (!this.msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.ret != 0) {
      output.writeInt32(1, this.ret);
    }
    if (!this.msg.equals("")) {
      output.writeString(2, this.msg);
    }
    super.writeTo(output);
  }

  @Override
  public ShutLiveRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 marks end of input; tag 8 is field 1 as a varint and tag 18 is field 2,
        // length-delimited.
        case 0:
          return this;
        default: {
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
          this.msg = input.readString();
          break;
        }
      }
    }
  }

  public static ShutLiveRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ShutLiveRsp(), data);
  }

  public static ShutLiveRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ShutLiveRsp().mergeFrom(input);
  }
}
