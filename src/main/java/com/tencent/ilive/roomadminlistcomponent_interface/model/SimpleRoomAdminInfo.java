/*
 * Mutable data holder for one admin entry delivered by the admin list callback; toString prints
 * each field on its own line.
 */
package com.tencent.ilive.roomadminlistcomponent_interface.model;

public class SimpleRoomAdminInfo {
    public long uid;
    public String headKey;
    public String logoUrl;
    public String nick;
    @Override
    public String toString() {
        return "SpvSimpleUserInfo {"
                + "uid=" + uid
                + "\nnick=" + nick
                + "\nlogoUrl=" + logoUrl
                + "\nheadKey=" + headKey + "\n}";
    }
}
