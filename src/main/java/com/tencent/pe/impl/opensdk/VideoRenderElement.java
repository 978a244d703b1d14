/*
 * A placeholder element. Its child and destination methods simply delegate to MediaElement, while
 * doProcess, input and postOutputData do nothing and return 0, and start and stop always report
 * success.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaElement;

public class VideoRenderElement extends MediaElement {
    @Override
    public void addChildElement(MediaElement element) {
        super.addChildElement(element);
    }

    @Override
    public void addDestElement(MediaElement element) {
        super.addDestElement(element);
    }

    @Override
    public int getDestElementNum() {
        return super.getDestElementNum();
    }

    @Override
    public String getElementType() {
        return mElementType;
    }

    @Override
    public void removeChildElement(MediaElement element) {
        super.removeChildElement(element);
    }

    @Override
    public int doProcess(MediaBuffer inputdata, MediaBuffer outputData) {
        return 0;
    }

    @Override
    public int input(MediaBuffer inputData) {
        return 0;
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    /**
     * Because this no-op replaces the base posting, destination elements added here never receive
     * data.
     */
    @Override
    public int postOutputData(MediaBuffer outputData) {
        return 0;
    }
}
