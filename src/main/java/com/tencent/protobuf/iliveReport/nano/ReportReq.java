/*
 * Encodes six fields of a report as a protobuf nano message: four unsigned 64-bit ids on fields 1
 * to 4, an unsigned 32-bit client value on field 5, and a text string on field 6. Each field is
 * omitted when it equals its default, 0 or the empty string. writeTo emits the fields in
 * field-number order, in step with computeSerializedSize. mergeFrom maps each tag to its field and
 * skips unknown ones, so fields may arrive in any order.
 */
package com.tencent.protobuf.iliveReport.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Reports a user in a room with a reason.
 */
public final class ReportReq extends MessageNano {
  public static volatile ReportReq[] _emptyArray;
  /**
   * The four uin and room id fields share one encoding: an unsigned varint of 1 to 10 bytes plus
   * one tag byte.
   */
  public long reporterUin;
  public long reporteeUin;
  public long roomId;
  public long subRoomId;
  /**
   * Sent as unsigned 32-bit; a negative value takes five varint bytes.
   */
  public int client;
  /**
   * Must be non-null for sizing and writing, since equals is called on it; clear sets it to the
   * empty string.
   */
  public String text;

  public ReportReq() {
    clear();
  }

  public static ReportReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReportReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public ReportReq clear() {
    reporterUin = 0L;
    reporteeUin = 0L;
    roomId = 0L;
    subRoomId = 0L;
    client = 0;
    text = "";
    // Resetting the cached size keeps a reused object from reporting the size of its earlier
    // contents.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.reporterUin != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.reporterUin);
    }
    if (this.reporteeUin != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.reporteeUin);
    }
    if (this.roomId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.roomId);
    }
    if (this.subRoomId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(4, this.subRoomId);
    }
    if (this.client != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, this.client);
    }
    if (!this.text.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.text);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.reporterUin != 0L) {
      output.writeUInt64(1, this.reporterUin);
    }
    if (this.reporteeUin != 0L) {
      output.writeUInt64(2, this.reporteeUin);
    }
    if (this.roomId != 0L) {
      output.writeUInt64(3, this.roomId);
    }
    if (this.subRoomId != 0L) {
      output.writeUInt64(4, this.subRoomId);
    }
    if (this.client != 0) {
      output.writeUInt32(5, this.client);
    }
    if (!this.text.equals("")) {
      output.writeString(6, this.text);
    }
    super.writeTo(output);
  }

  @Override
  public ReportReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 shifted left by 3, with varint wire type 0.
        case 8: {
          this.reporterUin = input.readUInt64();
          break;
        }
        case 16: {
          this.reporteeUin = input.readUInt64();
          break;
        }
        case 24: {
          this.roomId = input.readUInt64();
          break;
        }
        case 32: {
          this.subRoomId = input.readUInt64();
          break;
        }
        case 40: {
          this.client = input.readUInt32();
          break;
        }
        // Tag 50 is field 6 with length-delimited wire type (6 << 3 | 2).
        case 50: {
          this.text = input.readString();
          break;
        }
      }
    }
  }

  public static ReportReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReportReq(), data);
  }

  public static ReportReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ReportReq().mergeFrom(input);
  }
}
