// Stand-in for the micro-protobuf runtime (com.tencent.mobileqq.pb): a bytes (length-delimited) field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBBytesField extends PBPrimitiveField<ByteStringMicro> {
    public static final PBBytesField __repeatHelper__ = new PBBytesField(ByteStringMicro.EMPTY, false);
    private final ByteStringMicro defaultValue;
    private ByteStringMicro value;

    public PBBytesField(ByteStringMicro value, boolean hasFlag) {
        this.defaultValue = value;
        this.value = value;
        setHasFlag(hasFlag);
    }

    public ByteStringMicro get() {
        return value;
    }

    public void set(ByteStringMicro value) {
        this.value = value;
        setHasFlag(true);
    }

    public void clear() {
        value = defaultValue;
        setHasFlag(false);
    }

    ByteStringMicro getValue() {
        return value;
    }

    void setValue(ByteStringMicro value) {
        this.value = value;
    }

    ByteStringMicro readValue(CodedInputStream in) throws IOException {
        return ByteStringMicro.copyFrom(in.readByteArray());
    }

    void writeValue(CodedOutputStream out, int fieldNumber, ByteStringMicro value) throws IOException {
        out.writeByteArray(fieldNumber, value.toByteArray());
    }

    int valueSize(int fieldNumber, ByteStringMicro value) {
        return CodedOutputStream.computeByteArraySize(fieldNumber, value.toByteArray());
    }

    int wireType() {
        return DELIMITED;
    }
}
