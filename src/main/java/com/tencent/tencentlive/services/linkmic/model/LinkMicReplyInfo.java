/*
 * Carries one answer to a link-mic request: accept or reject, mapped from an integer code, plus
 * the anchor who answered.
 */
package com.tencent.tencentlive.services.linkmic.model;

public class LinkMicReplyInfo {
    public enum ReplyState {
        UNKNOWN(0), ACCEPT_LINK_MIC(1), REJECT_LINK_MIC(2);

        public int value = 0;

        ReplyState(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps 1 to ACCEPT_LINK_MIC and 2 to REJECT_LINK_MIC; every other code, including 0 and
         * negatives, returns UNKNOWN instead of throwing.
         */
        public static ReplyState valueOf(int value) {
            switch (value) {
                case 1:
                    return ACCEPT_LINK_MIC;
                case 2:
                    return REJECT_LINK_MIC;
            }
            return UNKNOWN;
        }
    }


    public ReplyState replyState;
    public LinkMicAnchorInfo anchorInfo;

    @Override
    public String toString() {
        // Dereferences replyState, so replyState has to be non-null here, while anchorInfo may be
        // null and prints as "null".
        return "LinkMicReplyInfo {"
                + "replyState=" + replyState.value
                + "\nanchorInfo=" + anchorInfo
                + "\n}";
    }
}
