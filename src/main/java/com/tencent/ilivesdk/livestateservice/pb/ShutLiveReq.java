/*
 * Encodes and decodes the request that ends a live program, in protobuf wire format through the
 * nano runtime. writeTo and computeSerializedSize walk the same six fields in field order and skip
 * any still at its default (0, 0L or the empty string), so the two must change together or the
 * reported size will not match the bytes written. mergeFrom reads tags until the input ends,
 * setting the field each tag names, and parseFrom runs it on a fresh, cleared instance.
 */
package com.tencent.ilivesdk.livestateservice.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano message ending a live program: live_type = 1, program_id = 2, share_type = 3,
 * share_to_media = 4, client_type = 5, master_uin = 6. The server answers with a ShutLiveRsp.
 */
public final class ShutLiveReq extends MessageNano {
  public int liveType;
  public String programId;
  public int shareType;
  public int shareToMedia;
  public int clientType;
  public long masterUin;

  public ShutLiveReq() {
    clear();
  }

  public ShutLiveReq clear() {
    liveType = 0;
    programId = "";
    shareType = 0;
    shareToMedia = 0;
    clientType = 0;
    masterUin = 0L;
    // -1 marks the cached size as not computed, so the next size query after a reset recomputes
    // it.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (liveType != 0) {
      output.writeUInt32(1, liveType);
    }
    // programId must not be null: clear sets it to the empty string, and equals is called on it
    // here.
    if (!programId.equals("")) {
      output.writeString(2, programId);
    }
    if (shareType != 0) {
      output.writeUInt32(3, shareType);
    }
    if (shareToMedia != 0) {
      output.writeUInt32(4, shareToMedia);
    }
    if (clientType != 0) {
      output.writeUInt32(5, clientType);
    }
    if (masterUin != 0L) {
      output.writeUInt64(6, masterUin);
    }
    super.writeTo(output);
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (liveType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(1, liveType);
    }
    if (!programId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, programId);
    }
    if (shareType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(3, shareType);
    }
    if (shareToMedia != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(4, shareToMedia);
    }
    if (clientType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(5, clientType);
    }
    if (masterUin != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(6, masterUin);
    }
    return size;
  }

  @Override
  public ShutLiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each tag is (field number << 3) | wire type: field 1 as a varint gives 8, and field 2 as a
      // length-delimited string gives 2*8+2 = 18.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          liveType = input.readUInt32();
          break;
        case 18:
          programId = input.readString();
          break;
        case 24:
          shareType = input.readUInt32();
          break;
        case 32:
          shareToMedia = input.readUInt32();
          break;
        case 40:
          clientType = input.readUInt32();
          break;
        case 48:
          masterUin = input.readUInt64();
          break;
        default:
          // Unknown fields are skipped and dropped; a false return stops reading and keeps what
          // was read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static ShutLiveReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ShutLiveReq(), data);
  }
}
