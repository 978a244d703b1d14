/*
 * Holds a lottery's id, status code, and start and end timestamps as a nano message with fields 1
 * to 4. A field equal to its default (empty string or 0) is neither counted nor written, so a zero
 * status or timestamp looks on the wire like one never set. status uses the unsigned varint
 * encoding and the timestamps the signed one; both read back into Java longs.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LotteryStatus extends MessageNano {
  public static volatile LotteryStatus[] _emptyArray;
  public String lotteryId;

  /**
   * Encoded as uint64. A negative long goes out as a large unsigned value and reads back to the
   * same bits.
   */
  public long status;

  public long startTs;

  public long endTs;

  public LotteryStatus() {
    clear();
  }

  public static LotteryStatus[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new LotteryStatus[0];
        }
      }
    }
    return _emptyArray;
  }

  public static LotteryStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new LotteryStatus(), data);
  }

  public static LotteryStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new LotteryStatus().mergeFrom(input);
  }

  /**
   * Resets to the empty id and zero numbers, the same values the writer treats as absent.
   */
  public LotteryStatus clear() {
    this.lotteryId = "";
    this.status = 0L;
    this.startTs = 0L;
    this.endTs = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.lotteryId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(
          1, this.lotteryId);
    }
    if (this.status != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(
          2, this.status);
    }
    if (this.startTs != 0L) {
      // A negative int64 takes ten bytes as a varint. Zero is left out entirely.
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(
          3, this.startTs);
    }
    if (this.endTs != 0L) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt64Size(
          4, this.endTs);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.lotteryId.equals("")) {
      output.writeString(1, this.lotteryId);
    }
    if (this.status != 0L) {
      output.writeUInt64(2, this.status);
    }
    if (this.startTs != 0L) {
      output.writeInt64(3, this.startTs);
    }
    if (this.endTs != 0L) {
      output.writeInt64(4, this.endTs);
    }
    super.writeTo(output);
  }

  @Override
  public LotteryStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tag 10 is field 1, length-delimited. Tags 16, 24 and 32 are fields 2 to 4 as varints (wire
      // type 0).
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Skips fields this message does not know. A false return stops parsing and keeps what
          // was read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          this.lotteryId = input.readString();
          break;
        }
        case 16: {
          this.status = input.readUInt64();
          break;
        }
        case 24: {
          this.startTs = input.readInt64();
          break;
        }
        case 32: {
          this.endTs = input.readInt64();
          break;
        }
      }
    }
  }
}
