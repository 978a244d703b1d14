/*
 * Response to a new-lottery request carrying a return code, a message string and the lottery id at
 * fields 1 to 3. Fields at their defaults (0 or empty) are left out of both the size and the
 * output. As a result, a receiver sees retcode 0 whether or not it was sent.
 */
package com.tencent.trpcprotocol.ilive.iliveLotterySvr.iliveLotterySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NewLotteryRsp extends MessageNano {
  public static volatile NewLotteryRsp[] _emptyArray;
  /**
   * Sent as int32. A negative code takes ten bytes on the wire, because int32 varints are
   * sign-extended to 64 bits.
   */
  public int retcode;

  public String msg;

  public String lotteryId;

  public NewLotteryRsp() {
    clear();
  }

  public static NewLotteryRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new NewLotteryRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public static NewLotteryRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new NewLotteryRsp(), data);
  }

  public static NewLotteryRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
    return new NewLotteryRsp().mergeFrom(input);
  }

  public NewLotteryRsp clear() {
    this.retcode = 0;
    this.msg = "";
    this.lotteryId = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Skipped when 0, so after parsing, the default and an explicit 0 look the same.
    if (this.retcode != 0) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(
          1, this.retcode);
    }
    if (!this.msg.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(
          2, this.msg);
    }
    if (!this.lotteryId.equals("")) {
      size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(
          3, this.lotteryId);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.retcode != 0) {
      output.writeInt32(1, this.retcode);
    }
    if (!this.msg.equals("")) {
      output.writeString(2, this.msg);
    }
    if (!this.lotteryId.equals("")) {
      output.writeString(3, this.lotteryId);
    }
    super.writeTo(output);
  }

  @Override
  public NewLotteryRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Tag 8 is field 1 as a varint. Tags 18 and 26 are fields 2 and 3 as length-delimited
      // strings.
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
        case 8: {
          this.retcode = input.readInt32();
          break;
        }
        case 18: {
          this.msg = input.readString();
          break;
        }
        case 26: {
          this.lotteryId = input.readString();
          break;
        }
      }
    }
  }
}
