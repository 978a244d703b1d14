/*
 * Encodes seven request values as protobuf nano fields 1 to 7: unsigned 32- and 64-bit numbers, a
 * string and two 32-bit floats. Each value is sent only when it differs from its default, and the
 * float check is done on raw bits. mergeFrom dispatches on the full tag. So a field that arrives
 * with an unexpected wire type, such as a varint on field 6, falls into the default branch and is
 * skipped rather than read.
 */
package com.tencent.protobuf.iliveHarvestSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks what a finished live harvested.
 */
public final class GetHarvestReq extends MessageNano {
  public static volatile GetHarvestReq[] _emptyArray;
  public int subcmd;
  /**
   * A uint64 kept in a long; ids at or above 2^63 read back as negative.
   */
  public long roomid;
  public String programId;
  public int isAnchor;
  public int needAnchorInfo;
  /**
   * Sent as fixed 4-byte floats (wire type 5), so each costs one tag byte plus four bytes whenever
   * it is written.
   */
  public float latitude;
  public float longitude;

  public GetHarvestReq() {
    clear();
  }

  public static GetHarvestReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetHarvestReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetHarvestReq clear() {
    subcmd = 0;
    roomid = 0L;
    programId = "";
    isAnchor = 0;
    needAnchorInfo = 0;
    // 0F is positive zero, which matches the bit pattern that the size and write checks skip.
    latitude = 0F;
    longitude = 0F;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.subcmd != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, this.subcmd);
    }
    if (this.roomid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.roomid);
    }
    if (!this.programId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.programId);
    }
    if (this.isAnchor != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, this.isAnchor);
    }
    if (this.needAnchorInfo != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.needAnchorInfo);
    }
    // Comparing bit patterns means -0.0f is written, because its bits differ from 0.0f even though
    // -0.0f == 0F is true; only positive zero is omitted.
    if (Float.floatToIntBits(this.latitude) != Float.floatToIntBits(0F)) {
      size += CodedOutputByteBufferNano.computeFloatSize(6, this.latitude);
    }
    if (Float.floatToIntBits(this.longitude) != Float.floatToIntBits(0F)) {
      size += CodedOutputByteBufferNano.computeFloatSize(7, this.longitude);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.subcmd != 0) {
      output.writeUInt32(1, this.subcmd);
    }
    if (this.roomid != 0L) {
      output.writeUInt64(2, this.roomid);
    }
    if (!this.programId.equals("")) {
      output.writeString(3, this.programId);
    }
    if (this.isAnchor != 0) {
      output.writeUInt32(4, this.isAnchor);
    }
    if (this.needAnchorInfo != 0) {
      output.writeUInt32(5, this.needAnchorInfo);
    }
    if (Float.floatToIntBits(this.latitude) != Float.floatToIntBits(0F)) {
      output.writeFloat(6, this.latitude);
    }
    if (Float.floatToIntBits(this.longitude) != Float.floatToIntBits(0F)) {
      output.writeFloat(7, this.longitude);
    }
    super.writeTo(output);
  }

  @Override
  public GetHarvestReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.subcmd = input.readUInt32();
          break;
        }
        case 16: {
          this.roomid = input.readUInt64();
          break;
        }
        // Tag 26 is field 3, length-delimited (3 << 3 | 2).
        case 26: {
          this.programId = input.readString();
          break;
        }
        case 32: {
          this.isAnchor = input.readUInt32();
          break;
        }
        case 40: {
          this.needAnchorInfo = input.readUInt32();
          break;
        }
        // Tag 53 is field 6 with the fixed 32-bit wire type (6 << 3 | 5 = 53); tag 61 below is
        // field 7 built the same way (7 << 3 | 5).
        case 53: {
          this.latitude = input.readFloat();
          break;
        }
        case 61: {
          this.longitude = input.readFloat();
          break;
        }
      }
    }
  }

  public static GetHarvestReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    // The whole array must parse as one message; bad input raises
    // InvalidProtocolBufferNanoException.
    return MessageNano.mergeFrom(new GetHarvestReq(), data);
  }

  public static GetHarvestReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetHarvestReq().mergeFrom(input);
  }
}
