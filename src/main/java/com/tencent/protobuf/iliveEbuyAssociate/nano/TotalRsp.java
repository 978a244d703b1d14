/*
 * Encodes a signed status code, a message string and an unsigned count as fields 1 to 3 of a
 * protobuf nano message. Size, write and merge all walk the fields in field-number order. Any
 * field left at 0 or the empty string is omitted from the output, so a freshly cleared instance
 * serializes to zero bytes.
 */
package com.tencent.protobuf.iliveEbuyAssociate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The number of goods; code 0 is success.
 */
public final class TotalRsp extends MessageNano {
  public static volatile TotalRsp[] _emptyArray;
  /**
   * Written as int32: a negative value still encodes, but as a ten-byte varint, unlike the one- or
   * two-byte form of small positive codes.
   */
  public int code;
  public String msg;
  /**
   * Held in a Java int though sent as uint32, so counts above 2147483647 read back as negative
   * numbers.
   */
  public int total;

  public TotalRsp() {
    clear();
  }

  public static TotalRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TotalRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public TotalRsp clear() {
    code = 0;
    msg = "";
    total = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
    }
    if (!this.msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
    }
    if (this.total != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.total);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.code != 0) {
      output.writeInt32(1, this.code);
    }
    if (!this.msg.equals("")) {
      output.writeString(2, this.msg);
    }
    if (this.total != 0) {
      output.writeUInt32(3, this.total);
    }
    super.writeTo(output);
  }

  @Override
  public TotalRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Unknown tags are skipped and dropped; parsing stops on a tag that parseUnknownField
        // rejects, such as an end-group marker.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.code = input.readInt32();
          break;
        }
        case 18: {
          this.msg = input.readString();
          break;
        }
        case 24: {
          this.total = input.readUInt32();
          break;
        }
      }
    }
  }

  public static TotalRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TotalRsp(), data);
  }

  public static TotalRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new TotalRsp().mergeFrom(input);
  }
}
