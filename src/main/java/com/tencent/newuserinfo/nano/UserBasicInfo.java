/*
 * Holds a flat record of twenty-two scalar fields and converts it to and from the protobuf nano
 * wire format. A record is built by clear() and filled either by assigning the public fields or by
 * mergeFrom, which reads tagged values until the input ends. Encoding is split in two.
 * computeSerializedSize predicts the byte count, and writeTo emits the bytes; both skip any field
 * holding its default (zero, empty string or empty byte array), so the two must test the same
 * conditions in the same field order. Fields are public and unsynchronized, so callers coordinate
 * any sharing.
 */
package com.tencent.newuserinfo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class UserBasicInfo extends MessageNano {
   /**
    * Shared zero-length array handed out by emptyArray(); volatile so the double-checked lazy
    * initialisation below publishes a fully built array to other threads.
    */
   public static volatile UserBasicInfo[] _emptyArray;
   public int authentication;
   public String businessUid;
   public long cancelAccountTs;
   public byte[] decorateUrl;
   public long explicitUid;
   public long fanQun;
   public int hasDynamics;
   public int initialClientType;
   public long nearbyTinyid;
   public int parentalMode;
   public byte[] residentCity;
   public byte[] signature;
   public int userGender;
   public long userId;
   public byte[] userLogoUrl;
   public byte[] userLogoUrlHd;
   public String userNick;
   public int userType;
   public byte[] vVerifyInfo;
   public long vipExplicitId;
   public int vipUser;
   public String wechatPub;

   /**
    * Starts from the same state as a cleared message, so all fields are non-null and a fresh
    * instance serializes to zero field bytes.
    */
   public UserBasicInfo() {
      this.clear();
   }

   /**
    * Lazily creates one shared zero-length array, taking the library-wide lazy-init lock only
    * while it is still null.
    */
   public static UserBasicInfo[] emptyArray() {
      if (_emptyArray == null) {
         Object lock = InternalNano.LAZY_INIT_LOCK;
         synchronized(lock) {
            // Re-checked under the lock because another thread may have created the array between
            // the unlocked test and acquiring the lock.
            if (_emptyArray == null) {
               _emptyArray = new UserBasicInfo[0];
            }
         }
      }

      return _emptyArray;
   }

   /**
    * Decodes a whole byte array into a new instance; malformed data surfaces as
    * InvalidProtocolBufferNanoException rather than a partially filled result being returned.
    */
   public static UserBasicInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserBasicInfo(), data);
   }

   /**
    * Resets every field to its wire default and returns this for chaining; all byte fields share
    * the single library empty-bytes instance, which is what the serializers compare against.
    */
   public UserBasicInfo clear() {
      this.userId = 0L;
      this.userNick = "";
      this.userGender = 0;
      byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
      this.userLogoUrl = emptyBytes;
      this.userLogoUrlHd = emptyBytes;
      this.explicitUid = 0L;
      this.signature = emptyBytes;
      this.fanQun = 0L;
      this.authentication = 0;
      this.residentCity = emptyBytes;
      this.hasDynamics = 0;
      this.decorateUrl = emptyBytes;
      this.vipUser = 0;
      this.vVerifyInfo = emptyBytes;
      this.nearbyTinyid = 0L;
      this.vipExplicitId = 0L;
      this.wechatPub = "";
      this.parentalMode = 0;
      this.cancelAccountTs = 0L;
      this.businessUid = "";
      this.userType = 0;
      this.initialClientType = 0;
      // Minus one marks the cached size as unknown, forcing the next size query to recompute after
      // the reset.
      this.cachedSize = -1;
      return this;
   }

   /**
    * Sums the encoded size of each non-default field on top of whatever the base class counts,
    * using the same skip rules and field numbers as writeTo; a mismatch between the two would make
    * the reported size disagree with the written bytes.
    */
   public int computeSerializedSize() {
      int base = super.computeSerializedSize();
      long longValue = this.userId;
      // size, base and sum are reused in rotation as the running total and occasionally as a
      // scratch copy of an int field, so their names carry no meaning beyond the current step.
      int size = base;
      if (longValue != 0L) {
         // Worked example: userId 300 costs one tag byte plus a two-byte varint, so three bytes
         // are added.
         size = base + CodedOutputByteBufferNano.computeUInt64Size(1, longValue);
      }

      int sum = size;
      if (!this.userNick.equals("")) {
         sum = size + CodedOutputByteBufferNano.computeStringSize(2, this.userNick);
      }

      size = this.userGender;
      base = sum;
      if (size != 0) {
         base = sum + CodedOutputByteBufferNano.computeUInt32Size(3, size);
      }

      byte[] logoUrl = this.userLogoUrl;
      byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
      sum = base;
      // Arrays.equals compares contents, so any zero-length array counts as empty and is skipped,
      // not only the shared empty instance.
      if (!Arrays.equals(logoUrl, emptyBytes)) {
         sum = base + CodedOutputByteBufferNano.computeBytesSize(4, this.userLogoUrl);
      }

      base = sum;
      if (!Arrays.equals(this.userLogoUrlHd, emptyBytes)) {
         base = sum + CodedOutputByteBufferNano.computeBytesSize(5, this.userLogoUrlHd);
      }

      longValue = this.explicitUid;
      sum = base;
      if (longValue != 0L) {
         sum = base + CodedOutputByteBufferNano.computeUInt64Size(6, longValue);
      }

      base = sum;
      if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
         base = sum + CodedOutputByteBufferNano.computeBytesSize(7, this.signature);
      }

      longValue = this.fanQun;
      size = base;
      if (longValue != 0L) {
         size = base + CodedOutputByteBufferNano.computeUInt64Size(8, longValue);
      }

      base = this.authentication;
      sum = size;
      if (base != 0) {
         sum = size + CodedOutputByteBufferNano.computeUInt32Size(9, base);
      }

      size = sum;
      if (!Arrays.equals(this.residentCity, WireFormatNano.EMPTY_BYTES)) {
         size = sum + CodedOutputByteBufferNano.computeBytesSize(10, this.residentCity);
      }

      base = this.hasDynamics;
      sum = size;
      if (base != 0) {
         sum = size + CodedOutputByteBufferNano.computeUInt32Size(11, base);
      }

      size = sum;
      if (!Arrays.equals(this.decorateUrl, WireFormatNano.EMPTY_BYTES)) {
         size = sum + CodedOutputByteBufferNano.computeBytesSize(12, this.decorateUrl);
      }

      base = this.vipUser;
      sum = size;
      if (base != 0) {
         sum = size + CodedOutputByteBufferNano.computeUInt32Size(13, base);
      }

      base = sum;
      if (!Arrays.equals(this.vVerifyInfo, WireFormatNano.EMPTY_BYTES)) {
         base = sum + CodedOutputByteBufferNano.computeBytesSize(14, this.vVerifyInfo);
      }

      longValue = this.nearbyTinyid;
      size = base;
      if (longValue != 0L) {
         size = base + CodedOutputByteBufferNano.computeUInt64Size(15, longValue);
      }

      longValue = this.vipExplicitId;
      sum = size;
      if (longValue != 0L) {
         // From field 16 upward the tag value is at least 128, so each tag takes two varint bytes
         // instead of one.
         sum = size + CodedOutputByteBufferNano.computeUInt64Size(16, longValue);
      }

      size = sum;
      if (!this.wechatPub.equals("")) {
         // Worked example: wechatPub "abc" adds a two-byte tag, one length byte and three UTF-8
         // bytes, six in total.
         size = sum + CodedOutputByteBufferNano.computeStringSize(17, this.wechatPub);
      }

      base = this.parentalMode;
      sum = size;
      if (base != 0) {
         sum = size + CodedOutputByteBufferNano.computeUInt32Size(18, base);
      }

      longValue = this.cancelAccountTs;
      size = sum;
      if (longValue != 0L) {
         size = sum + CodedOutputByteBufferNano.computeUInt64Size(19, longValue);
      }

      sum = size;
      if (!this.businessUid.equals("")) {
         sum = size + CodedOutputByteBufferNano.computeStringSize(20, this.businessUid);
      }

      size = this.userType;
      base = sum;
      if (size != 0) {
         base = sum + CodedOutputByteBufferNano.computeUInt32Size(21, size);
      }

      size = this.initialClientType;
      sum = base;
      if (size != 0) {
         sum = base + CodedOutputByteBufferNano.computeUInt32Size(22, size);
      }

      // The result is the total for all non-default fields; the base class caches it when queried
      // through its size accessor.
      return sum;
   }

   /**
    * Reads tags until the input ends, overwriting each matching field, so a field seen twice keeps
    * its last value and fields absent from the input keep their current values.
    */
   public UserBasicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         // A tag of zero means the buffer is exhausted, which ends the message normally.
         case 0:
            return this;
         case 8:
            this.userId = input.readUInt64();
            break;
         // Each case value is the field number shifted left three bits plus the wire type; field 2
         // as a length-delimited value gives 2×8+2 = 18, while varint fields use wire type 0, as
         // in 3×8 = 24 below.
         case 18:
            this.userNick = input.readString();
            break;
         case 24:
            // Unsigned 32-bit values above the signed int range are stored here as negative ints,
            // and writeTo still treats them as non-zero.
            this.userGender = input.readUInt32();
            break;
         case 34:
            this.userLogoUrl = input.readBytes();
            break;
         case 42:
            this.userLogoUrlHd = input.readBytes();
            break;
         case 48:
            this.explicitUid = input.readUInt64();
            break;
         case 58:
            this.signature = input.readBytes();
            break;
         case 64:
            this.fanQun = input.readUInt64();
            break;
         case 72:
            this.authentication = input.readUInt32();
            break;
         case 82:
            this.residentCity = input.readBytes();
            break;
         case 88:
            this.hasDynamics = input.readUInt32();
            break;
         case 98:
            this.decorateUrl = input.readBytes();
            break;
         case 104:
            this.vipUser = input.readUInt32();
            break;
         case 114:
            this.vVerifyInfo = input.readBytes();
            break;
         case 120:
            this.nearbyTinyid = input.readUInt64();
            break;
         // Field 16 as a varint gives 16×8 = 128, the first tag that needs two bytes on the wire.
         case 128:
            this.vipExplicitId = input.readUInt64();
            break;
         case 138:
            this.wechatPub = input.readString();
            break;
         case 144:
            this.parentalMode = input.readUInt32();
            break;
         case 152:
            this.cancelAccountTs = input.readUInt64();
            break;
         case 162:
            this.businessUid = input.readString();
            break;
         case 168:
            this.userType = input.readUInt32();
            break;
         case 176:
            this.initialClientType = input.readUInt32();
            break;
         // Tags not listed above are skipped via the library; when it returns false, for instance
         // on an end-group tag, parsing stops and the fields read so far are kept.
         default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   /**
    * Parses from an already positioned stream into a fresh instance, reading until that stream
    * signals the end.
    */
   public static UserBasicInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return (new UserBasicInfo()).mergeFrom(input);
   }

   /**
    * Emits fields in ascending field-number order, skipping defaults exactly as
    * computeSerializedSize does; the string fields must be non-null, since calling equals on a
    * null field throws NullPointerException before anything is written.
    */
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      long longValue = this.userId;
      if (longValue != 0L) {
         output.writeUInt64(1, longValue);
      }

      if (!this.userNick.equals("")) {
         output.writeString(2, this.userNick);
      }

      int intValue = this.userGender;
      if (intValue != 0) {
         output.writeUInt32(3, intValue);
      }

      byte[] logoUrl = this.userLogoUrl;
      byte[] emptyBytes = WireFormatNano.EMPTY_BYTES;
      if (!Arrays.equals(logoUrl, emptyBytes)) {
         output.writeBytes(4, this.userLogoUrl);
      }

      if (!Arrays.equals(this.userLogoUrlHd, emptyBytes)) {
         output.writeBytes(5, this.userLogoUrlHd);
      }

      longValue = this.explicitUid;
      if (longValue != 0L) {
         output.writeUInt64(6, longValue);
      }

      if (!Arrays.equals(this.signature, WireFormatNano.EMPTY_BYTES)) {
         output.writeBytes(7, this.signature);
      }

      longValue = this.fanQun;
      if (longValue != 0L) {
         output.writeUInt64(8, longValue);
      }

      intValue = this.authentication;
      if (intValue != 0) {
         output.writeUInt32(9, intValue);
      }

      if (!Arrays.equals(this.residentCity, WireFormatNano.EMPTY_BYTES)) {
         output.writeBytes(10, this.residentCity);
      }

      intValue = this.hasDynamics;
      if (intValue != 0) {
         output.writeUInt32(11, intValue);
      }

      if (!Arrays.equals(this.decorateUrl, WireFormatNano.EMPTY_BYTES)) {
         output.writeBytes(12, this.decorateUrl);
      }

      intValue = this.vipUser;
      if (intValue != 0) {
         output.writeUInt32(13, intValue);
      }

      if (!Arrays.equals(this.vVerifyInfo, WireFormatNano.EMPTY_BYTES)) {
         output.writeBytes(14, this.vVerifyInfo);
      }

      longValue = this.nearbyTinyid;
      if (longValue != 0L) {
         output.writeUInt64(15, longValue);
      }

      longValue = this.vipExplicitId;
      if (longValue != 0L) {
         output.writeUInt64(16, longValue);
      }

      if (!this.wechatPub.equals("")) {
         output.writeString(17, this.wechatPub);
      }

      intValue = this.parentalMode;
      if (intValue != 0) {
         output.writeUInt32(18, intValue);
      }

      longValue = this.cancelAccountTs;
      if (longValue != 0L) {
         output.writeUInt64(19, longValue);
      }

      if (!this.businessUid.equals("")) {
         output.writeString(20, this.businessUid);
      }

      intValue = this.userType;
      if (intValue != 0) {
         output.writeUInt32(21, intValue);
      }

      intValue = this.initialClientType;
      if (intValue != 0) {
         output.writeUInt32(22, intValue);
      }

      // Called last, so anything the base class adds is appended after this message's own fields.
      super.writeTo(output);
   }
}
