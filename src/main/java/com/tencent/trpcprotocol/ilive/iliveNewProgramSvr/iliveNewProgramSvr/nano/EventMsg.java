/*
 * Pairs an int event with a Program and encodes them as protobuf fields 1 and 2. writeTo emits
 * event as a varint only when it is nonzero, and info as a nested length-prefixed message only
 * when it is non-null, matching computeSerializedSize. mergeFrom fills the fields from the stream,
 * creating info the first time it appears and merging into it afterward.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EventMsg extends MessageNano {

  public static volatile EventMsg[] _emptyArray;

  public static EventMsg[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new EventMsg[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public int event;
  public Program info;

  public EventMsg() {
    clear();
  }

  public static EventMsg parseFrom(final byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new EventMsg(), data);
  }

  public static EventMsg parseFrom(final CodedInputByteBufferNano input)
      throws IOException {
    return new EventMsg().mergeFrom(input);
  }

  public EventMsg clear() {
    event = 0;
    // A null info means the field is absent, so it is neither sized nor written.
    info = null;
    cachedSize = -1;
    return this;
  }

  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.event != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.event);
    }
    if (this.info != null) {
      // A nested message is sized as its tag, a length varint and the message's own serialized
      // size.
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.info);
    }
    return size;
  }

  public void writeTo(final CodedOutputByteBufferNano output)
    throws IOException {
    if (this.event != 0) {
      output.writeInt32(1, this.event);
    }
    if (this.info != null) {
      output.writeMessage(2, this.info);
    }
    super.writeTo(output);
  }

  public EventMsg mergeFrom(final CodedInputByteBufferNano input)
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
        // Tag 8 is field 1, read as a varint int32.
        case 8: {
          this.event = input.readInt32();
          break;
        }
        case 18: {
          // info is created only when absent, so two occurrences of field 2 merge into one Program
          // instead of the second replacing the first.
          if (this.info == null) {
            this.info = new Program();
          }
          input.readMessage(this.info);
          break;
        }
      }
    }
  }
}
