/*
 * Carries a reply made of a Program array plus code, msg, end and total, and converts it to and
 * from the protobuf wire format. Each array element is written as its own field 1 entry, skipping
 * nulls. The scalar fields 2 to 5 follow, each written only when it differs from its default.
 * mergeFrom appends parsed Program entries to any already held, so merging twice keeps both sets,
 * while each scalar takes the last value read.
 */
package com.tencent.trpcprotocol.ilive.iliveNewProgramSvr.iliveNewProgramSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetAnchorSelfProgramListRsp extends MessageNano {

  public static volatile GetAnchorSelfProgramListRsp[] _emptyArray;

  public static GetAnchorSelfProgramListRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetAnchorSelfProgramListRsp[0];
        }
      }
    }
    return _emptyArray;
  }
  
  public Program[] infos;
  public int code;
  public String msg;
  public int end;
  public int total;

  public GetAnchorSelfProgramListRsp() {
    clear();
  }

  public static GetAnchorSelfProgramListRsp parseFrom(final byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetAnchorSelfProgramListRsp(), data);
  }

  public static GetAnchorSelfProgramListRsp parseFrom(final CodedInputByteBufferNano input)
      throws IOException {
    return new GetAnchorSelfProgramListRsp().mergeFrom(input);
  }

  public GetAnchorSelfProgramListRsp clear() {
    // Starts from the shared zero-length Program array rather than null, so infos.length can be
    // read right after clear.
    infos = Program.emptyArray();
    code = 0;
    msg = "";
    end = 0;
    total = 0;
    cachedSize = -1;
    return this;
  }

  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.infos != null && this.infos.length > 0) {
      for (int i = 0; i < this.infos.length; i++) {
        MessageNano element = this.infos[i];
        // Null elements are skipped here and in writeTo, so an array with gaps encodes only its
        // non-null entries.
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.code);
    }
    if (!this.msg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.msg);
    }
    if (this.end != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.end);
    }
    if (this.total != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.total);
    }
    return size;
  }

  public void writeTo(final CodedOutputByteBufferNano output)
    throws IOException {
    if (this.infos != null && this.infos.length > 0) {
      for (int i = 0; i < this.infos.length; i++) {
        MessageNano element = this.infos[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.code != 0) {
      output.writeInt32(2, this.code);
    }
    if (!this.msg.equals("")) {
      output.writeString(3, this.msg);
    }
    if (this.end != 0) {
      output.writeInt32(4, this.end);
    }
    if (this.total != 0) {
      output.writeInt32(5, this.total);
    }
    super.writeTo(output);
  }

  public GetAnchorSelfProgramListRsp mergeFrom(final CodedInputByteBufferNano input)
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
        case 10: {
          // getRepeatedFieldArrayLength counts how many consecutive field 1 entries start here,
          // including the one whose tag was just read. It leaves the stream position where it was.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.infos == null ? 0 : this.infos.length;
          // New entries go after the existing ones. With 2 held and 3 consecutive entries ahead,
          // newArray has 5 slots: the first 2 are copied and slots 2 to 4 are parsed.
          Program[] newArray = new Program[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(this.infos, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Program();
            input.readMessage(newArray[i]);
            // Consumes the tag before each following entry, which the count above already showed
            // to be tag 10.
            input.readTag();
          }
          // Last one without readTag().
          newArray[i] = new Program();
          input.readMessage(newArray[i]);
          // The array is replaced only after every entry has parsed, so if a read throws, infos
          // keeps its old contents.
          this.infos = newArray;
          break;
        }
        case 16: {
          this.code = input.readInt32();
          break;
        }
        case 26: {
          this.msg = input.readString();
          break;
        }
        case 32: {
          this.end = input.readInt32();
          break;
        }
        case 40: {
          this.total = input.readInt32();
          break;
        }
      }
    }
  }
}
