/*
 * Encodes the proxy's request and decodes its answer in protobuf wire format, by hand, with
 * CodedOutputStream and CodedInputStream. A ForwardReq is filled through its Builder and turned
 * into bytes by toByteArray. Its TransInfo entries are encoded one by one as nested messages. A
 * ForwardRsp is read by parseFrom, which records which fields were present, so callers can tell a
 * missing error code from a zero one. Field numbers on both sides must match the peer exactly.
 */
package com.tencent.now.wns.proxy.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the WNS forward proxy: a ForwardReq wraps a business request with the client's
 * identity and route, a ForwardRsp carries the business answer or its error. Protobuf wire format;
 * field numbers in the order the fields are declared here.
 */
public final class Proxy {

  /**
   * Only holds the nested message types; it is never instantiated.
   */
  private Proxy() {
  }

  /**
   * One key-value passed along with a forwarded request.
   */
  public static final class TransInfo {

    private final String key;

    private final String value;

    /**
     * Values are copied out of the builder, so changing the builder afterwards does not change
     * this entry.
     */
    private TransInfo(Builder builder) {
      this.key = builder.key;
      this.value = builder.value;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    /**
     * Writes both fields with no length prefix; the caller wraps the result as one
     * length-delimited field.
     */
    void writeTo(CodedOutputStream out) throws IOException {
      out.writeString(1, key);
      out.writeString(2, value);
    }

    public static final class Builder {

      /**
       * Fields left unset are written as empty strings.
       */
      private String key = "";

      private String value = "";

      public Builder setKey(String key) {
        this.key = key;
        return this;
      }

      public Builder setValue(String value) {
        this.value = value;
        return this;
      }

      public TransInfo build() {
        return new TransInfo(this);
      }
    }
  }

  /**
   * A business request forwarded by the proxy.
   */
  public static final class ForwardReq {

    /**
     * The request reads the builder's fields when toByteArray runs, so its bytes show the builder
     * as it is at that moment.
     */
    private final Builder fields;

    private ForwardReq(Builder builder) {
      this.fields = builder;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public byte[] toByteArray() {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream out = CodedOutputStream.newInstance(bytes);
      // Every field is written, including zeros and empty strings. Field 1 as a varint has tag
      // byte (1 << 3) | 0 = 8, so platform 3 encodes as 08 03.
      try {
        out.writeInt32(1, fields.platform);
        out.writeBytes(2, fields.busiBuf);
        out.writeString(3, fields.version);
        out.writeInt32(4, fields.versionCode);
        out.writeString(5, fields.routerEnvName);
        out.writeInt32(6, fields.streamType);
        // Each entry goes into its own buffer and then out as one length-delimited field 7, in the
        // order the entries were added. With no entries, field 7 is left out.
        for (TransInfo info : fields.transInfo) {
          ByteArrayOutputStream nested = new ByteArrayOutputStream();
          CodedOutputStream nestedOut = CodedOutputStream.newInstance(nested);
          info.writeTo(nestedOut);
          // CodedOutputStream buffers internally; without this flush the nested buffer could be
          // empty or cut short.
          nestedOut.flush();
          out.writeByteArray(7, nested.toByteArray());
        }
        out.writeBytes(8, fields.clientId);
        out.writeInt32(9, fields.targetEnv);
        out.writeInt32(10, fields.originalIdType);
        out.writeInt32(11, fields.originalKeyType);
        // Written as unsigned varints: field 12 has tag byte 12 << 3 = 96. A negative long takes
        // the full 10 varint bytes.
        out.writeUInt64(12, fields.uid);
        out.writeString(13, fields.a2);
        out.writeUInt64(14, fields.tinyid);
        out.writeString(15, fields.originalKey);
        out.writeString(16, fields.originalId);
        // Pushes the buffered bytes into the array before it is read below.
        out.flush();
      } catch (IOException e) {
        // Only a memory buffer is written, so an IOException is not expected; it is rethrown
        // unchecked so callers need no throws clause.
        throw new IllegalStateException(e);
      }
      return bytes.toByteArray();
    }

    public static final class Builder {

      private int platform;

      private ByteString busiBuf = ByteString.EMPTY;

      private String version = "";

      private int versionCode;

      private String routerEnvName = "";

      private int streamType;

      /**
       * Only ever appended to; the builder has no way to remove an entry.
       */
      private final List<TransInfo> transInfo = new ArrayList<>();

      private ByteString clientId = ByteString.EMPTY;

      private int targetEnv;

      private int originalIdType;

      private int originalKeyType;

      private long uid;

      private String a2 = "";

      private long tinyid;

      private String originalKey = "";

      private String originalId = "";

      public Builder setPlatform(int platform) {
        this.platform = platform;
        return this;
      }

      public Builder setBusiBuf(ByteString busiBuf) {
        this.busiBuf = busiBuf;
        return this;
      }

      public Builder setVersion(String version) {
        this.version = version;
        return this;
      }

      public Builder setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
      }

      public Builder setRouterEnvName(String routerEnvName) {
        this.routerEnvName = routerEnvName;
        return this;
      }

      public Builder setStreamType(int streamType) {
        this.streamType = streamType;
        return this;
      }

      public Builder addTransInfo(TransInfo info) {
        this.transInfo.add(info);
        return this;
      }

      public Builder setClientId(ByteString clientId) {
        this.clientId = clientId;
        return this;
      }

      public Builder setTargetEnv(int targetEnv) {
        this.targetEnv = targetEnv;
        return this;
      }

      public Builder setOriginalIdType(int originalIdType) {
        this.originalIdType = originalIdType;
        return this;
      }

      public Builder setOriginalKeyType(int originalKeyType) {
        this.originalKeyType = originalKeyType;
        return this;
      }

      public Builder setUid(long uid) {
        this.uid = uid;
        return this;
      }

      public Builder setA2(String a2) {
        this.a2 = a2;
        return this;
      }

      public Builder setTinyid(long tinyid) {
        this.tinyid = tinyid;
        return this;
      }

      public Builder setOriginalKey(String originalKey) {
        this.originalKey = originalKey;
        return this;
      }

      public Builder setOriginalId(String originalId) {
        this.originalId = originalId;
        return this;
      }

      /**
       * Hands this builder itself to the request; nothing is copied.
       */
      public ForwardReq build() {
        return new ForwardReq(this);
      }
    }
  }

  /**
   * The proxy's answer: the business answer, or the business error.
   */
  public static final class ForwardRsp {

    /**
     * Starts empty, so getBusiBuf returns an empty value rather than null when field 1 is absent.
     */
    private ByteString busiBuf = ByteString.EMPTY;

    /**
     * Boxed so that null means the field was absent; this is what the has methods test.
     */
    private Integer busiErrorCode;

    private String busiErrorMsg;

    private Integer streamType;

    public static ForwardRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      ForwardRsp rsp = new ForwardRsp();
      CodedInputStream in = CodedInputStream.newInstance(data);
      try {
        int tag;
        // readTag returns 0 at the end of the input, which ends the loop.
        while ((tag = in.readTag()) != 0) {
          // The field number is the tag shifted right by three; the low three bits are the wire
          // type. Tag 16 is field 2 as a varint, and tag 26 is field 3, length-delimited. If a
          // field appears more than once, the last value wins.
          switch (tag >>> 3) {
            case 1:
              rsp.busiBuf = in.readBytes();
              break;
            case 2:
              rsp.busiErrorCode = in.readInt32();
              break;
            case 3:
              rsp.busiErrorMsg = in.readString();
              break;
            case 4:
              rsp.streamType = in.readInt32();
              break;
            default:
              // Unknown field numbers are skipped according to their wire type, so fields added by
              // the peer do not break parsing.
              in.skipField(tag);
              break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Caught first so it is passed on whole instead of being wrapped again by the next clause.
        throw e;
      } catch (IOException e) {
        // Any other read error is reported as an InvalidProtocolBufferException that keeps only
        // the message.
        throw new InvalidProtocolBufferException(e.getMessage());
      }
      return rsp;
    }

    public ByteString getBusiBuf() {
      return busiBuf;
    }

    public boolean hasBusiErrorCode() {
      return busiErrorCode != null;
    }

    /**
     * Returns 0 when absent; use hasBusiErrorCode to tell that apart from a real 0.
     */
    public int getBusiErrorCode() {
      return busiErrorCode == null ? 0 : busiErrorCode;
    }

    public boolean hasBusiErrorMsg() {
      return busiErrorMsg != null;
    }

    public String getBusiErrorMsg() {
      return busiErrorMsg == null ? "" : busiErrorMsg;
    }

    public boolean hasStreamType() {
      return streamType != null;
    }

    /**
     * Returns 0 when absent, like the error code.
     */
    public int getStreamType() {
      return streamType == null ? 0 : streamType;
    }
  }
}
