package com.tencent.pe.core;

import java.util.ArrayList;

/**
 * The list of description keys asked of a room, user, pipeline or element.
 */
public class MediaArray extends ArrayList<Object> {
    public static final String TAG = "MediaPE|MediaArray";

    public MediaArray() {
    }
}
