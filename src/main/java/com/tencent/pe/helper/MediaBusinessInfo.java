/*
 * Describes a media business as a room type, scene type, roles string, event observer and
 * signature bytes. Equality and hashing depend only on roles, compared without regard to case.
 */
package com.tencent.pe.helper;

import com.tencent.pe.core.Interface.IMediaEventDelegate;

import java.util.Arrays;

public class MediaBusinessInfo {
    public int roomType;
    public int sceneType;
    public String roles;
    public IMediaEventDelegate eventObserver;
    public byte[] sig;

    /**
     * Compares roles ignoring case; all other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof MediaBusinessInfo) {
            return roles.equalsIgnoreCase(((MediaBusinessInfo) obj).roles);
        }

        return false;
    }

    /**
     * Folds each character through upper case and then lower case, as equalsIgnoreCase compares,
     * so roles differing only in case hash alike, e.g. "Anchor" and "ANCHOR"; null roles hash to
     * 0.
     */
    @Override
    public int hashCode() {
        if (roles == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < roles.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(roles.charAt(i)));
        }
        return h;
    }

    @Override
    public String toString() {
        return "MediaBusinessInfo{" +
                "mRoomType=" + roomType +
                ", mSceneType=" + sceneType +
                ", mRoles='" + roles + '\'' +
                ", mEventObserver=" + eventObserver +
                ", mSig=" + Arrays.toString(sig) +
                '}';
    }
}
