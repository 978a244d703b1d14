/*
 * Reads a raw stream of records, each a 4-byte little-endian length followed by that many frame
 * bytes, from a file path or a given InputStream. getFormat consumes the first two integers as
 * width and height, so it must be called before the first readFrame. readFrame returns null at end
 * of stream, on a short or non-positive length, or on a read error.
 */
package com.tencent.media.input;

import android.media.MediaFormat;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.video.util.FrameBuffer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class  StreamMediaReader extends MediaReader {

    private MediaFormat format = null;

    private String path = "";
    private InputStream input = null;
    /**
     * Reused for every length read, wrapped by sizeBuffer so the bytes can be decoded as one int.
     */
    private byte sizeBytes[]= new byte[4];
    private ByteBuffer sizeBuffer ;

    private int frameCount = 0;
    private int bytesRead = 0;

    /**
     * Length prefixes are decoded little-endian. For example, bytes 10 00 00 00 give 16.
     */
    public StreamMediaReader(InputStream inputStream) {
        super("");
        sizeBuffer = ByteBuffer.wrap(sizeBytes);
        sizeBuffer.order(ByteOrder.LITTLE_ENDIAN);
        input = inputStream;
    }


    public StreamMediaReader(Object param) {
        super(param);

        // param must be a String path. If the file cannot be opened, input stays null, and every
        // later read is caught as an exception and behaves as end of stream.
        path = (String) param;
        sizeBuffer = ByteBuffer.wrap(sizeBytes);
        sizeBuffer.order(ByteOrder.LITTLE_ENDIAN);
        try {
            input = new FileInputStream(path);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }


    }

    /**
     * Width and height are read only on the first call and cached, so later calls consume nothing
     * from the stream.
     */
    @Override
    public MediaFormat getFormat() {
        if (format == null) {
            format = new MediaFormat();
            format.setInteger("width", readFrameSize());
            format.setInteger("height", readFrameSize());
        }
        return format;
    }


    @Override
    public FrameBuffer readFrame() {
        FrameBuffer frame = null;
        FrameBuffer nFrame = new FrameBuffer(0);

        nFrame.contentLength = readFrameSize();

        // A length of 0 also covers end of stream, because readFrameSize returns 0 when the four
        // header bytes cannot be read.
        if (nFrame.contentLength <= 0) {
            nFrame.contentLength = -1;
            nFrame.data = null;
        } else {
            Log.e("XXXXXXXXXX", "nFrame.contentLength=" + nFrame.contentLength);
            nFrame.data = new byte[nFrame.contentLength];
            try {

                int size = 0;
                // A single read may return fewer bytes than asked, so this loops until the frame
                // is complete or the stream ends.
                while (size < nFrame.contentLength) {
                    int n = input.read(nFrame.data, size, nFrame.contentLength - size);
                    if (n < 0) {
                        break;
                    }
                    size += n;
                }

                // A frame cut short by end of stream is dropped, and null is returned rather than
                // a partial frame.
                if (size < nFrame.contentLength) {
                    nFrame.contentLength = -1;
                    nFrame.data = null;
                } else {
                    frame = nFrame;
                }

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return frame;
    }

    @Override
    public int readFrameSize() {
        int size = 0;

        try {
            int bytes = 0;
            while (bytes < sizeBytes.length) {
                int n = input.read(sizeBytes, bytes, sizeBytes.length - bytes);
                if (n < 0) {
                    break;
                }
                bytes += n;
            }

            // An incomplete header (fewer than 4 bytes before end of stream) yields 0 instead of a
            // partly filled int.
            if (bytes == sizeBytes.length) {
                sizeBuffer.position(0);
                size = sizeBuffer.getInt();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return size;
    }

    /**
     * Nulling input makes repeated close calls do nothing.
     */
    @Override
    public void close() {
        try {
            if (input != null) {
                input.close();
                input = null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }


}
