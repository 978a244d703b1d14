/*
 * Converts Serializable objects to Java serialization bytes and back, each over an in-memory
 * stream.
 */
package com.tencent.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DataUtils {
    /** The object in Java serialized form. */
    public static byte[] serialize(Serializable object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        // Closing flushes the ObjectOutputStream's buffer; taking the bytes before this would
        // return incomplete data.
        out.close();
        return bytes.toByteArray();
    }

    /** The object that serialize wrote into data. */
    public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        // The constructor reads the stream header, so empty or non-serialized data throws
        // IOException before readObject runs.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
