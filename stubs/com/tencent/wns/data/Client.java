// Stand-in for the WNS SDK's client description (com.tencent.wns.data.Client) handed to the service on connect.
package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Client implements Parcelable {
    private int appId;
    private String version;
    private int build;

    public Client() {
    }

    private Client(Parcel in) {
        appId = in.readInt();
        version = in.readString();
        build = in.readInt();
    }

    public int getAppId() {
        return appId;
    }

    /** Sets the app id. */
    public void a(int appId) {
        this.appId = appId;
    }

    /** Sets the version name. */
    public void b(String version) {
        this.version = version;
    }

    /** Sets the build number. */
    public void b(int build) {
        this.build = build;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appId);
        dest.writeString(version);
        dest.writeInt(build);
    }

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };
}
