/*
 * Parameters for entering an AV room, filled by OpenSdkParamsBuilder or duplicated by copyOf. The
 * fields are public and some are also read through getters. copyOf clones the signature but shares
 * the render view, so a copy and its source hold one View between them. release clears only the
 * references of the object it is called on.
 */
package com.tencent.ilive.opensdk.params;

import android.view.View;

/**
 * Who enters which AV room, and how: the users, the room and its signature, the render view and
 * the role the AV control plays.
 */
public class OpenSdkParams {
    public long selfUin;
    public long anchorUin;
    public long roomId;
    public byte[] roomSig;
    public boolean enable;
    public View renderView;
    public String streamParam;
    public int roomMode;
    public String role = "";
    public int liveType;
    public boolean switchRoom;

    /**
     * Always returns a new object; a null argument gives one with default values (zeros, false,
     * role ""), never null.
     */
    public static OpenSdkParams copyOf(OpenSdkParams params) {
        OpenSdkParams copy = new OpenSdkParams();
        if (params != null) {
            copy.selfUin = params.selfUin;
            copy.anchorUin = params.anchorUin;
            copy.roomId = params.roomId;
            // The signature gets its own array, so later changes to the source's bytes do not
            // reach the copy; a null signature stays null.
            copy.roomSig = params.roomSig == null ? null : params.roomSig.clone();
            copy.enable = params.enable;
            // The View is shared, not copied: both objects point at the same view.
            copy.renderView = params.renderView;
            copy.streamParam = params.streamParam;
            copy.roomMode = params.roomMode;
            copy.role = params.role;
            copy.liveType = params.liveType;
            copy.switchRoom = params.switchRoom;
        }
        return copy;
    }

    /**
     * Drops the view and the signature this copy holds.
     */
    public void release() {
        renderView = null;
        // After this, getRoomSig returns null, while a copy made earlier by copyOf keeps its own
        // cloned array; every other field keeps its value.
        roomSig = null;
    }

    public long getSelfUin() {
        return selfUin;
    }

    public long getAnchorUin() {
        return anchorUin;
    }

    public long getRoomId() {
        return roomId;
    }

    public byte[] getRoomSig() {
        return roomSig;
    }

    public String getAvControlRole() {
        return role;
    }

    public int getLiveType() {
        return liveType;
    }

    public boolean isSwitchRoom() {
        return switchRoom;
    }

    @Override
    public String toString() {
        // Prints the ids, mode, role and flags but leaves out roomSig, renderView, streamParam and
        // enable, so a log line carries no signature bytes.
        return "OpenSdkParams{selfUin=" + selfUin + ", anchorUin=" + anchorUin + ", roomId=" + roomId
                + ", roomMode=" + roomMode + ", role=" + role + ", liveType=" + liveType
                + ", switchRoom=" + switchRoom + "}";
    }

    /**
     * Fills a single OpenSdkParams in place, and each setter returns the builder for chaining.
     * liveType and switchRoom have no setter here and keep their defaults unless set on the
     * result.
     */
    public static class OpenSdkParamsBuilder {
        public OpenSdkParams params = new OpenSdkParams();

        public OpenSdkParamsBuilder setSelfUin(long selfUin) {
            params.selfUin = selfUin;
            return this;
        }

        public OpenSdkParamsBuilder setAnchorUin(long anchorUin) {
            params.anchorUin = anchorUin;
            return this;
        }

        public OpenSdkParamsBuilder setRoomId(long roomId) {
            params.roomId = roomId;
            return this;
        }

        /**
         * Stores the caller's array itself rather than a clone, so later changes to that array
         * show in the built params.
         */
        public OpenSdkParamsBuilder setSig(byte[] sig) {
            params.roomSig = sig;
            return this;
        }

        public OpenSdkParamsBuilder setEnable(boolean enable) {
            params.enable = enable;
            return this;
        }

        public OpenSdkParamsBuilder setRenderView(View renderView) {
            params.renderView = renderView;
            return this;
        }

        public OpenSdkParamsBuilder setStreamParam(String streamParam) {
            params.streamParam = streamParam;
            return this;
        }

        public OpenSdkParamsBuilder setRoomMode(int roomMode) {
            params.roomMode = roomMode;
            return this;
        }

        public OpenSdkParamsBuilder setRole(String role) {
            params.role = role;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters called after build change objects
         * already handed out.
         */
        public OpenSdkParams build() {
            return params;
        }
    }
}
