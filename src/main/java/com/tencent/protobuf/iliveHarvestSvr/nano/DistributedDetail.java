/*
 * Encodes two unsigned 32-bit numbers and two strings, alternating number and string, as fields 1
 * to 4 of a protobuf nano message. computeSerializedSize and writeTo share the same default
 * checks, so a zero number or an empty string costs no bytes. mergeFrom sets each field from its
 * tag, with later values overwriting earlier ones. GetHarvestRsp collects these in an array whose
 * empty default comes from emptyArray.
 */
package com.tencent.protobuf.iliveHarvestSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The popularity a live drew on one platform.
 */
public final class DistributedDetail extends MessageNano {
  public static volatile DistributedDetail[] _emptyArray;
  /**
   * A uint32 stored in an int: wire values above 2147483647 come back negative, and a negative int
   * is written as a five-byte varint.
   */
  public int appid;
  public String name;
  public int popularity;
  public String unit;

  public DistributedDetail() {
    clear();
  }

  public static DistributedDetail[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DistributedDetail[0];
        }
      }
    }
    return _emptyArray;
  }

  public DistributedDetail clear() {
    appid = 0;
    // Strings default to empty rather than null because the size and write methods call equals on
    // them.
    name = "";
    popularity = 0;
    unit = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.appid != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.appid);
    }
    if (!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
    }
    if (this.popularity != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.popularity);
    }
    if (!this.unit.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.unit);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.appid != 0) {
      output.writeUInt32(1, this.appid);
    }
    if (!this.name.equals("")) {
      output.writeString(2, this.name);
    }
    if (this.popularity != 0) {
      output.writeUInt32(3, this.popularity);
    }
    if (!this.unit.equals("")) {
      output.writeString(4, this.unit);
    }
    super.writeTo(output);
  }

  @Override
  public DistributedDetail mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Skips a field of unknown number without storing it, so writing this message again drops
        // that field.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.appid = input.readUInt32();
          break;
        }
        case 18: {
          this.name = input.readString();
          break;
        }
        // Tag 24 is field 3 as a varint (3 << 3 | 0); tag 34 below is field 4, length-delimited (4
        // << 3 | 2).
        case 24: {
          this.popularity = input.readUInt32();
          break;
        }
        case 34: {
          this.unit = input.readString();
          break;
        }
      }
    }
  }

  public static DistributedDetail parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DistributedDetail(), data);
  }

  public static DistributedDetail parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new DistributedDetail().mergeFrom(input);
  }
}
