/*
 * Writes the bytes of every buffer it receives to a file, as a consumer stage. initHandler opens a
 * stream at the path from PCMSaveParams, transform appends each buffer's valid range, and
 * releaseHandler closes the stream.
 */
package com.tencent.avflow.helper.element;

import android.util.Log;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.dataitem.PEErrCode;
import com.tencent.avflow.core.handler.ConsumerHandler;
import com.tencent.avflow.core.handler.IParams;
import com.tencent.avflow.logutils.LogWrapper;

import java.io.File;
import java.io.FileOutputStream;

public class PCMSaveFileElement<T extends AVBuffer> extends ConsumerHandler {
    public PCMSaveParams saveParams;
    public FileOutputStream outputStream;

    @Override
    public int transform(AVBuffer in, AVBuffer out) {
        super.transform(in, out);
        try {
            // Writes bufferSize bytes starting at bufferOffset. If opening failed, outputStream is
            // null, and the resulting exception is reported as fatal like any write error.
            outputStream.write(in.data, in.bufferOffset, in.bufferSize);
        } catch (Exception e) {
            reportError(PEErrCode.fatalErrorCode, PEErrCode.writeFileErrorCode, "write", e);
        }
        return 0;
    }

    @Override
    public int initHandler(IParams params) {
        if (params instanceof PCMSaveParams) {
            saveParams = (PCMSaveParams) params;
            try {
                Log.i(logTag, "SaveFileName:" + saveParams.getFilePath());
                // FileOutputStream without an append flag replaces any existing file at the path.
                outputStream = new FileOutputStream(new File(saveParams.getFilePath()));
            } catch (Exception e) {
                reportError(PEErrCode.fatalErrorCode, PEErrCode.createFileErrorCode,
                        "new FileOutputStream", e);
            }
        }
        return super.initHandler(params);
    }

    @Override
    public int releaseHandler() {
        LogWrapper.info(logTag, "releaseHandler-> fileOutputStream.close() ");
        try {
            if (outputStream != null) {
                outputStream.close();
                // Set to null so a later release does nothing.
                outputStream = null;
            }
        } catch (Exception e) {
            reportError(PEErrCode.promptErrorCode, PEErrCode.runtimeExceptionCode,
                    tag + "->fileOutputStream close",
                    e);
        }
        return super.releaseHandler();
    }

    public static class PCMSaveParams implements IParams {
        public String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
