/*
 * Protobuf nano wrapper with two optional sub-messages: a QueryVIPRankNormalNewReq in field 1 and
 * a QueryVIPRankNormalNewRsp in field 2. A null field is left out of both the size and the bytes,
 * so either, both or neither can be sent. On reading, a sub-message is created on first sight, and
 * later records for the same field merge into that object instead of replacing it.
 */
package ilive_contribution_rank_read_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Envelope of the rank query and its reply.
 */
public final class VIPRankProto extends MessageNano {
  public static volatile VIPRankProto[] _emptyArray;
  public QueryVIPRankNormalNewReq queryViprankNormalNewReq;
  public QueryVIPRankNormalNewRsp queryViprankNormalNewRsp;

  public VIPRankProto() {
    clear();
  }

  public static VIPRankProto[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new VIPRankProto[0];
        }
      }
    }
    return _emptyArray;
  }

  public VIPRankProto clear() {
    // These are reset to null rather than to empty instances, so a cleared wrapper writes nothing
    // for either field.
    queryViprankNormalNewReq = null;
    queryViprankNormalNewRsp = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.queryViprankNormalNewReq != null) {
      // The size counts the tag byte, a varint length and the request's own size. writeTo must
      // skip the same null cases, or the length an outer message writes from this size would not
      // match the bytes.
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.queryViprankNormalNewReq);
    }
    if (this.queryViprankNormalNewRsp != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.queryViprankNormalNewRsp);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.queryViprankNormalNewReq != null) {
      output.writeMessage(1, this.queryViprankNormalNewReq);
    }
    if (this.queryViprankNormalNewRsp != null) {
      output.writeMessage(2, this.queryViprankNormalNewRsp);
    }
    super.writeTo(output);
  }

  @Override
  public VIPRankProto mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tags 10 and 18 are fields 1 and 2 with wire type 2. Reusing an existing object means two
        // field 1 records merge: scalar fields take the later value.
        case 10: {
          if (this.queryViprankNormalNewReq == null) {
            this.queryViprankNormalNewReq = new QueryVIPRankNormalNewReq();
          }
          input.readMessage(this.queryViprankNormalNewReq);
          break;
        }
        case 18: {
          if (this.queryViprankNormalNewRsp == null) {
            this.queryViprankNormalNewRsp = new QueryVIPRankNormalNewRsp();
          }
          // Because the object is reused, a second field 2 record appends its entries to the
          // response's list already read.
          input.readMessage(this.queryViprankNormalNewRsp);
          break;
        }
      }
    }
  }

  public static VIPRankProto parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new VIPRankProto(), data);
  }

  public static VIPRankProto parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new VIPRankProto().mergeFrom(input);
  }
}
