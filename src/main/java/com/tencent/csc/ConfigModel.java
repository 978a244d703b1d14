/*
 * Holds one user's configuration (a uid, a bit field and a map from key to JSON object) and
 * carries it across processes as a Parcelable. writeToParcel writes uid, bits, then the map with
 * each JSON value turned into a string. CREATOR reads them back in the same order and parses the
 * strings. merge folds an incoming model into this one when the uids match, and getConfig looks up
 * one entry with a fallback.
 */
package com.tencent.csc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ConfigModel implements Parcelable,Cloneable{

    private long uid;
    private long bits = 0;
    private ConcurrentHashMap<String, JSONObject> configs;

    /**
     * The read order here must mirror writeToParcel: uid, bits, map.
     */
    public static final Parcelable.Creator<ConfigModel> CREATOR = new Parcelable.Creator<ConfigModel>() {
        /**
         * 此方法是实现从Pracel容器中读取传递数据值, 封装成Parcelable对象返回逻辑层
         * @param source
         * @return
         */
        public ConfigModel createFromParcel(Parcel source) {
            return readModel(source);
        }

        /**
         * 创建ConfigModel 的数组,默认重写
         * @param size
         * @return
         */
        public ConfigModel[] newArray(int size) {
            return newModelArray(size);
        }

        public ConfigModel readModel(Parcel source){
            long uid = source.readLong();
            ConfigModel model = new ConfigModel(uid);
            model.setBits(source.readLong());
            Utils.log(ConfigModel.class.getSimpleName(),"[config] [model] CREATOR createFromParcel " + String.valueOf(model));
            // If one value fails to parse, fromJsonStrings stops there, so the entries after it
            // are missing from the model.
            model.setConfigs(Utils.fromJsonStrings(source.readHashMap(getClass().getClassLoader())));
            return model;
        }

        public ConfigModel[] newModelArray(int size){
            return new ConfigModel[size];
        }
    };

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return copy();
    }

    ConfigModel(long uid) {
        this.uid = uid;
    }

    public ConfigModel(long uid, long bits, ConcurrentHashMap<String, JSONObject> configs) {
        this.uid = uid;
        this.bits = bits;
        this.configs = configs;
    }

    public boolean isEmpty() {
        // Requires configs to be set; a model built with ConfigModel(long) has a null map until
        // setConfigs is called.
        return bits == 0 && configs.isEmpty();
    }

    /**
     * A different uid means the incoming model replaces this one outright. For the same uid, bits
     * are taken only when positive, and incoming entries overwrite matching keys. For example,
     * {a,b} with bits 3 merged with {b2,c} with bits 0 gives {a,b2,c} with bits 3. The result is
     * this object, mutated.
     */
    ConfigModel merge(ConfigModel model) {
        long uid = model.getUid();
        if(this.uid != uid)
            return model;
        long bits = model.getBits();
        if(bits > 0)
            this.bits = bits;
        if(configs == null)
            configs = (ConcurrentHashMap<String, JSONObject>) model.getConfigs();
        else if(model.getConfigs()!=null)
            configs.putAll(model.getConfigs());
        return this;
    }

    /**
     * The returned model shares this model's configs map, so a put through either one is seen by
     * both.
     */
    protected ConfigModel copy() throws CloneNotSupportedException {
        ConfigModel model = (ConfigModel) super.clone();
        model = new ConfigModel(uid);
        model.setBits(bits);
        model.setConfigs(configs);
        return model;
    }

    /**
     * In debug, a null default throws NullPointerException and a missing key throws
     * ConfigNotExistException. Otherwise a missing key returns defaultValue unchanged.
     */
    public JSONObject getConfig(String key, JSONObject defaultValue) throws ConfigNotExistException {
        if (Constant.debug && defaultValue == null)
            throw new NullPointerException("Default config could not be Null");
        if (!configs.containsKey(key)) {
            if (Constant.debug)
                throw new ConfigNotExistException();
        } else {
            defaultValue = configs.get(key);
        }

        return defaultValue;
    }

    String getConfigString(String key){
        return configs.containsKey(key) ? configs.get(key).toString() : null;
    }

    public Map<String, JSONObject> getConfigs() {
        return configs;
    }

    void setConfigs(ConcurrentHashMap<String, JSONObject> configs) {
        this.configs = configs;
    }

    public long getBits() {
        return bits;
    }

    void setBits(long bits) {
        this.bits = bits;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        int size = 0;
        if (configs != null)
            size = configs.size();
        return "[ConfigModel] hash " + this.hashCode() + " uid " + uid + " bits " + bits + " size " + size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 在此方法设置需要跨进程传递的数据
     * @param dest
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeLong(bits);
        Utils.log(ConfigModel.class.getSimpleName(),"[config] [model] writeToParcel " + String.valueOf(this));
        dest.writeMap(Utils.toJsonStrings(configs));
    }

}
