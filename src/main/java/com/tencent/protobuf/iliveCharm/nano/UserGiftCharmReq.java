/*
 * Encodes and decodes the charm query, a 64-bit uin and a source type, with the protobuf nano
 * runtime. Both fields are unsigned on the wire but held in signed Java types. Size and write skip
 * zero values, and mergeFrom keeps the last value of each field.
 */
package com.tencent.protobuf.iliveCharm.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks for a user's charm and gift figures.
 */
public final class UserGiftCharmReq extends MessageNano {
  public static volatile UserGiftCharmReq[] _emptyArray;
  public long uin;
  /**
   * A uint32 held in an int: wire values at or above 2^31 read back negative, and negative ints
   * are written as five-byte varints.
   */
  public int fromType;

  public UserGiftCharmReq() {
    clear();
  }

  public static UserGiftCharmReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new UserGiftCharmReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public UserGiftCharmReq clear() {
    uin = 0L;
    fromType = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.uin != 0L) {
      // Example: uin 300 is the varint bytes 0xAC 0x02, so field 1 takes 3 bytes with its tag.
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uin);
    }
    if (this.fromType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.fromType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.uin != 0L) {
      output.writeUInt64(1, this.uin);
    }
    if (this.fromType != 0) {
      output.writeUInt32(2, this.fromType);
    }
    super.writeTo(output);
  }

  @Override
  public UserGiftCharmReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Skips fields this message does not declare; a false return at an end-group tag ends
          // the message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.uin = input.readUInt64();
          break;
        }
        // Tag 16 is field 2 with wire type 0.
        case 16: {
          this.fromType = input.readUInt32();
          break;
        }
      }
    }
  }

  public static UserGiftCharmReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new UserGiftCharmReq(), data);
  }

  public static UserGiftCharmReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new UserGiftCharmReq().mergeFrom(input);
  }
}
