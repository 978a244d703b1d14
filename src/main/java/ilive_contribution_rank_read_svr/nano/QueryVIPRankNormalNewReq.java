/*
 * Protobuf nano request holding three uint64 numbers in fields 1 to 3, for the anchor, the room
 * and the sub-room. Every field starts at 0, and a 0 is neither counted nor written, so an unset
 * field and an explicit 0 look the same on the wire. computeSerializedSize must test the same
 * conditions as writeTo, because an enclosing message uses that size as the length prefix of these
 * bytes.
 */
package ilive_contribution_rank_read_svr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Asks for the contribution rank of the anchor's room.
 */
public final class QueryVIPRankNormalNewReq extends MessageNano {
  public static volatile QueryVIPRankNormalNewReq[] _emptyArray;
  public long anchorUin;
  public long roomId;
  public long subroomId;

  public QueryVIPRankNormalNewReq() {
    clear();
  }

  public static QueryVIPRankNormalNewReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new QueryVIPRankNormalNewReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public QueryVIPRankNormalNewReq clear() {
    anchorUin = 0L;
    roomId = 0L;
    subroomId = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // The size is the 1-byte tag plus the varint. For example, roomId 300 takes 1 + 2 = 3 bytes.
    if (this.anchorUin != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.anchorUin);
    }
    if (this.roomId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.roomId);
    }
    if (this.subroomId != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.subroomId);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.anchorUin != 0L) {
      output.writeUInt64(1, this.anchorUin);
    }
    if (this.roomId != 0L) {
      output.writeUInt64(2, this.roomId);
    }
    if (this.subroomId != 0L) {
      output.writeUInt64(3, this.subroomId);
    }
    super.writeTo(output);
  }

  @Override
  public QueryVIPRankNormalNewReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Any other tag is skipped. A false return, which the library gives for an end-group
          // tag, stops the parse here.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // A tag is the field number shifted left 3, with wire type 0 for varints. So 8, 16 and 24
        // are fields 1, 2 and 3.
        case 8: {
          // uint64 is kept in a Java long, so values at or above 2^63 read back as negative.
          this.anchorUin = input.readUInt64();
          break;
        }
        case 16: {
          this.roomId = input.readUInt64();
          break;
        }
        case 24: {
          this.subroomId = input.readUInt64();
          break;
        }
      }
    }
  }

  public static QueryVIPRankNormalNewReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new QueryVIPRankNormalNewReq(), data);
  }

  public static QueryVIPRankNormalNewReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new QueryVIPRankNormalNewReq().mergeFrom(input);
  }
}
