/*
 * Holds a lottery's configuration as a protocol buffers nano message with three optional nested
 * messages (goods, game and contact) at field numbers 1, 2 and 3. computeSerializedSize and
 * writeTo walk the fields in the same order and skip null ones, so the size reported matches the
 * bytes written. mergeFrom reads tags back into the same fields. LotteryInfo and NewLotteryReq
 * embed this message.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LotteryConfig extends MessageNano {
  /**
   * Shared zero-length array built lazily by emptyArray. The volatile field plus the second check
   * under the library lock make sure only one instance is created and every thread sees it.
   */
  public static volatile LotteryConfig[] _emptyArray;
  public GoodsInfo goodsInfo;

  public GameInfo gameInfo;

  public ContactInfo contactInfo;

  public LotteryConfig() {
    clear();
  }

  public static LotteryConfig[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LotteryConfig[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Throws InvalidProtocolBufferNanoException on malformed bytes. Fields absent from the data keep
   * the defaults set by clear in the constructor.
   */
  public static LotteryConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new LotteryConfig(), data);
  }

  public static LotteryConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new LotteryConfig().mergeFrom(input);
  }

  /**
   * Null means absent for each nested message. The -1 marks the cached size as unknown so it is
   * recomputed before the next write.
   */
  public LotteryConfig clear() {
    this.goodsInfo = null;
    this.gameInfo = null;
    this.contactInfo = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.goodsInfo != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
          1, this.goodsInfo);
    }
    if (this.gameInfo != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
          2, this.gameInfo);
    }
    if (this.contactInfo != null) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(
          3, this.contactInfo);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.goodsInfo != null) {
      output.writeMessage(1, this.goodsInfo);
    }
    if (this.gameInfo != null) {
      output.writeMessage(2, this.gameInfo);
    }
    if (this.contactInfo != null) {
      output.writeMessage(3, this.contactInfo);
    }
    super.writeTo(output);
  }

  @Override
  public LotteryConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each tag is (field number << 3) | wire type. Here 10, 18 and 26 are fields 1, 2 and 3 with
      // wire type 2 (length-delimited), and a tag of 0 means the input is exhausted.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Unknown fields are skipped so data from a wider schema still parses. A false result,
          // such as an end-group tag, ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // A field seen more than once merges into the existing nested message instead of
          // replacing it.
          if (this.goodsInfo == null) {
            this.goodsInfo = new GoodsInfo();
          }
          input.readMessage(this.goodsInfo);
          break;
        }
        case 18: {
          if (this.gameInfo == null) {
            this.gameInfo = new GameInfo();
          }
          input.readMessage(this.gameInfo);
          break;
        }
        case 26: {
          if (this.contactInfo == null) {
            this.contactInfo = new ContactInfo();
          }
          input.readMessage(this.contactInfo);
          break;
        }
      }
    }
  }
}
