// Stand-in for the micro-protobuf runtime (com.tencent.mobileqq.pb): a uint64 (varint) field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBUInt64Field extends PBPrimitiveField<Long> {
    public static final PBUInt64Field __repeatHelper__ = new PBUInt64Field(0L, false);
    private final long defaultValue;
    private long value;

    public PBUInt64Field(long value, boolean hasFlag) {
        this.defaultValue = value;
        this.value = value;
        setHasFlag(hasFlag);
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        this.value = value;
        setHasFlag(true);
    }

    public void clear() {
        value = defaultValue;
        setHasFlag(false);
    }

    Long getValue() {
        return value;
    }

    void setValue(Long value) {
        this.value = value;
    }

    Long readValue(CodedInputStream in) throws IOException {
        return in.readUInt64();
    }

    void writeValue(CodedOutputStream out, int fieldNumber, Long value) throws IOException {
        out.writeUInt64(fieldNumber, value);
    }

    int valueSize(int fieldNumber, Long value) {
        return CodedOutputStream.computeUInt64Size(fieldNumber, value);
    }

    int wireType() {
        return VARINT;
    }
}
