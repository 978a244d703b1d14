// Stand-in for the micro-protobuf runtime (com.tencent.mobileqq.pb) of the maker's mobile libraries:
// the base of every field of a MessageMicro; the wire work is handed on to protobuf's coded streams.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public abstract class PBField<T> {

    public static PBUInt32Field initUInt32(int value) {
        return new PBUInt32Field(value, false);
    }

    public static PBInt32Field initInt32(int value) {
        return new PBInt32Field(value, false);
    }

    public static PBUInt64Field initUInt64(long value) {
        return new PBUInt64Field(value, false);
    }

    public static PBInt64Field initInt64(long value) {
        return new PBInt64Field(value, false);
    }

    public static PBStringField initString(String value) {
        return new PBStringField(value, false);
    }

    public static PBBytesField initBytes(ByteStringMicro value) {
        return new PBBytesField(value, false);
    }

    public static PBBoolField initBool(boolean value) {
        return new PBBoolField(value, false);
    }

    public static PBFloatField initFloat(float value) {
        return new PBFloatField(value, false);
    }

    public static PBEnumField initEnum(int value) {
        return new PBEnumField(value, false);
    }

    public static <T> PBRepeatField<T> initRepeat(PBPrimitiveField<T> helper) {
        return new PBRepeatField<T>(helper);
    }

    public static <T extends MessageMicro<T>> PBRepeatMessageField<T> initRepeatMessage(Class<T> clazz) {
        return new PBRepeatMessageField<T>(clazz);
    }

    /** Whether the field would be written. */
    public abstract boolean has();

    public abstract void clear();

    abstract int computeSize(int fieldNumber);

    abstract void writeTo(CodedOutputStream out, int fieldNumber) throws IOException;

    /** Reads one occurrence; wireType is the one found on the wire. */
    abstract void readFrom(CodedInputStream in, int wireType) throws IOException;

    abstract void copyFrom(PBField<T> other);
}
