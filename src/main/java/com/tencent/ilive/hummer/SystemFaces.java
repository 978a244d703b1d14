package com.tencent.ilive.hummer;

import android.util.SparseIntArray;

/**
 * The drawables of the system faces, by face id. This build ships no face images, so no face id
 * has a drawable and faces show as their text.
 */
public class SystemFaces {
    private static final SparseIntArray faceDrawables = new SparseIntArray();

    /**
     * -1 when the face has no drawable.
     */
    /**
     * Loads the face set of the given type before faces are shown. With no face images shipped
     * there is nothing to load.
     */
    public static void load(int type) {
    }

    public static int getFaceDrawableId(int faceId) {
        return faceDrawables.get(faceId, -1);
    }
}
