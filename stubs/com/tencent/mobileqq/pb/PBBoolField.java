// Stand-in for the micro-protobuf runtime (com.tencent.mobileqq.pb): a bool (varint) field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBBoolField extends PBPrimitiveField<Boolean> {
    public static final PBBoolField __repeatHelper__ = new PBBoolField(false, false);
    private final boolean defaultValue;
    private boolean value;

    public PBBoolField(boolean value, boolean hasFlag) {
        this.defaultValue = value;
        this.value = value;
        setHasFlag(hasFlag);
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
        setHasFlag(true);
    }

    public void clear() {
        value = defaultValue;
        setHasFlag(false);
    }

    Boolean getValue() {
        return value;
    }

    void setValue(Boolean value) {
        this.value = value;
    }

    Boolean readValue(CodedInputStream in) throws IOException {
        return in.readBool();
    }

    void writeValue(CodedOutputStream out, int fieldNumber, Boolean value) throws IOException {
        out.writeBool(fieldNumber, value);
    }

    int valueSize(int fieldNumber, Boolean value) {
        return CodedOutputStream.computeBoolSize(fieldNumber, value);
    }

    int wireType() {
        return VARINT;
    }
}
