/*
 * Holds a request made of a nested Common message and two strings, and converts it to and from the
 * protobuf wire format using the nano runtime. Callers set the public fields directly.
 * computeSerializedSize and writeTo emit only fields that differ from their defaults, in
 * field-number order, and mergeFrom reads tags until the input ends. The constructor relies on
 * clear to put every field and the cached size into a known state.
 */
package com.tencent.protobuf.tliveBusinessCallbackSvr.tencentlive.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DstFansDataSyncReq extends MessageNano {
  /**
   * Shared zero-length array created lazily by emptyArray; it is volatile so that the unlocked
   * first check sees a fully built array.
   */
  public static volatile DstFansDataSyncReq[] _emptyArray;

  public Common common;

  public String downloadUrl;

  public String ftime;

  public static DstFansDataSyncReq[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DstFansDataSyncReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public DstFansDataSyncReq() {
    clear();
  }

  public DstFansDataSyncReq clear() {
    common = null;
    downloadUrl = "";
    ftime = "";
    // -1 marks the cached size as not yet computed, so a size left over from earlier contents is
    // not reused after a reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (common != null) {
      // Example: a common whose own size is 5 costs 1 tag byte + 1 length byte + 5 = 7 bytes.
      size += CodedOutputByteBufferNano.computeMessageSize(1, common);
    }
    // Empty strings are the default and are left out, so a field set back to "" disappears from
    // the output and parses back as "".
    if (!downloadUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, downloadUrl);
    }
    if (!ftime.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, ftime);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (common != null) {
      output.writeMessage(1, common);
    }
    if (!downloadUrl.equals("")) {
      output.writeString(2, downloadUrl);
    }
    if (!ftime.equals("")) {
      output.writeString(3, ftime);
    }
    super.writeTo(output);
  }

  @Override
  public DstFansDataSyncReq mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Unknown tags are skipped; parseUnknownField returns false on an end-group tag, which
        // ends this message.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tag 10 is field 1 with wire type 2, (1 << 3) | 2; an existing common is reused, so
        // repeated occurrences merge into one instance instead of replacing it.
        case 10: {
          if (common == null) {
            common = new Common();
          }
          input.readMessage(common);
          break;
        }
        case 18: {
          downloadUrl = input.readString();
          break;
        }
        case 26: {
          ftime = input.readString();
          break;
        }
      }
    }
  }

  public static DstFansDataSyncReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DstFansDataSyncReq(), data);
  }

  public static DstFansDataSyncReq parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new DstFansDataSyncReq().mergeFrom(input);
  }
}
