/*
 * Carries a signed 32-bit code and a string as fields 1 and 2 of a protobuf nano message.
 * Construction clears both fields to their defaults. parseFrom fills a fresh instance via
 * mergeFrom. Serialization writes only non-default fields, and computeSerializedSize must count
 * exactly what writeTo writes.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class StopLotteryRsp extends MessageNano {
  public static volatile StopLotteryRsp[] _emptyArray;
  // 返回码
  public int retcode;

  // 返回信息
  public String msg;

  public StopLotteryRsp() {
    clear();
  }

  public static StopLotteryRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new StopLotteryRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static StopLotteryRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Zero-length input leaves retcode 0 and msg empty. Bad bytes throw
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new StopLotteryRsp(), data);
  }

  public StopLotteryRsp clear() {
    retcode = 0;
    msg = "";
    // Resetting to -1 invalidates the cached size, so it is recomputed after the fields change.
    cachedSize = -1;
    return this;
  }

  @java.lang.Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // For example, retcode 5 costs 2 bytes (tag plus varint). Any negative value is sign-extended
    // to 10 varint bytes, 11 with its tag.
    if (retcode != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, retcode);
    }
    if (!msg.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, msg);
    }
    return size;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (retcode != 0) {
      output.writeInt32(1, retcode);
    }
    if (!msg.equals("")) {
      output.writeString(2, msg);
    }
    super.writeTo(output);
  }

  public static StopLotteryRsp parseFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new StopLotteryRsp().mergeFrom(input);
  }

  @java.lang.Override
  public StopLotteryRsp mergeFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Varint tag 8 fills retcode and length-delimited tag 18 fills msg. A repeated field
    // overwrites the earlier one. Unknown tags are skipped, and the loop ends at tag 0 or when an
    // end-group tag is reported.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          retcode = input.readInt32();
          break;
        }
        case 18: {
          msg = input.readString();
          break;
        }
      }
    }
  }
}
