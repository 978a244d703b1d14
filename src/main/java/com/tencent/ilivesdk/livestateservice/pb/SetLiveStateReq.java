/*
 * Serialises with default skipping: an empty programId or a zero state produces no bytes, so an
 * all-default request encodes to nothing. writeTo and computeSerializedSize apply the same two
 * checks and must stay in step. clear resets cachedSize to -1 so the size is computed again.
 */
package com.tencent.ilivesdk.livestateservice.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano message reporting the state of a live program: program_id = 1, state = 2.
 */
public final class SetLiveStateReq extends MessageNano {
  public String programId;
  public int state;

  public SetLiveStateReq() {
    clear();
  }

  public SetLiveStateReq clear() {
    programId = "";
    state = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!programId.equals("")) {
      output.writeString(1, programId);
    }
    if (state != 0) {
      output.writeUInt32(2, state);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!programId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, programId);
    }
    if (state != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, state);
    }
    return size;
  }

  @Override
  public SetLiveStateReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 length-delimited, (1 << 3) | 2. Tag 16 below is field 2 as a varint,
        // (2 << 3) | 0.
        case 10:
          programId = input.readString();
          break;
        case 16:
          state = input.readUInt32();
          break;
        default:
          // Unknown fields are skipped and not kept. Parsing stops only on a tag the skipper
          // rejects.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Malformed bytes raise InvalidProtocolBufferNanoException instead of returning a partly filled
   * message.
   */
  public static SetLiveStateReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SetLiveStateReq(), data);
  }
}
