/*
 * Holds one user's configuration: its uid, a concurrent key-to-value map, and an optional set of
 * keys. Across process boundaries it travels as a Parcelable that carries only the uid and then
 * the map; keys are not written. merge folds a newer model for the same uid into this one.
 * filterUpdatedKeys uses the key set to decide which requested keys still need fetching.
 */
package com.tencent.ilivesdk.liveconfigservice.impl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class ConfigModel implements Parcelable, Cloneable {

    public static final Creator<ConfigModel> CREATOR = new Creator<ConfigModel>() {
        @Override
        public ConfigModel createFromParcel(Parcel parcel) {
            // Reads in the order writeToParcel wrote: first the uid, then the map. keys stays null
            // after a round trip.
            ConfigModel model = new ConfigModel(parcel.readLong());
            Utils.logInfo("ConfigModel", "createFromParcel " + model);
            model.setValues(Utils.toConcurrentMap(parcel.readHashMap(getClass().getClassLoader())));

            return model;
        }

        @Override
        public ConfigModel[] newArray(int size) {
            return new ConfigModel[size];
        }
    };
    public long uid;
    public ConcurrentHashMap<String, String> values;
    /**
     * Keys in this set are treated by filterUpdatedKeys as not needing an update.
     */
    public ConcurrentSkipListSet<String> keys;

    public ConfigModel(long uid) {
        this.uid = uid;
    }

    /**
     * With a different uid, other is returned and this is dropped. With the same uid, other's
     * values win on shared keys. Example: {a:1} merged with {a:2,b:3} gives {a:2,b:3}. If this has
     * no map yet, it adopts other's map object itself, so both models then share it.
     */
    public ConfigModel merge(ConfigModel other) {
        long uid = other.getUid();
        if (this.uid != uid) {
            return other;
        } else {
            ConcurrentHashMap<String, String> otherValues = (ConcurrentHashMap<String, String>) other.getValues();
            if (otherValues != null && !otherValues.isEmpty()) {
                if (this.values == null) {
                    this.values = otherValues;
                } else {
                    this.values.putAll(otherValues);
                }
            }

            ConcurrentSkipListSet<String> otherKeys = other.getKeys();
            if (otherKeys != null && !otherKeys.isEmpty()) {
                if (this.keys == null) {
                    this.keys = otherKeys;
                } else {
                    this.keys.addAll(otherKeys);
                }
            }
            return this;
        }
    }

    public long getUid() {
        return uid;
    }

    public ConcurrentSkipListSet<String> getKeys() {
        return keys;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public String toString() {
        int size = 0;
        if (values != null) {
            size = values.size();
        }
        StringBuilder sb = new StringBuilder("[ConfigModel]");
        // hashCode is not overridden, so this identifies the instance in logs; only the size is
        // printed, not the contents.
        sb.append(" hash ").append(hashCode());
        sb.append(" uid ").append(uid);
        sb.append(" size ").append(size);
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(uid);
        Utils.logInfo("ConfigModel", "writeToParcel " + this);
        parcel.writeMap(this.values);
    }

    @Override
    public ConfigModel clone() throws CloneNotSupportedException {
        super.clone();
        // Shallow: the copy shares this model's values map, and keys is not copied.
        ConfigModel configModel = new ConfigModel(uid);
        configModel.setValues(values);
        return configModel;
    }

    public String getValue(String key) {
        if (values.containsKey(key)) {
            return values.get(key).toString();
        } else {
            return null;
        }
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(ConcurrentHashMap<String, String> values) {
        this.values = values;
    }

    public void setKeys(ConcurrentSkipListSet<String> keys) {
        this.keys = keys;
    }

    /**
     * Null or empty input gives null. With no key set, the input list is returned unchanged, empty
     * entries included. Otherwise a new list holds the non-empty keys absent from the set.
     * Example: set {a} and input [a, "", b] give [b].
     */
    public List<String> filterUpdatedKeys(List<String> keys) {
        if ((keys == null) || (keys.isEmpty())) {
            return null;
        }
        if (this.keys == null) {
            return keys;
        }
        List<String> needUpdateKeys = new ArrayList<>();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (!this.keys.contains(key)) {
                needUpdateKeys.add(key);
                Utils.logInfo("ConfigModel", "filterUpdatedKeys-> key[" + key + "] need to update");
            } else {
                Utils.logInfo("ConfigModel", "filterUpdatedKeys-> key[" + key + "] is not need to update");
            }
        }
        return needUpdateKeys;
    }
}
