package com.tencent.ilivesdk.avmediaservice.bridge;

import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRender;
import com.tencent.ilivesdk.opengl.interfaces.IRecordCallback;

import java.nio.Buffer;

/**
 * Forwards recorded frames. recordCallback must be set before the first frame arrives, because it
 * is not null-checked.
 */
public class SimpleMultiSubViewRenderTransfer$2 implements IRecordCallback {
    public IMultiSubViewRender.IRecordCallback recordCallback;
    @Override
    public void onRecordFrame(Buffer buffer, int width, int height) {
        recordCallback.onRecordFrame(buffer, width, height);
    }
}
