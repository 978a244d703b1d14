package com.tencent.now.app.common.config;

/**
 * Bits of the user page's display flags: each set bit hides a row or block of the page, or
 * changes how it is laid out or loaded.
 */
public class NowUserProfileConfig {
    public static final int FLAG_EXPLICIT_ID = 1;
    public static final int FLAG_FANS = 1 << 1;
    public static final int FLAG_SUBSCRIBE = 1 << 2;
    public static final int FLAG_CHARM = 1 << 3;
    public static final int FLAG_ONE_TO_ONE_RATING = 1 << 4;
    public static final int FLAG_HIDE_DYNAMIC_TAB = 1 << 5;
    public static final int FLAG_SHORT_HEADER = 1 << 6;
    public static final int FLAG_FACE_MATCH = 1 << 7;
    public static final int FLAG_EXTRA_BOTTOM_PADDING = 1 << 8;
    public static final int FLAG_HIDE_OWN_FANS_GROUP = 1 << 9;
    public static final int FLAG_HIDE_JOINED_FANS_GROUP = 1 << 10;
    public static final int FLAG_HIDE_QQ_GROUP = 1 << 11;
    public static final int FLAG_NEW_DATA_VERSION = 1 << 12;

    /** Display mode bit: the follow / fans counts of the header are hidden. */
    public static final int MODE_HIDE_RELATION = 1;
}
