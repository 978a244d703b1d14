package com.tencent.mediasdk.nowsdk.avdatareporter;

/**
 * Thrown when a media report can't be made: no reporter set, or a bad record.
 */
public class AVReporterException extends Exception {
    public AVReporterException(String message) {
        super(message);
    }
}
