/*
 * Carries the reply to a modify call: a nested Program message, an int32 return code and a message
 * string, with protobuf wire-format encoding and decoding through the nano runtime. Fields left at
 * their defaults are not written. mergeFrom reads tags until the input ends.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyRsp extends MessageNano {

  /**
   * Shared zero-length array, built once on demand in emptyArray.
   */
  public static volatile ModifyRsp[] _emptyArray;
  /**
   ** 修改后的节目信息
   **/
  public Program info;

  /**
   ** 返回码
   **/
  public int code;

  /**
   ** 返回消息
   **/
  public String msg;


  public ModifyRsp() {
    clear();
  }

  public static ModifyRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ModifyRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static ModifyRsp parseFrom(byte[] input)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ModifyRsp(), input);
  }

  public static ModifyRsp parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new ModifyRsp().mergeFrom(input);
  }

  public ModifyRsp clear() {
    // A null info means no program was included; clear also marks the cached size stale.
    info = null;
    code = 0;
    msg = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (info != null) {
      output.writeMessage(1, info);
    }
    if (code != 0) {
      // code is int32, so a negative value is sign-extended to a ten-byte varint on the wire;
      // computeInt32Size counts those ten bytes.
      output.writeInt32(2, code);
    }
    if (!msg.equals("")) {
      output.writeString(3, msg);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (info != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, info);
    }
    if (code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, code);
    }
    if (!msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, msg);
    }
    return size;
  }

  @Override
  public ModifyRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        case 10: {
          // A repeated field-1 entry merges into the same Program instance instead of replacing
          // it.
          if (info == null) {
            info = new Program();
          }
          input.readMessage(info);
          break;
        }
        case 16: {
          // 16 is field 2 varint; readInt32 keeps the low 32 bits, so negative codes come back
          // with their sign.
          code = input.readInt32();
          break;
        }
        case 26: {
          msg = input.readString();
          break;
        }
      }
    }
  }
}
