/*
 * Carries one link-mic invitation: the action it represents, mapped from an integer code, and the
 * anchor it concerns.
 */
package com.tencent.tencentlive.services.linkmic.model;

public class LinkMicInviteInfo {
    public enum InviteState {
        UNKNOWN(0), APPLY_LINK_MIC(1), CANCEL_LINK_MIC(2);

        InviteState(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }

        /**
         * Turns a numeric code back into a constant: 1 gives APPLY_LINK_MIC, 2 gives
         * CANCEL_LINK_MIC, and any other number, 0 included, falls through to UNKNOWN.
         */
        public static InviteState valueOf(int value) {
            switch (value) {
                case 1:
                    return APPLY_LINK_MIC;
                case 2:
                    return CANCEL_LINK_MIC;
            }
            return UNKNOWN;
        }

        public int value = 0;
    }

    public InviteState inviteState;
    public LinkMicAnchorInfo anchorInfo;


    @Override
    public String toString() {
        // Reads inviteState.value directly, so inviteState must be set before this is called; a
        // null anchorInfo just prints as "null".
        return "LinkMicInviteInfo {"
                + "inviteState=" + inviteState.value
                + "\nanchorInfo=" + anchorInfo
                + "\n}";
    }
}
