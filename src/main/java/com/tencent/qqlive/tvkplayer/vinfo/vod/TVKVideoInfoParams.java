/*
 * Carries the inputs of one video info request as plain public fields, filled through the nested
 * builder and copied into an instance by the constructor that build() calls. Maps are passed by
 * reference at every step, so the caller, the builder and every built object share the same map
 * objects. A "cookie" entry in the extra request map is moved into the login cookie while the
 * builder is being filled.
 */
package com.tencent.qqlive.tvkplayer.vinfo.vod;

import java.util.Map;

public class TVKVideoInfoParams {

    public Map<String, String> proxyExtraMap;
    /**
     * When filled through the builder, any "cookie" entry that was present when
     * setExtraRequestParamsMap ran has already been moved to loginCookie.
     */
    public Map<String, String> extraRequestParamsMap;
    public String vid;
    public String uin;
    public String extraInfo;
    public String loginCookie;
    public String platformKey;
    /**
     * Int fields the builder never set stay 0, and reference fields it never set stay null.
     */
    public int streamIndex;
    public int retryCount;
    public int needCharge;
    public int sessionFlag;
    public int platform;
    public int appId;
    public String sdkVersion;
    public int playerType;
    public int osType;
    public String openId;
    public String extraId;
    public String channel;
    public int formatId;
    public String deviceId;
    public OpenApiParam openApiParam;

    public static class OpenApiParam {

    }

    /**
     * Chained builder: every setter stores its argument and returns this builder. There is no
     * setter for sessionFlag, extraId or openApiParam, so those reach the built object only if
     * these public fields are assigned directly; otherwise they stay 0 or null.
     */
    public static class TVKVInfoRequestParasBuilder {

        /**
         * Fixed by the constructor and taken as given, with no null check.
         */
        public final String vid;
        public String uin;
        public String loginCookie;
        public String platformKey;
        public int streamIndex;
        public int retryCount;
        public int needCharge;
        public int sessionFlag;
        public Map<String, String> proxyExtraMap;
        public Map<String, String> extraRequestParamsMap;
        public String extraInfo;
        public String deviceId;

        public int platform;
        public int appId;
        public String sdkVersion;
        public int playerType;
        public int osType;
        public String openId;
        public String extraId;
        public String channel;
        public int formatId;
        public OpenApiParam openApiParam;

        public TVKVInfoRequestParasBuilder(String vid) {
            this.vid = vid;
        }

        public TVKVInfoRequestParasBuilder setStreamIndex(int streamIndex) {
            this.streamIndex = streamIndex;
            return this;
        }

        public TVKVInfoRequestParasBuilder setProxyExtraMap(Map<String, String> proxyExtraMap) {
            this.proxyExtraMap = proxyExtraMap;
            return this;
        }

        /**
         * This also sets loginCookie, but only when the map holds a "cookie" key, so in that case
         * whichever of this and setLoginCookie runs last decides the cookie.
         */
        public TVKVInfoRequestParasBuilder setExtraRequestParamsMap(Map<String, String> extraRequestParamsMap) {
            this.extraRequestParamsMap = extraRequestParamsMap;
            // a "cookie" entry is moved out of the map into the login cookie
            if (this.extraRequestParamsMap != null && this.extraRequestParamsMap.containsKey("cookie")) {
                // Example: {"cookie":"a=1","k":"v"} leaves loginCookie as "a=1" and the map as
                // {"k":"v"}; a "cookie" key mapped to null sets loginCookie to null.
                this.loginCookie = this.extraRequestParamsMap.get("cookie");
                // Only the reference was stored, so the removal changes the caller's own map; an
                // unmodifiable map would throw UnsupportedOperationException here.
                this.extraRequestParamsMap.remove("cookie");
            }
            return this;
        }

        public TVKVInfoRequestParasBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public TVKVInfoRequestParasBuilder setNeedCharge(int needCharge) {
            this.needCharge = needCharge;
            return this;
        }

        public TVKVInfoRequestParasBuilder setPlatformKey(String platformKey) {
            this.platformKey = platformKey;
            return this;
        }

        public TVKVInfoRequestParasBuilder setUin(String uin) {
            this.uin = uin;
            return this;
        }

        public TVKVInfoRequestParasBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }
        public TVKVInfoRequestParasBuilder setFormatId(int formatId) {
            this.formatId = formatId;
            return this;
        }

        public TVKVInfoRequestParasBuilder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public TVKVInfoRequestParasBuilder setPlayerType(int playerType) {
            this.playerType = playerType;
            return this;
        }

        /**
         * Replaces any value taken from the map's "cookie" entry, even when the argument is null.
         */
        public TVKVInfoRequestParasBuilder setLoginCookie(String loginCookie) {
            this.loginCookie = loginCookie;
            return this;
        }

        public TVKVInfoRequestParasBuilder setOsType(int osType) {
            this.osType = osType;
            return this;
        }

        public TVKVInfoRequestParasBuilder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public TVKVInfoRequestParasBuilder setAppId(int appId) {
            this.appId = appId;
            return this;
        }

        public TVKVInfoRequestParasBuilder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public TVKVInfoRequestParasBuilder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }


        public TVKVInfoRequestParasBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values and leaves the builder
         * usable for further calls.
         */
        public TVKVideoInfoParams build(){
            return new TVKVideoInfoParams(this);
        }

    }

    /**
     * Copies every builder field one to one; a null builder throws NullPointerException on the
     * first read.
     */
    public TVKVideoInfoParams(TVKVInfoRequestParasBuilder in) {
        this.vid = in.vid;
        this.uin = in.uin;
        this.retryCount = in.retryCount;
        this.streamIndex = in.streamIndex;
        this.needCharge = in.needCharge;
        this.sessionFlag = in.sessionFlag;
        this.proxyExtraMap = in.proxyExtraMap;
        this.extraRequestParamsMap = in.extraRequestParamsMap;
        this.openApiParam = in.openApiParam;
        this.deviceId = in.deviceId;
        this.extraInfo = in.extraInfo;
        this.loginCookie = in.loginCookie;
        this.platformKey = in.platformKey;
        this.formatId = in.formatId;
        this.platform = in.platform;
        this.appId = in.appId;
        this.sdkVersion = in.sdkVersion;
        this.playerType = in.playerType;
        this.osType = in.osType;
        this.openId = in.openId;
        this.extraId = in.extraId;
        this.channel = in.channel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Returns the stored map itself, so callers can change what this object and its builder hold.
     */
    public Map<String, String> getProxyExtraMap() {
        return proxyExtraMap;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    public int getSessionFlag() {
        return sessionFlag;
    }

    public int getPlayerType() {
        return playerType;
    }

    public Map<String, String> getExtraRequestParamsMap() {
        return extraRequestParamsMap;
    }
    public String getDeviceId() {
        return deviceId;
    }
    public String getChannel() {
        return channel;
    }


    public String getExtraInfo() {
        return extraInfo;
    }

    public String getExtraId() {
        return extraId;
    }

    public int getOsType() {
        return osType;
    }

    public int getPlatform() {
        return platform;
    }

    public int getAppId() {
        return appId;
    }

    public String getPlatformKey() {
        return platformKey;
    }
    public int getFormatId() {
        return formatId;
    }
    public  String getLoginCookie(){ return loginCookie;}
    public String getUin() {
        return uin;
    }

    public String getVid() {
        return vid;
    }

    public String getOpenId() {
        return openId;
    }

    public int getRetryCount() {
        return retryCount;
    }
    public int getNeedCharge() {
        return needCharge;
    }
}
