/*
 * A user's profile: nickname, pictures, signature, place, birthday, level, experience, balance and
 * role. Gender turns an integer code into a constant.
 */
package com.tencent.ilivesdk.userinfoservice_interface.model;

public class UserInfo {
    public long uid;
    public String nick;
    public String headUrl;
    public String logoUrl;
    public String logoKey;
    public String signature;
    public String city;
    public String country;
    public String birthday;
    public String vipUrl;
    public Gender gender;
    public long level;
    public long exp;
    public long balance;
    public int role;

    public enum Gender {
        UNKNOWN,
        MAN,
        WOMAN;

        /**
         * 1 is a man, 2 a woman, anything else unknown.
         */
        public static Gender valueOf(int value) {
            if (value == 1) {
                return MAN;
            }
            if (value == 2) {
                return WOMAN;
            }
            return UNKNOWN;
        }
    }

    @Override
    public String toString() {
        // Prints only uid, nick, headUrl, gender and level; the other fields are left out.
        return "UserInfo{uid=" + uid + ", nick=" + nick + ", headUrl=" + headUrl + ", gender=" + gender
                + ", level=" + level + "}";
    }
}
