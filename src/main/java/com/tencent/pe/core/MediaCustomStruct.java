/*
 * Groups two plain value holders: a width and height pair, and a source and dub file pair.
 */
package com.tencent.pe.core;

/**
 * Value types that descriptions carry to the elements.
 */
public class MediaCustomStruct {

    /**
     * An inner, non-static class, so it is built through an outer instance: new
     * MediaCustomStruct().new MediaSize(w, h).
     */
    public class MediaSize {
        public int width;
        public int height;

        public MediaSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public class MediaFileTuple {
        public String srcFile;
        public String dubFile;
    }
}
