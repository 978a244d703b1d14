package com.tencent.trpcprotocol.ilive.sendFreeLove.sendFreeLove.tl.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * One kind of free heart and how many were sent.
 */
public final class FreeLove extends MessageNano {
  public static volatile FreeLove[] _emptyArray;
  public int loveType;
  public int loveNum;

  public FreeLove() {
    clear();
  }

  public static FreeLove[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new FreeLove[0];
        }
      }
    }
    return _emptyArray;
  }

  public FreeLove clear() {
    loveType = 0;
    loveNum = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.loveType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.loveType);
    }
    if (this.loveNum != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.loveNum);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.loveType != 0) {
      output.writeUInt32(1, this.loveType);
    }
    if (this.loveNum != 0) {
      output.writeUInt32(2, this.loveNum);
    }
    super.writeTo(output);
  }

  @Override
  public FreeLove mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        case 8: {
          this.loveType = input.readUInt32();
          break;
        }
        case 16: {
          this.loveNum = input.readUInt32();
          break;
        }
      }
    }
  }

  public static FreeLove parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new FreeLove(), data);
  }

  public static FreeLove parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new FreeLove().mergeFrom(input);
  }
}
