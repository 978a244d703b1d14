/*
 * Holds one room user's data as plain fields, most of them behind getters and setters. logoUrl,
 * level and effectElements have setters only, and clientType has a getter only. chatEffect and
 * extra are also public fields. No setter checks the value it is given.
 */
package com.tencent.hy.module.room;

import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;
import com.tencent.now.app.medal.data.MedalInfo;
import com.tencent.pbenterroom.EnterRoomEffect;

import java.util.List;

/**
 * A user as the room shows them (a chat sender, the user entering): id, name, picture, level and
 * types, medals, chat effect and enter effects; self marks the signed-in user.
 */
public class RoomUser {
    long uin;
    String nickName;
    String logoUrl;
    int level;
    int userType;
    int identityType;
    int clientType;
    /**
     * True only once setSelf(true) has marked this as the signed-in user; false by default.
     */
    boolean self;
    /**
     * Null until setMedalInfo is called; ChatItemHelper.bindMedalIcon checks for null before it
     * reads medalItemList.
     */
    MedalInfo medalInfo;
    /**
     * This field is public and also sits behind getChatEffect and setChatEffect, so both paths
     * read and write the same value.
     */
    public ilive_special_chat_effects_svr.Effect chatEffect;
    List<EnterRoomEffect.EffectElement> effectElements;
    /** Extra flags of the user card. */
    public int extra;

    public long getUin() {
        return uin;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    /**
     * May be null or empty; MessageItem.createView turns either case into an empty name.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public int getClientType() {
        return clientType;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public MedalInfo getMedalInfo() {
        return medalInfo;
    }

    public void setMedalInfo(MedalInfo medalInfo) {
        this.medalInfo = medalInfo;
    }

    public ilive_special_chat_effects_svr.Effect getChatEffect() {
        return chatEffect;
    }

    public void setChatEffect(ilive_special_chat_effects_svr.Effect chatEffect) {
        this.chatEffect = chatEffect;
    }

    public void setEffectElements(List<EnterRoomEffect.EffectElement> effectElements) {
        this.effectElements = effectElements;
    }
}
