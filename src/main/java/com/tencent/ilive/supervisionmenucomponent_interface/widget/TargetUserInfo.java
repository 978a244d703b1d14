/*
 * Looked-up user's id, nickname and avatar URL; the dialog uses it only if uid matches its target.
 */
package com.tencent.ilive.supervisionmenucomponent_interface.widget;

public class TargetUserInfo {
    public long uid;
    public String nick;
    public String logoUrl;

    @Override
    public String toString() {
        return "UserInfo {" +
                "uid=" + uid + "\n" +
                "nick=" + nick + "\n" +
                "logoUrl=" + logoUrl + "\n" +
                "}";
    }
}
