// Stand-in for the WNS SDK's chosen server (com.tencent.wns.data.CustomizeServer) handed to the service.
package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wns.config.Operator;

public class CustomizeServer implements Parcelable {
    private String type;
    private String accAddress;
    private Operator operator;
    private byte[] bizBuf;

    public CustomizeServer() {
    }

    private CustomizeServer(Parcel in) {
        type = in.readString();
        accAddress = in.readString();
        String op = in.readString();
        operator = op == null ? null : Operator.valueOf(op);
        bizBuf = in.createByteArray();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAccAddress(String accAddress) {
        this.accAddress = accAddress;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    public void setBizBuf(byte[] bizBuf) {
        this.bizBuf = bizBuf;
    }

    @Override
    public String toString() {
        return "CustomizeServer [" + type + ":" + accAddress + ", operator=" + operator + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(accAddress);
        dest.writeString(operator == null ? null : operator.name());
        dest.writeByteArray(bizBuf);
    }

    public static final Creator<CustomizeServer> CREATOR = new Creator<CustomizeServer>() {
        @Override
        public CustomizeServer createFromParcel(Parcel in) {
            return new CustomizeServer(in);
        }

        @Override
        public CustomizeServer[] newArray(int size) {
            return new CustomizeServer[size];
        }
    };
}
