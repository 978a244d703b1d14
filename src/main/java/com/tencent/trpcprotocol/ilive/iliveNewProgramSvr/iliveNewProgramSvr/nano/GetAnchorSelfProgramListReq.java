/*
 * Carries two int values, start and size, as protobuf varint fields 1 and 2, and converts them to
 * and from the wire format. Both default to 0 through clear and are omitted when 0, so a reader
 * sees 0 for any field that was not written.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetAnchorSelfProgramListReq extends MessageNano {

  public static volatile GetAnchorSelfProgramListReq[] _emptyArray;

  public static GetAnchorSelfProgramListReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetAnchorSelfProgramListReq[0];
        }
      }
    }
    return _emptyArray;
  }
  
  /**
   * start and size are plain int32 values with no range check here. Any value, including a
   * negative one, is encoded as given.
   */
  public int start;
  public int size;

  public GetAnchorSelfProgramListReq() {
    clear();
  }

  public static GetAnchorSelfProgramListReq parseFrom(final byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetAnchorSelfProgramListReq(), data);
  }

  public static GetAnchorSelfProgramListReq parseFrom(final CodedInputByteBufferNano input)
      throws IOException {
    return new GetAnchorSelfProgramListReq().mergeFrom(input);
  }

  public GetAnchorSelfProgramListReq clear() {
    start = 0;
    size = 0;
    cachedSize = -1;
    return this;
  }

  public int computeSerializedSize() {
    // This local size holds the byte total and hides the size field, so the field is read through
    // this.size below.
    int size = super.computeSerializedSize();
    if (this.start != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.start);
    }
    if (this.size != 0) {
      // With start 10 and size 20, each field needs 1 tag byte and 1 varint byte, 4 bytes in
      // total.
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.size);
    }
    return size;
  }

  public void writeTo(final CodedOutputByteBufferNano output)
    throws IOException {
    if (this.start != 0) {
      output.writeInt32(1, this.start);
    }
    if (this.size != 0) {
      output.writeInt32(2, this.size);
    }
    super.writeTo(output);
  }

  public GetAnchorSelfProgramListReq mergeFrom(final CodedInputByteBufferNano input)
      throws IOException {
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
          this.start = input.readInt32();
          break;
        }
        case 16: {
          // Tag 16 is field 2 as a varint. A later occurrence overwrites an earlier one.
          this.size = input.readInt32();
          break;
        }
      }
    }
  }
}
