/*
 * Carries the parameters of one CGI video-info request. Callers create a
 * TVKCGIVInfoRequestParasBuilder with a vid, chain setters that each store one value and return
 * the same builder, and then call build(). The constructor reads every builder field through the
 * builder's static getters, so the new object holds the builder's values as they were at build
 * time. The exception is the two maps and the OpenApiParam: these are references, so the builder
 * and the params share the same objects. Unset fields keep Java defaults: null for strings, maps
 * and openApi, 0 for ints, and false for useHttps. All fields are public, so they can be read or
 * overwritten directly as well as through the getters.
 */
package com.tencent.qqlive.tvkplayer.vinfo.vod;

import java.util.Map;

public class TVKCGIVInfoRequestParams {
    /**
     * Assigned once, from the builder's final vid, when the object is constructed.
     */
    public String vid;
    public String guid;
    public int platform;
    public int sourceType;
    public int encryptType;
    public int playerType;
    /**
     * Assignment copies only the map reference, so this field and the builder point at the
     * caller's map, and any later change to that map shows up here.
     */
    public Map<String, String> extraParams;
    public Map<String, String> extraHeaders;
    public String signature;
    /**
     * OpenApiParam declares no members. No builder setter assigns this field, so it holds whatever
     * was written directly into the builder's public openApi field, which is null by default.
     */
    public OpenApiParam openApi;
    public int timeout;
    public String cookie;
    public String sessionToken;
    public int retryCount;
    public int streamType;
    public String appKey;
    /**
     * No builder setter writes accessToken, so it stays null unless the builder's public field is
     * assigned before build().
     */
    public String accessToken;
    public int vodType;
    public String cgiUrl;
    public int requestType;
    public String referer;
    public String host;
    public String domain;
    /**
     * No builder setter writes useHttps, so it is false unless the builder's public field is
     * assigned directly.
     */
    public boolean useHttps;

    /**
     * This type is separate from the empty OpenApiParam nested in TVKCGIVKeyRequestParams, and a
     * value of one cannot be assigned to a field of the other.
     */
    public static class OpenApiParam {
    }

    /**
     * Keeps the values in public, mutable fields. build() may be called more than once, and each
     * call makes a new params object from the builder's current state.
     */
    public static class TVKCGIVInfoRequestParasBuilder {
        /**
         * The vid is final here, so it is fixed when the builder is created and no setter can
         * change it.
         */
        public final String vid;
        public String guid;
        public int platform;
        public int sourceType;
        public int encryptType;
        public int playerType;
        public Map<String, String> extraParams;
        public Map<String, String> extraHeaders;
        public String signature;
        public OpenApiParam openApi;
        public int timeout;
        public String cookie;
        public String sessionToken;
        public int retryCount;
        public int streamType;
        public String appKey;
        public String accessToken;
        public int vodType;
        public String cgiUrl;
        public int requestType;
        public String referer;
        public String host;
        public String domain;
        public boolean useHttps;

        /**
         * Only vid is taken here, and everything else starts at its default until a setter runs. A
         * null vid is accepted and passed through to the params unchanged.
         */
        public TVKCGIVInfoRequestParasBuilder(String vid) {
            this.vid = vid;
        }

        /**
         * Like every setter below, this overwrites any earlier value, so the last call wins, and
         * it returns this so calls can be chained.
         */
        public TVKCGIVInfoRequestParasBuilder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setEncryptType(int encryptType) {
            this.encryptType = encryptType;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setPlayerType(int playerType) {
            this.playerType = playerType;
            return this;
        }

        /**
         * Stores the caller's map itself, so params built later see later edits to that map.
         */
        public TVKCGIVInfoRequestParasBuilder setExtraParams(Map<String, String> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setExtraHeaders(Map<String, String> extraHeaders) {
            this.extraHeaders = extraHeaders;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        /**
         * There is no range check, so zero or negative timeouts are stored as given.
         */
        public TVKCGIVInfoRequestParasBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        /**
         * Stored without a check, so a negative count passes through unchanged.
         */
        public TVKCGIVInfoRequestParasBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setVodType(int vodType) {
            this.vodType = vodType;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setCgiUrl(String cgiUrl) {
            this.cgiUrl = cgiUrl;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public TVKCGIVInfoRequestParasBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * The static accessors take the builder as an argument and return its field as stored. The
         * params constructor reads every value through them, and a null builder makes them throw
         * NullPointerException.
         */
        public static String getVid(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.vid;
        }

        public static String getGuid(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.guid;
        }

        public static String getSessionToken(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.sessionToken;
        }

        public static int getStreamType(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.streamType;
        }

        public static String getAppKey(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.appKey;
        }

        public static String getAccessToken(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.accessToken;
        }

        public static int getVodType(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.vodType;
        }

        public static String getCgiUrl(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.cgiUrl;
        }

        public static int getRequestType(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.requestType;
        }

        public static String getReferer(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.referer;
        }

        public static String getSignature(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.signature;
        }

        public static int getTimeout(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.timeout;
        }

        public static int getPlatform(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.platform;
        }

        public static int getRetryCount(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.retryCount;
        }

        public static String getHost(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.host;
        }

        public static String getDomain(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.domain;
        }

        /**
         * This is false unless the builder's public useHttps field was set, because no setter
         * assigns it.
         */
        public static boolean isUseHttps(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.useHttps;
        }

        public static int getSourceType(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.sourceType;
        }

        public static int getEncryptType(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.encryptType;
        }

        public static int getPlayerType(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.playerType;
        }

        /**
         * Returns the raw Map type. The constructor assigns it to a Map<String, String> field
         * through an unchecked conversion, so key and value types are not checked at that point.
         */
        public static Map getExtraParams(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.extraParams;
        }

        public static Map getExtraHeaders(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.extraHeaders;
        }

        /**
         * Returns null unless openApi was assigned directly on the builder.
         */
        public static OpenApiParam getOpenApi(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.openApi;
        }

        public static String getCookie(TVKCGIVInfoRequestParasBuilder builder) {
            return builder.cookie;
        }

        /**
         * Setter calls made after this point do not change a params object already built, but
         * edits to the shared maps still reach it.
         */
        public TVKCGIVInfoRequestParams build() {
            return new TVKCGIVInfoRequestParams(this);
        }
    }

    /**
     * Copies all 24 fields one for one. No assignment depends on another, so their order does not
     * matter. A null builder throws NullPointerException on the first getter call.
     */
    public TVKCGIVInfoRequestParams(TVKCGIVInfoRequestParasBuilder builder) {
        vid = TVKCGIVInfoRequestParasBuilder.getVid(builder);
        guid = TVKCGIVInfoRequestParasBuilder.getGuid(builder);
        platform = TVKCGIVInfoRequestParasBuilder.getPlatform(builder);
        sourceType = TVKCGIVInfoRequestParasBuilder.getSourceType(builder);
        encryptType = TVKCGIVInfoRequestParasBuilder.getEncryptType(builder);
        playerType = TVKCGIVInfoRequestParasBuilder.getPlayerType(builder);
        extraParams = TVKCGIVInfoRequestParasBuilder.getExtraParams(builder);
        extraHeaders = TVKCGIVInfoRequestParasBuilder.getExtraHeaders(builder);
        openApi = TVKCGIVInfoRequestParasBuilder.getOpenApi(builder);
        cookie = TVKCGIVInfoRequestParasBuilder.getCookie(builder);
        sessionToken = TVKCGIVInfoRequestParasBuilder.getSessionToken(builder);
        streamType = TVKCGIVInfoRequestParasBuilder.getStreamType(builder);
        appKey = TVKCGIVInfoRequestParasBuilder.getAppKey(builder);
        accessToken = TVKCGIVInfoRequestParasBuilder.getAccessToken(builder);
        vodType = TVKCGIVInfoRequestParasBuilder.getVodType(builder);
        cgiUrl = TVKCGIVInfoRequestParasBuilder.getCgiUrl(builder);
        requestType = TVKCGIVInfoRequestParasBuilder.getRequestType(builder);
        referer = TVKCGIVInfoRequestParasBuilder.getReferer(builder);
        signature = TVKCGIVInfoRequestParasBuilder.getSignature(builder);
        timeout = TVKCGIVInfoRequestParasBuilder.getTimeout(builder);
        retryCount = TVKCGIVInfoRequestParasBuilder.getRetryCount(builder);
        host = TVKCGIVInfoRequestParasBuilder.getHost(builder);
        domain = TVKCGIVInfoRequestParasBuilder.getDomain(builder);
        useHttps = TVKCGIVInfoRequestParasBuilder.isUseHttps(builder);
    }

    /**
     * The getters return the fields as stored and substitute no defaults, so unset strings come
     * back null and unset ints come back 0.
     */
    public String getSignature() {
        return signature;
    }

    /**
     * Returns the shared map itself, so a caller that edits it changes this request's parameters.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getPlayerType() {
        return playerType;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * This is the same map object the builder received in setExtraHeaders, or null if that setter
     * was never called.
     */
    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCookie() {
        return cookie;
    }

    public String getDomain() {
        return domain;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getCgiUrl() {
        return cgiUrl;
    }

    public int getVodType() {
        return vodType;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getReferer() {
        return referer;
    }

    /**
     * This is the vid given to the builder's constructor, and it may be null.
     */
    public String getVid() {
        return vid;
    }

    public String getHost() {
        return host;
    }

    public int getPlatform() {
        return platform;
    }

    public int getEncryptType() {
        return encryptType;
    }

    /**
     * This is false unless the builder's public field was assigned, since no setter path writes
     * it.
     */
    public boolean isUseHttps() {
        return useHttps;
    }
}
