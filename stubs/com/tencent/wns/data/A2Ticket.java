// Stand-in for the WNS SDK's A2 ticket (com.tencent.wns.data.A2Ticket): the session key a signed-in account holds.
package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class A2Ticket implements Serializable, Parcelable {
    private byte[] sessionKey;

    public byte[] getSessionKey() {
        return sessionKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<A2Ticket> CREATOR = new Creator<A2Ticket>() {
        @Override
        public A2Ticket createFromParcel(Parcel in) {
            return (A2Ticket) in.readSerializable();
        }

        @Override
        public A2Ticket[] newArray(int size) {
            return new A2Ticket[size];
        }
    };
}
