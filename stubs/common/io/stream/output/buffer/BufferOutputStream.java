// Stand-in for the common.io.stream library's BufferOutputStream: an in-memory output stream with a
// first capacity; hands on to java.io.ByteArrayOutputStream.
package common.io.stream.output.buffer;

import java.io.ByteArrayOutputStream;

public class BufferOutputStream extends ByteArrayOutputStream {
    public BufferOutputStream(int capacity) {
        super(capacity);
    }
}
