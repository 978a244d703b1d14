/*
 * Describes a requested room role change: room and scene type, role string, optional signature and
 * an observer for the result. equals compares only the role string, ignoring case. The state
 * machine relies on that equality to detect repeated or already-reached requests. The nested
 * builder fills one instance through chained setters.
 */
package com.tencent.pe.roles;

import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;

import java.util.Arrays;

public class MediaRolesInfo {
    public interface RoomType {
    }

    public interface SceneType {
    }

    public int roomType = 0;
    public int sceneType;
    public String roles = "";
    public RtcCoreEventObserver eventObserver;
    public byte[] sig = null;

    /**
     * Only roles matter, so "Guest" and "guest" with different observers or signatures count as
     * the same state. The receiver's roles must not be null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MediaRolesInfo) {
            return this.roles.equalsIgnoreCase(((MediaRolesInfo) obj).roles);
        }
        return false;
    }

    @Override
    public String toString() {
        return "MediaRolesInfo{"
                + "roomType=" + roomType
                + ", sceneType=" + sceneType
                + ", roles='" + roles + '\''
                + ", eventObserver=" + eventObserver
                + ", sig=" + Arrays.toString(sig)
                + '}';
    }

    public static class MediaRolesInfoBuilder {

        /**
         * build returns this same instance, so setter calls after build change the already
         * returned object.
         */
        public MediaRolesInfo info = new MediaRolesInfo();

        public MediaRolesInfoBuilder roomType(int roomType) {
            info.roomType = roomType;
            return this;
        }

        public MediaRolesInfoBuilder sceneType(int sceneType) {
            info.sceneType = sceneType;
            return this;
        }

        public MediaRolesInfoBuilder roles(String roles) {
            info.roles = roles;
            return this;
        }

        public MediaRolesInfoBuilder sig(byte[] sig) {
            info.sig = sig;
            return this;
        }

        public MediaRolesInfo build() {
            return info;
        }
    }
}
