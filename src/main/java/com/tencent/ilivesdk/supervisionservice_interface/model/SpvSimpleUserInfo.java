/*
 * The short user profile passed around by the supervision calls, with a reason text per user. Its
 * Gender enum maps an integer code to a constant.
 */
package com.tencent.ilivesdk.supervisionservice_interface.model;

public class SpvSimpleUserInfo {
    public long uid;
    public Gender gender;
    public String nickname;
    public String signature;
    public String faceUrl;
    public String face;
    public String reason;

    public enum Gender {
        UNKNOWN,
        MAN,
        WOMAN;

        /**
         * 1 is a man, 2 a woman, anything else unknown.
         */
        public static Gender valueOf(int sex) {
            if (sex == 1) {
                return MAN;
            }
            if (sex == 2) {
                return WOMAN;
            }
            return UNKNOWN;
        }
    }

    @Override
    public String toString() {
        // Prints only uid, gender, nickname and faceUrl; signature, face and reason are left out.
        return "SpvSimpleUserInfo{uid=" + uid + ", gender=" + gender + ", nickname=" + nickname + ", faceUrl=" + faceUrl + "}";
    }
}
