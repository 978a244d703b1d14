/*
 * Wraps a single string id as protobuf field 1 and reads and writes it in the wire format. An
 * empty id is the default set by clear. It is left out of both the size and the output, so it adds
 * nothing to the encoding.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteReq extends MessageNano {

  public static volatile DeleteReq[] _emptyArray;

  public static DeleteReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DeleteReq[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public String id;

  public DeleteReq() {
    clear();
  }

  public static DeleteReq parseFrom(final byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Parses a whole byte array through MessageNano.mergeFrom, which throws
    // InvalidProtocolBufferNanoException when the bytes are not a valid message.
    return MessageNano.mergeFrom(new DeleteReq(), data);
  }

  public static DeleteReq parseFrom(final CodedInputByteBufferNano input)
      throws IOException {
    // Reads from the stream's current position until the end of input or an end-group tag.
    return new DeleteReq().mergeFrom(input);
  }

  public DeleteReq clear() {
    id = "";
    cachedSize = -1;
    return this;
  }

  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.id.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
    }
    return size;
  }

  public void writeTo(final CodedOutputByteBufferNano output)
    throws IOException {
    if (!this.id.equals("")) {
      output.writeString(1, this.id);
    }
    super.writeTo(output);
  }

  public DeleteReq mergeFrom(final CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at the end of input, which ends the loop and returns the filled
        // message.
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // If field 1 appears more than once, the last value wins.
          this.id = input.readString();
          break;
        }
      }
    }
  }
}
