/*
 * Carries a room id plus a page number and qunatity for a paged request, and converts them to and
 * from the protobuf wire format. Zero values are left out by both the size and the write code, and
 * mergeFrom reads fields 1 to 3 by tag until the input ends.
 */
package com.tencent.trpcprotocol.ilive.iliveRoomAdminSvr.iliveRoomAdminSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks for one page of the kick-out history.
 */
public final class GetKickOutUserReq extends MessageNano {
  public static volatile GetKickOutUserReq[] _emptyArray;
  public long roomId;
  /**
   * Field 2, uint32 held in a signed int, so values above Integer.MAX_VALUE show as negative. 0 is
   * not sent and reads back as 0.
   */
  public int pageNum;
  /**
   * Field 3, uint32, with the same zero rule as pageNum.
   */
  public int qunatity;

  public GetKickOutUserReq() {
    clear();
  }

  public static GetKickOutUserReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetKickOutUserReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetKickOutUserReq clear() {
    roomId = 0L;
    pageNum = 0;
    qunatity = 0;
    // -1 marks the cached size stale so it is computed again.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.roomId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.roomId);
    }
    if (this.pageNum != 0) {
      // Example: pageNum 2 costs one tag byte plus one value byte, 2 bytes; 300 needs a two-byte
      // varint, so 3 bytes.
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.pageNum);
    }
    if (this.qunatity != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.qunatity);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.roomId != 0L) {
      output.writeUInt64(1, this.roomId);
    }
    if (this.pageNum != 0) {
      output.writeUInt32(2, this.pageNum);
    }
    if (this.qunatity != 0) {
      output.writeUInt32(3, this.qunatity);
    }
    super.writeTo(output);
  }

  @Override
  public GetKickOutUserReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints; tag 0 means the input is used up.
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
          this.roomId = input.readUInt64();
          break;
        }
        case 16: {
          this.pageNum = input.readUInt32();
          break;
        }
        case 24: {
          this.qunatity = input.readUInt32();
          break;
        }
      }
    }
  }

  public static GetKickOutUserReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetKickOutUserReq(), data);
  }

  public static GetKickOutUserReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetKickOutUserReq().mergeFrom(input);
  }
}
