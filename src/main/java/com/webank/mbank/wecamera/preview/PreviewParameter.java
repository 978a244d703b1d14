/*
 * Holds the settings of a camera preview: size, rotation, fps, format, camera facing and
 * orientation. Every setter returns the same object, so several settings can be chained in one
 * expression, while the getters only read the fields back; the public fields can also be read or
 * written directly.
 */
package com.webank.mbank.wecamera.preview;

import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.Size;

public class PreviewParameter {

    /**
     * Stays null until setSize is called or the field is assigned.
     */
    public Size size;
    public int rotation;
    public int fps;
    public int format;
    public CameraFacing facing;
    public int orientation;

    public CameraFacing getFacing() {
        return facing;
    }

    public PreviewParameter setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    public PreviewParameter setFormat(int format) {
        this.format = format;
        return this;
    }

    public Size getSize() {
        return size;
    }

    public int getFormat() {
        return format;
    }

    public PreviewParameter setFacing(CameraFacing facing) {
        this.facing = facing;
        return this;
    }

    public int getRotation() {
        return rotation;
    }

    public PreviewParameter setFps(int fps) {
        this.fps = fps;
        return this;
    }

    public int getFps() {
        return fps;
    }

    public PreviewParameter setSize(Size size) {
        this.size = size;
        return this;
    }

    public PreviewParameter setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }
}
