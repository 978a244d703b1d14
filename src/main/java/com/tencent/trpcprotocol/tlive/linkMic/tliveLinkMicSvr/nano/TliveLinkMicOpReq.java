/*
 * Holds a request of an unsigned 64-bit link-mic uid and an unsigned 32-bit operation type, and
 * converts it to and from the protobuf nano wire format. Zero values are left off the wire, and
 * reading overwrites each field by tag.
 */
package com.tencent.trpcprotocol.tlive.linkMic.tliveLinkMicSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Starts or stops a link-mic with another anchor.
 */
public final class TliveLinkMicOpReq extends MessageNano {
  public static volatile TliveLinkMicOpReq[] _emptyArray;
  public long linkMicUid;
  /**
   * Unsigned 32-bit on the wire; a zero value is not written, so it cannot be told apart from an
   * absent one.
   */
  public int opType;

  public TliveLinkMicOpReq() {
    clear();
  }

  public static TliveLinkMicOpReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TliveLinkMicOpReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public TliveLinkMicOpReq clear() {
    linkMicUid = 0L;
    opType = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // linkMicUid 1000 takes a tag byte and two varint bytes, 3 in all; opType 1 adds 2 more, for a
    // total of 5.
    if (this.linkMicUid != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.linkMicUid);
    }
    if (this.opType != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.opType);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.linkMicUid != 0L) {
      output.writeUInt64(1, this.linkMicUid);
    }
    if (this.opType != 0) {
      output.writeUInt32(2, this.opType);
    }
    super.writeTo(output);
  }

  @Override
  public TliveLinkMicOpReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      // 8 and 16 are fields 1 and 2 as varints; 0 ends the input; any other tag is skipped.
      switch (tag) {
        case 0:
          return this;
        default: {
          // A false return from skipping stops parsing with the fields read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.linkMicUid = input.readUInt64();
          break;
        }
        case 16: {
          this.opType = input.readUInt32();
          break;
        }
      }
    }
  }

  public static TliveLinkMicOpReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new TliveLinkMicOpReq(), data);
  }

  public static TliveLinkMicOpReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new TliveLinkMicOpReq().mergeFrom(input);
  }
}
