/*
 * Holds a type code, a sequence number and a string, and converts them to and from the Jce stream
 * format under tags 0, 1 and 2.
 */
package pritetro;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TypedValue2 extends JceStruct {
    public int valueType = 0;
    public int sequence = 0;
    public String value = "";

    @Override
    public JceStruct newInit() {
        return new TypedValue2();
    }

    @Override
    public void readFrom(JceInputStream reader) {
        // Tags read here must match those written in writeTo, or values from a round trip land in
        // the wrong fields.
        this.valueType = reader.read(this.valueType, 0, true);
        this.sequence = reader.read(this.sequence, 1, true);
        this.value = reader.readString(2, true);
    }

    @Override
    public void writeTo(JceOutputStream writer) {
        writer.write(this.valueType, 0);
        writer.write(this.sequence, 1);
        writer.write(this.value, 2);
    }
}
