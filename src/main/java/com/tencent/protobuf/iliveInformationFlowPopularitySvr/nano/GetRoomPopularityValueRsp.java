/*
 * Encodes a signed error code, an error string and an embedded RoomPopularity message as protobuf
 * nano fields 1 to 3. writeTo and computeSerializedSize skip a zero code, an empty string and a
 * null sub-message in the same order, so their results agree. mergeFrom overwrites the scalars and
 * creates the sub-message on first sight, merging any later field-3 occurrence into it.
 */
package com.tencent.protobuf.iliveInformationFlowPopularitySvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A room's popularity; errCode 0 is success.
 */
public final class GetRoomPopularityValueRsp extends MessageNano {
  public static volatile GetRoomPopularityValueRsp[] _emptyArray;
  public int errCode;
  public String errMsg;
  /**
   * Null until set or parsed; code reading it must allow for null, including on a response whose
   * body has no field 3.
   */
  public RoomPopularity roomPopularity;

  public GetRoomPopularityValueRsp() {
    clear();
  }

  public static GetRoomPopularityValueRsp[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetRoomPopularityValueRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetRoomPopularityValueRsp clear() {
    errCode = 0;
    errMsg = "";
    // Reset to null so a cleared response writes no field 3 at all.
    roomPopularity = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // int32 encoding: a negative errCode is still written, as a ten-byte varint.
    if (this.errCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.errCode);
    }
    if (!this.errMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    }
    if (this.roomPopularity != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.roomPopularity);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.errCode != 0) {
      output.writeInt32(1, this.errCode);
    }
    if (!this.errMsg.equals("")) {
      output.writeString(2, this.errMsg);
    }
    if (this.roomPopularity != null) {
      output.writeMessage(3, this.roomPopularity);
    }
    super.writeTo(output);
  }

  @Override
  public GetRoomPopularityValueRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
          this.errCode = input.readInt32();
          break;
        }
        case 18: {
          this.errMsg = input.readString();
          break;
        }
        // Tag 26 is field 3, length-delimited (3 << 3 | 2); readMessage reads its length prefix
        // and parses that many bytes into the object.
        case 26: {
          if (this.roomPopularity == null) {
            this.roomPopularity = new RoomPopularity();
          }
          input.readMessage(this.roomPopularity);
          break;
        }
      }
    }
  }

  public static GetRoomPopularityValueRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetRoomPopularityValueRsp(), data);
  }

  /**
   * Reads from the current position of the stream until end of input or an end-group tag; an
   * IOException from the stream passes through.
   */
  public static GetRoomPopularityValueRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetRoomPopularityValueRsp().mergeFrom(input);
  }
}
