/*
 * Holds a gear's level and bitrate in protobuf nano form, used as the list entries of
 * AnchorGearChooseRsp. level is field 1 and bitrate field 2, both unsigned 32-bit varints written
 * only when nonzero. mergeFrom reads them back from tags 8 and 16 and skips any other field.
 */
package com.tencent.trpcprotocol.ilive.common.iliveStreamControl.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A quality gear and its bitrate.
 */
public final class GearInfo extends MessageNano {
  public static volatile GearInfo[] _emptyArray;
  public int level;
  public int bitrate;

  public GearInfo() {
    clear();
  }

  /**
   * One shared zero-length array is made lazily with double-checked locking;
   * AnchorGearChooseRsp.clear uses it as its empty gear list.
   */
  public static GearInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GearInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public GearInfo clear() {
    level = 0;
    bitrate = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A bitrate of 1000 adds 1 tag byte and 2 varint bytes, 3 in all; a zero field adds nothing.
    if (this.level != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.level);
    }
    if (this.bitrate != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.bitrate);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.level != 0) {
      output.writeUInt32(1, this.level);
    }
    if (this.bitrate != 0) {
      output.writeUInt32(2, this.bitrate);
    }
    super.writeTo(output);
  }

  @Override
  public GearInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // When parseUnknownField returns false, parsing stops and the gear is returned with the
          // fields read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.level = input.readUInt32();
          break;
        }
        case 16: {
          // Read into an int as unsigned, so a bitrate above 2147483647 comes out negative.
          this.bitrate = input.readUInt32();
          break;
        }
      }
    }
  }

  public static GearInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GearInfo(), data);
  }

  public static GearInfo parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GearInfo().mergeFrom(input);
  }
}
