/*
 * Wraps one string, written as length-delimited field 1, in a protobuf nano message. clear()
 * resets it to empty, and parseFrom decodes into a new instance through mergeFrom. writeTo and
 * computeSerializedSize both skip the field when it is empty, so an empty instance encodes to zero
 * bytes.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

public final class StopLotteryReq extends MessageNano {
  public static volatile StopLotteryReq[] _emptyArray;
  // 活动id
  public String lotteryId;

  public StopLotteryReq() {
    clear();
  }

  public static StopLotteryReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new StopLotteryReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static StopLotteryReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Empty input yields lotteryId "". Malformed bytes throw InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new StopLotteryReq(), data);
  }

  public StopLotteryReq clear() {
    // lotteryId is kept non-null because writeTo and computeSerializedSize call equals on it.
    lotteryId = "";
    cachedSize = -1;
    return this;
  }

  @java.lang.Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // For example, a 20-character ASCII id adds 1 tag byte, 1 length byte and 20 data bytes, 22 in
    // all.
    if (!lotteryId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, lotteryId);
    }
    return size;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
      throws java.io.IOException {
    if (!lotteryId.equals("")) {
      output.writeString(1, lotteryId);
    }
    super.writeTo(output);
  }

  public static StopLotteryReq parseFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new StopLotteryReq().mergeFrom(input);
  }

  @java.lang.Override
  public StopLotteryReq mergeFrom(
      com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Tag 10 is field 1 with wire type 2. When the tag appears twice, the last string wins. Tag 0
    // returns at end of input.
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
        case 10: {
          lotteryId = input.readString();
          break;
        }
      }
    }
  }
}
