/*
 * A pass-through media element whose processing hooks do nothing: doProcess, input and
 * postOutputData return 0 without touching any buffer, start and stop report success, and child
 * and destination handling is left to MediaElement.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

public class VideoEncoderElement
        extends MediaElement {
    @Override
    public int doProcess(MediaBuffer inputBuffer, MediaBuffer outBuffer) {
        return 0;
    }

    @Override
    public int input(MediaBuffer inputBuffer) {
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

    @Override
    public void addChildElement(MediaElement childElement) {
        super.addChildElement(childElement);
    }

    @Override
    public void addDestElement(MediaElement destElement) {
        super.addDestElement(destElement);
    }

    @Override
    public void removeChildElement(MediaElement childElement) {
        super.removeChildElement(childElement);
    }

    @Override
    public int postOutputData(MediaBuffer inputBuffer) {
        // Nothing is forwarded, so destination elements added through addDestElement receive no
        // buffers from this element.
        return 0;
    }

    @Override
    public int getDestElementNum() {
        return super.getDestElementNum();
    }

    @Override
    public MediaDictionary getData() {
        // A new empty dictionary is returned on each call, so callers never share state through
        // it.
        return new MediaDictionary();
    }

    @Override
    public String getElementType() {
        return this.mElementType;
    }
}
