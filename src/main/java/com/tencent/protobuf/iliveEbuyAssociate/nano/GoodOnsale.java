/*
 * Encodes and decodes one on-sale good with the protobuf nano runtime: a uint64 sequence, a uint64
 * type and an optional nested ShopGoodsInfo. The nested message is null until set or parsed, and
 * it is written only when present. mergeFrom merges repeated occurrences of the nested message
 * into one instance, while the two numbers keep their last value.
 */
package com.tencent.protobuf.iliveEbuyAssociate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A good on sale in the live, by its sequence number; type 1 is the one being shown.
 */
public final class GoodOnsale extends MessageNano {
  public static volatile GoodOnsale[] _emptyArray;
  public long sequence;
  public long type;
  /**
   * null means absent: it costs no bytes and is not written.
   */
  public com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano.ShopGoodsInfo shopGood;

  public GoodOnsale() {
    clear();
  }

  public static GoodOnsale[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GoodOnsale[0];
        }
      }
    }
    return _emptyArray;
  }

  public GoodOnsale clear() {
    sequence = 0L;
    type = 0L;
    // Drops the nested message rather than clearing it, so a reused GoodOnsale starts with no
    // goods info.
    shopGood = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.sequence != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.sequence);
    }
    if (this.type != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.type);
    }
    if (this.shopGood != null) {
      // Covers tag 26, the nested length as a varint, and the nested message's own serialized
      // size.
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.shopGood);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.sequence != 0L) {
      output.writeUInt64(1, this.sequence);
    }
    if (this.type != 0L) {
      output.writeUInt64(2, this.type);
    }
    if (this.shopGood != null) {
      output.writeMessage(3, this.shopGood);
    }
    super.writeTo(output);
  }

  @Override
  public GoodOnsale mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.sequence = input.readUInt64();
          break;
        }
        case 16: {
          this.type = input.readUInt64();
          break;
        }
        case 26: {
          // An existing shopGood is reused, so a second field-3 entry merges its fields into the
          // first instead of replacing it.
          if (this.shopGood == null) {
            this.shopGood = new com.tencent.trpcprotocol.tlive.tliveProductIntroduce.tliveProductIntroduce.nano.ShopGoodsInfo();
          }
          // readMessage reads the length prefix and limits the nested parse to that many bytes.
          input.readMessage(this.shopGood);
          break;
        }
      }
    }
  }

  /**
   * Malformed input raises InvalidProtocolBufferNanoException.
   */
  public static GoodOnsale parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GoodOnsale(), data);
  }

  public static GoodOnsale parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GoodOnsale().mergeFrom(input);
  }
}
