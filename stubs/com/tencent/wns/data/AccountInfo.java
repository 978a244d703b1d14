// Stand-in for the WNS SDK's stored account (com.tencent.wns.data.AccountInfo).
package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AccountInfo implements Serializable, Parcelable {
    private final String account;
    private final long uin;
    private final int loginType;
    private final long loginTime;
    private final int age;
    private final int gender;
    private final int faceId;
    private final String nickName;
    private final byte[] sig;
    private final byte[] skey;
    private UserId userId;
    private int localLoginType;
    private boolean register;
    private boolean closed;
    private String city;
    private String country;
    private String province;
    private String logo;
    private String openId;

    public AccountInfo(String account, String uin, int loginType, long loginTime, int age, int gender, int faceId,
                       String nickName, byte[] sig, byte[] skey) {
        this.account = account;
        this.uin = uin == null || uin.isEmpty() ? 0L : Long.parseLong(uin);
        this.loginType = loginType;
        this.loginTime = loginTime;
        this.age = age;
        this.gender = gender;
        this.faceId = faceId;
        this.nickName = nickName;
        this.sig = sig;
        this.skey = skey;
    }

    public long getUin() {
        return uin;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public void setLocalLoginType(int localLoginType) {
        this.localLoginType = localLoginType;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public String toString() {
        return "AccountInfo [account=" + account + ", uin=" + uin + ", loginType=" + loginType + ", nickName="
                + nickName + ", userId=" + userId + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return (AccountInfo) in.readSerializable();
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
