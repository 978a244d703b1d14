/*
 * Holds a request message with an optional nested ExtData message and an appid string, and
 * converts it to and from the protobuf wire format. The constructor calls clear, so every field
 * starts at its default. computeSerializedSize and writeTo skip the same default-valued fields in
 * the same order, so the computed size matches the bytes written. mergeFrom fills fields from tags
 * until the input ends, and both parseFrom methods run it on a fresh instance.
 */
package com.tencent.protobuf.tliveCodeSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class GetWechatPubQrCodeReq extends MessageNano {
  /**
   * Shared zero-length array, created once by emptyArray under the library's lazy-init lock;
   * volatile so other threads see the finished assignment.
   */
  public static volatile GetWechatPubQrCodeReq[] _emptyArray;
  public ExtData extData;
  public String appid;

  public GetWechatPubQrCodeReq() {
    clear();
  }

  public static GetWechatPubQrCodeReq[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetWechatPubQrCodeReq[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetWechatPubQrCodeReq clear() {
    extData = null;
    appid = "";
    // -1 marks the size as not yet computed, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.extData != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.extData);
    }
    // appid must be non-null, because a null here throws; the empty string is the default and is
    // not sent.
    if (!this.appid.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.extData != null) {
      output.writeMessage(1, this.extData);
    }
    if (!this.appid.equals("")) {
      output.writeString(2, this.appid);
    }
    super.writeTo(output);
  }

  @Override
  public GetWechatPubQrCodeReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10. An existing extData is
        // reused, so a repeated field 1 merges into it rather than replacing it.
        case 10: {
          if (this.extData == null) {
            this.extData = new ExtData();
          }
          input.readMessage(this.extData);
          break;
        }
        case 18: {
          this.appid = input.readString();
          break;
        }
      }
    }
  }

  public static GetWechatPubQrCodeReq parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetWechatPubQrCodeReq(), data);
  }

  public static GetWechatPubQrCodeReq parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetWechatPubQrCodeReq().mergeFrom(input);
  }
}
