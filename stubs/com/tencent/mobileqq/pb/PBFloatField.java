// Stand-in for the micro-protobuf runtime (com.tencent.mobileqq.pb): a float (fixed32) field.
package com.tencent.mobileqq.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class PBFloatField extends PBPrimitiveField<Float> {
    public static final PBFloatField __repeatHelper__ = new PBFloatField(0f, false);
    private final float defaultValue;
    private float value;

    public PBFloatField(float value, boolean hasFlag) {
        this.defaultValue = value;
        this.value = value;
        setHasFlag(hasFlag);
    }

    public float get() {
        return value;
    }

    public void set(float value) {
        this.value = value;
        setHasFlag(true);
    }

    public void clear() {
        value = defaultValue;
        setHasFlag(false);
    }

    Float getValue() {
        return value;
    }

    void setValue(Float value) {
        this.value = value;
    }

    Float readValue(CodedInputStream in) throws IOException {
        return in.readFloat();
    }

    void writeValue(CodedOutputStream out, int fieldNumber, Float value) throws IOException {
        out.writeFloat(fieldNumber, value);
    }

    int valueSize(int fieldNumber, Float value) {
        return CodedOutputStream.computeFloatSize(fieldNumber, value);
    }

    int wireType() {
        return FIXED32;
    }
}
