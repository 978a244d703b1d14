/*
 * Request message pairing a program id string (field 1) with a LotteryConfig (field 2). Writing
 * skips an empty id and a null config, and computeSerializedSize mirrors those checks in the same
 * order. mergeFrom overwrites the id with the last value read and merges repeated config fields
 * into one instance.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NewLotteryReq extends MessageNano {
  public static volatile NewLotteryReq[] _emptyArray;
  public String programId;

  public LotteryConfig lotteryConfig;

  public NewLotteryReq() {
    clear();
  }

  public static NewLotteryReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new NewLotteryReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public static NewLotteryReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new NewLotteryReq(), data);
  }

  public static NewLotteryReq parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new NewLotteryReq().mergeFrom(input);
  }

  /**
   * Resets to an empty id and no config. The -1 cached size forces a recompute before the next
   * write.
   */
  public NewLotteryReq clear() {
    this.programId = "";
    this.lotteryConfig = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.programId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(
          1, this.programId);
    }
    if (this.lotteryConfig != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
          2, this.lotteryConfig);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.programId.equals("")) {
      output.writeString(1, this.programId);
    }
    if (this.lotteryConfig != null) {
      output.writeMessage(2, this.lotteryConfig);
    }
    super.writeTo(output);
  }

  @Override
  public NewLotteryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. A tag of 0 ends the input.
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
          this.programId = input.readString();
          break;
        }
        case 18: {
          // The config is created the first time it is seen. Later occurrences merge into that
          // same instance.
          if (this.lotteryConfig == null) {
            this.lotteryConfig = new LotteryConfig();
          }
          input.readMessage(this.lotteryConfig);
          break;
        }
      }
    }
  }
}
