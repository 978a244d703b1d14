/*
 * Holds two strings and an int encoded as uint32 in a protobuf nano message. Values equal to "" or
 * 0 are left out when sizing and writing, and they come back as those defaults when parsed. Fields
 * are written in order 1 to 3 and read back by tags 10, 18 and 24.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EBuyAction extends MessageNano {
  public static volatile EBuyAction[] _emptyArray;

  public String programId;

  public String screenMsg;

  /**
   * Encoded as uint32, so a negative int is written as its unsigned 32-bit value and read back as
   * the same bit pattern.
   */
  public int type;

  public static EBuyAction[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new EBuyAction[0];
        }
      }
    }
    return _emptyArray;
  }

  public EBuyAction() {
    clear();
  }

  public EBuyAction clear() {
    programId = "";
    screenMsg = "";
    type = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!programId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, programId);
    }
    if (!screenMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, screenMsg);
    }
    // Example: type 3 costs 2 bytes, while type -1 is treated as unsigned and costs 1 tag byte + 5
    // varint bytes = 6.
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, type);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!programId.equals("")) {
      output.writeString(1, programId);
    }
    if (!screenMsg.equals("")) {
      output.writeString(2, screenMsg);
    }
    if (type != 0) {
      output.writeUInt32(3, type);
    }
    super.writeTo(output);
  }

  @Override
  public EBuyAction mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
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
          programId = input.readString();
          break;
        }
        case 18: {
          screenMsg = input.readString();
          break;
        }
        // readUInt32 returns the raw 32 bits, so values above Integer.MAX_VALUE show up here as
        // negative ints.
        case 24: {
          type = input.readUInt32();
          break;
        }
      }
    }
  }

  public static EBuyAction parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new EBuyAction(), data);
  }

  public static EBuyAction parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new EBuyAction().mergeFrom(input);
  }
}
