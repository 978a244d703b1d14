/*
 * A mutable profile record with public fields plus getters and setters. For the signed-in user,
 * AccountMgr.getUser fills it. Fields left unset stay zero, null or false, and gender stays
 * unknown. copy gives a second record whose own fields can change without touching the source.
 */
package com.tencent.hy.kernel.account;

import com.tencent.pbenterroom.EnterRoomEffect;

import java.util.List;

/** A user's profile as the app shows it. */
public class User {
    public long uid;
    public long uin;
    public long payId;
    public long nowId;
    /**
     * Starts as unknown, so a User that was never filled in still has a non-null gender.
     */
    public Gender gender = Gender.unknown;
    public int level;
    public String nickName;
    public String headUrl;
    /** The small head logo; headUrl holds the large one. */
    public String headLogo;
    public String headKey;
    public long headId;
    public long headTimestamp;
    public String signature;
    public String location;
    public int accountType;
    public int registerStatus;
    public boolean isAdmin;
    public boolean isSpeaking;
    /**
     * Package-private; code in other packages reaches it only through getEnterRoomEffect and
     * setEnterRoomEffect.
     */
    EnterRoomEffect.Effect enterRoomEffect;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUin() {
        return uin;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public long getNowId() {
        return nowId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Gender getGender() {
        return gender;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadLogo() {
        return headLogo;
    }

    public void setHeadLogo(String headLogo) {
        this.headLogo = headLogo;
    }

    public String getHeadKey() {
        return headKey;
    }

    public void setHeadKey(String headKey) {
        this.headKey = headKey;
    }

    public long getHeadId() {
        return headId;
    }

    public void setHeadId(long headId) {
        this.headId = headId;
    }

    /**
     * Reads headTimestamp; AccountMgr fills it from the account's user timestamp.
     */
    public long getHeadTime() {
        return headTimestamp;
    }

    public void setHeadTime(long headTime) {
        this.headTimestamp = headTime;
    }

    public String getSignature() {
        return signature;
    }

    public String getLocation() {
        return location;
    }

    public int getAccountType() {
        return accountType;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public EnterRoomEffect.Effect getEnterRoomEffect() {
        return enterRoomEffect;
    }

    public void setEnterRoomEffect(EnterRoomEffect.Effect effect) {
        this.enterRoomEffect = effect;
    }

    /** The labels of the user's room-entry effect, or null without one. */
    public List<EnterRoomEffect.EffectElement> getLabelElements() {
        // Null when no effect is set, so callers must check before iterating.
        return enterRoomEffect == null ? null : enterRoomEffect.label_elements.get();
    }

    /**
     * Copies field by field. Primitives and strings end up independent, but enterRoomEffect is the
     * same object in both, so changes inside that effect show in the original. Any new field must
     * be added here as well, or copies will drop it.
     */
    public User copy() {
        User u = new User();
        u.uid = uid;
        u.uin = uin;
        u.payId = payId;
        u.nowId = nowId;
        u.gender = gender;
        u.level = level;
        u.nickName = nickName;
        u.headUrl = headUrl;
        u.headLogo = headLogo;
        u.headKey = headKey;
        u.headId = headId;
        u.headTimestamp = headTimestamp;
        u.signature = signature;
        u.location = location;
        u.accountType = accountType;
        u.registerStatus = registerStatus;
        u.isAdmin = isAdmin;
        u.isSpeaking = isSpeaking;
        u.enterRoomEffect = enterRoomEffect;
        return u;
    }
}
