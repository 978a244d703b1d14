/*
 * Carries the parameters of one CGI vkey request and builds them the same way as the video-info
 * params. A VKeyRequestParasBuilder is created with a vid, setters fill in values and return the
 * builder for chaining, and build() hands the builder to the constructor. The constructor copies
 * every builder field through the builder's static getters. The builder's vid is stored in the
 * field token2, and getVid() reads it back from there. Several builder fields, including guid,
 * platform, cookie, streamType, logId and isLive, have no setter, so they keep Java defaults
 * unless their public fields are assigned before build().
 */
package com.tencent.qqlive.tvkplayer.vinfo.vod;

import java.util.Map;

public class TVKCGIVKeyRequestParams {
    /**
     * Holds the vid passed to the builder's constructor, and getVid() returns it.
     */
    public String token2;
    public String guid;
    public int retryCount;
    public int platform;
    /**
     * No builder setter writes needEncrypt, so it stays false unless the builder's public field is
     * set.
     */
    public boolean needEncrypt;
    /**
     * This is a map reference shared with the builder and its caller, not a copy.
     */
    public Map<String, String> extraParams;
    public Map<String, String> extraHeaders;
    public String signature;
    /**
     * Holds the builder's openApi reference, which stays null unless it was assigned directly.
     */
    public OpenApiParam openApi;
    public String sessionToken;
    public String referer;
    public String fileName;
    public String sdtfrom;
    public String appKey;
    public String accessToken;
    public int vodType;
    public String cookie;
    public int streamType;
    public String playUrl;
    public int timeout;
    /**
     * Filled from the builder's setBitrate(); the setter and the field have different names.
     */
    public int bitrateLevel;
    public int formatId;
    /**
     * The builder has no setter for logId, so it is null unless the builder's field was assigned
     * directly.
     */
    public String logId;
    public String oauthToken;
    /**
     * The builder has no setter for isLive, so it is false by default.
     */
    public boolean isLive;
    public int drmType;
    public String host;
    public String domain;
    public String vkeyPath;
    public String fileId;
    /**
     * This is separate from token2: token comes from setToken(), while token2 comes from the
     * builder's vid.
     */
    public String token;
    public int lang;
    /**
     * No setter or getter covers seekPosition, so it is 0 unless written through the public
     * fields.
     */
    public int seekPosition;
    public int drmFlag;
    public int vkeyVersion;

    /**
     * This type is separate from the empty OpenApiParam nested in TVKCGIVInfoRequestParams, so
     * values of the two are not interchangeable.
     */
    public static class OpenApiParam {
    }

    /**
     * Unlike the video-info builder, vid here is not final, so it can be reassigned through the
     * public field before build().
     */
    public static class VKeyRequestParasBuilder {
        public String vid;
        public String guid;
        public int retryCount;
        public int platform;
        public Map<String, String> extraParams;
        public Map<String, String> extraHeaders;
        public boolean needEncrypt;
        public String signature;
        public OpenApiParam openApi;
        public String sessionToken;
        public String referer;
        public String fileName;
        public String sdtfrom;
        public String appKey;
        public String accessToken;
        public int vodType;
        public String cookie;
        public int streamType;
        public String playUrl;
        public int timeout;
        public int bitrateLevel;
        public int formatId;
        public String logId;
        public String oauthToken;
        public boolean isLive;
        public int drmType;
        public String host;
        public String domain;
        public String vkeyPath;
        public String fileId;
        public String token;
        public int lang;
        public int seekPosition;
        public int drmFlag;
        public int vkeyVersion;

        /**
         * Only vid is taken here, and a null value is accepted. All other fields start at null, 0
         * or false.
         */
        public VKeyRequestParasBuilder(String vid) {
            this.vid = vid;
        }

        /**
         * Keeps the caller's map itself, so later edits to it reach any params built from this
         * builder.
         */
        public VKeyRequestParasBuilder setExtraParams(Map<String, String> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public VKeyRequestParasBuilder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public VKeyRequestParasBuilder setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public VKeyRequestParasBuilder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public VKeyRequestParasBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public VKeyRequestParasBuilder setSdtfrom(String sdtfrom) {
            this.sdtfrom = sdtfrom;
            return this;
        }

        public VKeyRequestParasBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public VKeyRequestParasBuilder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * There is no range check, so zero or negative values are stored as given.
         */
        public VKeyRequestParasBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public VKeyRequestParasBuilder setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
            return this;
        }

        /**
         * Writes bitrateLevel, which the constructor copies through getBitrateLevel().
         */
        public VKeyRequestParasBuilder setBitrate(int bitRate) {
            this.bitrateLevel = bitRate;
            return this;
        }

        public VKeyRequestParasBuilder setFormatId(int formatId) {
            this.formatId = formatId;
            return this;
        }

        public VKeyRequestParasBuilder setOauthToken(String oauthToken) {
            this.oauthToken = oauthToken;
            return this;
        }

        /**
         * drmType and drmFlag are independent ints, and setting one leaves the other unchanged.
         */
        public VKeyRequestParasBuilder setDrmType(int drmType) {
            this.drmType = drmType;
            return this;
        }

        public VKeyRequestParasBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public VKeyRequestParasBuilder setVkeyPath(String vkeyPath) {
            this.vkeyPath = vkeyPath;
            return this;
        }

        public VKeyRequestParasBuilder setFileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public VKeyRequestParasBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public VKeyRequestParasBuilder setLang(int lang) {
            this.lang = lang;
            return this;
        }

        public VKeyRequestParasBuilder setDrmFlag(int drmFlag) {
            this.drmFlag = drmFlag;
            return this;
        }

        /**
         * As with every setter, a later call overwrites the earlier value.
         */
        public VKeyRequestParasBuilder setVkeyVersion(int vkeyVersion) {
            this.vkeyVersion = vkeyVersion;
            return this;
        }

        /**
         * The static accessors read the builder's fields as stored, and a null builder makes them
         * throw NullPointerException.
         */
        public static String getLogId(VKeyRequestParasBuilder builder) {
            return builder.logId;
        }

        public static String getOauthToken(VKeyRequestParasBuilder builder) {
            return builder.oauthToken;
        }

        public static boolean isLive(VKeyRequestParasBuilder builder) {
            return builder.isLive;
        }

        /**
         * This is false unless the public needEncrypt field was set, since no setter writes it.
         */
        public static boolean isNeedEncrypt(VKeyRequestParasBuilder builder) {
            return builder.needEncrypt;
        }

        /**
         * Returns the raw Map type, which the constructor assigns to a Map<String, String> through
         * an unchecked conversion.
         */
        public static Map getExtraParams(VKeyRequestParasBuilder builder) {
            return builder.extraParams;
        }

        public static Map getExtraHeaders(VKeyRequestParasBuilder builder) {
            return builder.extraHeaders;
        }

        public static OpenApiParam getOpenApi(VKeyRequestParasBuilder builder) {
            return builder.openApi;
        }

        public static String getSessionToken(VKeyRequestParasBuilder builder) {
            return builder.sessionToken;
        }

        public static String getReferer(VKeyRequestParasBuilder builder) {
            return builder.referer;
        }

        /**
         * Returns the builder's vid, which the constructor stores in token2.
         */
        public static String getVid(VKeyRequestParasBuilder builder) {
            return builder.vid;
        }

        public static String getGuid(VKeyRequestParasBuilder builder) {
            return builder.guid;
        }

        public static String getFileName(VKeyRequestParasBuilder builder) {
            return builder.fileName;
        }

        public static String getSdtfrom(VKeyRequestParasBuilder builder) {
            return builder.sdtfrom;
        }

        public static String getAppKey(VKeyRequestParasBuilder builder) {
            return builder.appKey;
        }

        public static String getAccessToken(VKeyRequestParasBuilder builder) {
            return builder.accessToken;
        }

        public static int getVodType(VKeyRequestParasBuilder builder) {
            return builder.vodType;
        }

        public static String getCookie(VKeyRequestParasBuilder builder) {
            return builder.cookie;
        }

        public static int getStreamType(VKeyRequestParasBuilder builder) {
            return builder.streamType;
        }

        public static String getPlayUrl(VKeyRequestParasBuilder builder) {
            return builder.playUrl;
        }

        public static int getTimeout(VKeyRequestParasBuilder builder) {
            return builder.timeout;
        }

        public static int getBitrateLevel(VKeyRequestParasBuilder builder) {
            return builder.bitrateLevel;
        }

        public static int getRetryCount(VKeyRequestParasBuilder builder) {
            return builder.retryCount;
        }

        public static int getFormatId(VKeyRequestParasBuilder builder) {
            return builder.formatId;
        }

        public static int getDrmType(VKeyRequestParasBuilder builder) {
            return builder.drmType;
        }

        public static String getHost(VKeyRequestParasBuilder builder) {
            return builder.host;
        }

        public static String getDomain(VKeyRequestParasBuilder builder) {
            return builder.domain;
        }

        public static String getSignature(VKeyRequestParasBuilder builder) {
            return builder.signature;
        }

        public static String getVkeyPath(VKeyRequestParasBuilder builder) {
            return builder.vkeyPath;
        }

        /**
         * This is 0 unless the builder's seekPosition field was assigned directly, because no
         * setter writes it.
         */
        public static int getSeekPosition(VKeyRequestParasBuilder builder) {
            return builder.seekPosition;
        }

        public static int getDrmFlag(VKeyRequestParasBuilder builder) {
            return builder.drmFlag;
        }

        public static String getToken(VKeyRequestParasBuilder builder) {
            return builder.token;
        }

        public static int getLang(VKeyRequestParasBuilder builder) {
            return builder.lang;
        }

        public static int getPlatform(VKeyRequestParasBuilder builder) {
            return builder.platform;
        }

        public static int getVkeyVersion(VKeyRequestParasBuilder builder) {
            return builder.vkeyVersion;
        }

        public static String getFileId(VKeyRequestParasBuilder builder) {
            return builder.fileId;
        }

        /**
         * Each call creates a new params object from the builder's current values, and the maps
         * stay shared with the builder.
         */
        public TVKCGIVKeyRequestParams build() {
            return new TVKCGIVKeyRequestParams(this);
        }
    }

    /**
     * Copies all 35 builder fields, with vid mapped to token2. No assignment depends on another,
     * so their order does not matter.
     */
    public TVKCGIVKeyRequestParams(VKeyRequestParasBuilder builder) {
        token2 = VKeyRequestParasBuilder.getVid(builder);
        guid = VKeyRequestParasBuilder.getGuid(builder);
        retryCount = VKeyRequestParasBuilder.getRetryCount(builder);
        platform = VKeyRequestParasBuilder.getPlatform(builder);
        needEncrypt = VKeyRequestParasBuilder.isNeedEncrypt(builder);
        extraParams = VKeyRequestParasBuilder.getExtraParams(builder);
        extraHeaders = VKeyRequestParasBuilder.getExtraHeaders(builder);
        openApi = VKeyRequestParasBuilder.getOpenApi(builder);
        sessionToken = VKeyRequestParasBuilder.getSessionToken(builder);
        referer = VKeyRequestParasBuilder.getReferer(builder);
        fileName = VKeyRequestParasBuilder.getFileName(builder);
        sdtfrom = VKeyRequestParasBuilder.getSdtfrom(builder);
        appKey = VKeyRequestParasBuilder.getAppKey(builder);
        accessToken = VKeyRequestParasBuilder.getAccessToken(builder);
        vodType = VKeyRequestParasBuilder.getVodType(builder);
        cookie = VKeyRequestParasBuilder.getCookie(builder);
        streamType = VKeyRequestParasBuilder.getStreamType(builder);
        playUrl = VKeyRequestParasBuilder.getPlayUrl(builder);
        timeout = VKeyRequestParasBuilder.getTimeout(builder);
        bitrateLevel = VKeyRequestParasBuilder.getBitrateLevel(builder);
        formatId = VKeyRequestParasBuilder.getFormatId(builder);
        drmType = VKeyRequestParasBuilder.getDrmType(builder);
        host = VKeyRequestParasBuilder.getHost(builder);
        domain = VKeyRequestParasBuilder.getDomain(builder);
        signature = VKeyRequestParasBuilder.getSignature(builder);
        vkeyPath = VKeyRequestParasBuilder.getVkeyPath(builder);
        seekPosition = VKeyRequestParasBuilder.getSeekPosition(builder);
        drmFlag = VKeyRequestParasBuilder.getDrmFlag(builder);
        token = VKeyRequestParasBuilder.getToken(builder);
        lang = VKeyRequestParasBuilder.getLang(builder);
        vkeyVersion = VKeyRequestParasBuilder.getVkeyVersion(builder);
        fileId = VKeyRequestParasBuilder.getFileId(builder);
        // logId and isLive have no setters, so here they carry whatever was assigned directly to
        // the builder's fields, or null and false by default.
        logId = VKeyRequestParasBuilder.getLogId(builder);
        oauthToken = VKeyRequestParasBuilder.getOauthToken(builder);
        isLive = VKeyRequestParasBuilder.isLive(builder);
    }

    /**
     * The getters return the fields as stored, with no fallback values: unset strings give null
     * and unset ints give 0.
     */
    public String getToken() {
        return token;
    }

    /**
     * Returns the shared map itself, so edits made by the caller affect this request.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public int getVkeyVersion() {
        return vkeyVersion;
    }

    public int getBitrateLevel() {
        return bitrateLevel;
    }

    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public String getCookie() {
        return cookie;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public String getVkeyPath() {
        return vkeyPath;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getFileId() {
        return fileId;
    }

    public int getLang() {
        return lang;
    }

    public int getDrmFlag() {
        return drmFlag;
    }

    public int getFormatId() {
        return formatId;
    }

    public String getHost() {
        return host;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getReferer() {
        return referer;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSdtfrom() {
        return sdtfrom;
    }

    /**
     * Reads token2, because this class has no field named vid.
     */
    public String getVid() {
        return token2;
    }

    public int getDrmType() {
        return drmType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * This is null unless the builder's public logId field was assigned before build().
     */
    public String getLogId() {
        return logId;
    }

    /**
     * Mirrors the builder's isLive field, which is false by default because no setter writes it.
     */
    public boolean isLive() {
        return isLive;
    }
}
