/*
 * Holds a reply message carrying an integer retcode and three strings, errMsg, codeUrl and ticket,
 * and converts it to and from the protobuf wire format. Fields equal to their defaults (0 or the
 * empty string) are left out when sizing and writing. Both methods check the fields in the same
 * order, so the size matches the output. mergeFrom fills fields from tags until the input ends,
 * and parseFrom runs it on a fresh, cleared instance.
 */
package com.tencent.protobuf.tliveCodeSvr.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class GetWechatPubQrCodeRsp extends MessageNano {
  /**
   * Shared zero-length array, built once by emptyArray under the library lock.
   */
  public static volatile GetWechatPubQrCodeRsp[] _emptyArray;
  public int retcode;
  public String errMsg;
  public String codeUrl;
  public String ticket;

  public GetWechatPubQrCodeRsp() {
    clear();
  }

  public static GetWechatPubQrCodeRsp[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new GetWechatPubQrCodeRsp[0];
        }
      }
    }
    return _emptyArray;
  }

  public GetWechatPubQrCodeRsp clear() {
    retcode = 0;
    errMsg = "";
    codeUrl = "";
    ticket = "";
    // -1 tells the base class that the size must be recomputed.
    cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A retcode of 0 is not written, so a reader sees 0 either way.
    if (this.retcode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.retcode);
    }
    if (!this.errMsg.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.errMsg);
    }
    if (!this.codeUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.codeUrl);
    }
    if (!this.ticket.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.ticket);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.retcode != 0) {
      output.writeInt32(1, this.retcode);
    }
    if (!this.errMsg.equals("")) {
      output.writeString(2, this.errMsg);
    }
    if (!this.codeUrl.equals("")) {
      output.writeString(3, this.codeUrl);
    }
    if (!this.ticket.equals("")) {
      output.writeString(4, this.ticket);
    }
    super.writeTo(output);
  }

  @Override
  public GetWechatPubQrCodeRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
        // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8.
        case 8: {
          this.retcode = input.readInt32();
          break;
        }
        case 18: {
          this.errMsg = input.readString();
          break;
        }
        // Tag 26 is field 3, length-delimited: (3 << 3) | 2 = 26. If the field appears again, the
        // last value read wins.
        case 26: {
          this.codeUrl = input.readString();
          break;
        }
        case 34: {
          this.ticket = input.readString();
          break;
        }
      }
    }
  }

  public static GetWechatPubQrCodeRsp parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new GetWechatPubQrCodeRsp(), data);
  }

  public static GetWechatPubQrCodeRsp parseFrom(CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new GetWechatPubQrCodeRsp().mergeFrom(input);
  }
}
