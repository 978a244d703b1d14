/*
 * Drives one video info lookup: requestVideoInfo assigns a request id, copies the given params
 * into a CGI vinfo request and starts it, and cgiVInfoListener handles the reply. A parse error is
 * reported through responseCallback. A reply that needs per-clip keys hands over to requestVkey;
 * any other reply is converted and delivered as success. requestVkey and cgiVkeyListener then loop
 * in batches of up to ten clips until the builder's clip offset equals its clip count. The
 * listeners read params, requestId, responseCallback, videoInfoBuilder and cgiVideoInfo, so
 * requestVideoInfo must run before any reply arrives.
 */
package com.tencent.qqlive.tvkplayer.vinfo.vod;

import com.tencent.qqlive.tvkplayer.vinfo.apiinner.ITVKCGIVInfoResponse;
import com.tencent.qqlive.tvkplayer.vinfo.apiinner.ITVKCGIVkeyResponse;
import com.tencent.qqlive.tvkplayer.vinfo.apiinner.ITVKVideoInfoRequest;
import com.tencent.qqlive.tvkplayer.vinfo.apiinner.ITVKVideoInfoResponse;
import com.tencent.qqlive.tvkplayer.vinfo.common.TVKVideoInfoTransfer;

import org.w3c.dom.Document;

public class TVKVideoInfoRequest implements ITVKVideoInfoRequest {

    /**
     * Counter shared by all instances, starting at 2000000. The increment runs under the class
     * lock because volatile alone does not make ++ atomic. Past Integer.MAX_VALUE it wraps to
     * negative ids.
     */
    public static volatile int requestSeq = 2000000;
    /**
     * Id of the latest requestVideoInfo call on this instance; every callback reads this field at
     * reply time.
     */
    public int requestId;
    public TVKVideoInfoParams params;
    public TVKCGIVideoInfoBuilder videoInfoBuilder;
    public ITVKVideoInfoResponse responseCallback;
    /**
     * Set from the vinfo reply and kept for the vkey loop, which adds video state and flag to it
     * before success is reported.
     */
    public TVKCGIVideoInfo cgiVideoInfo;
    public TVKCGIVInfoRequest cgiInfoRequest;
    /**
     * At most one vkey request is held, because requestVkey cancels the previous one before
     * starting the next batch.
     */
    public TVKCGIVkeyRequest cgiVkeyRequest;


    /**
     * Returns the id assigned here, which is also passed to every onSuccess or onError for this
     * request so callers can match replies to requests.
     */
    public int requestVideoInfo(TVKVideoInfoParams params, ITVKVideoInfoResponse videoInfoResponse) {
        synchronized (TVKVideoInfoRequest.class) {
            requestId = requestSeq++;
        }
        this.params = params;
        this.responseCallback = videoInfoResponse;
        // A fresh builder per call keeps state such as the clip offset used by the vkey loop from
        // carrying over between requests.
        this.videoInfoBuilder = new TVKCGIVideoInfoBuilder();
        this.videoInfoBuilder.setVideoInfoParams(params);

        // Most fields are copied from params one to one; the request id is added here as a decimal
        // string.
        TVKCGIVInfoRequestParams requestParams = new TVKCGIVInfoRequestParams.TVKCGIVInfoRequestParasBuilder(
                this.params.getVid())
                .setUin(this.params.getUin())
                .setStreamIndex(this.params.getStreamIndex())
                .setRetryCount(this.params.getRetryCount())
                .setNeedCharge(this.params.getNeedCharge())
                .setSessionFlag(this.params.getSessionFlag())
                .setProxyExtraMap(this.params.getProxyExtraMap())
                .setExtraRequestParamsMap(this.params.getExtraRequestParamsMap())
                .setDeviceId(this.params.getDeviceId())
                .setLoginCookie(this.params.getLoginCookie())
                .setPlatform(this.params.getPlatform())
                .setPlatformKey(this.params.getPlatformKey())
                .setFormatId(this.params.getFormatId())
                .setAppId(this.params.getAppId())
                .setRequestId(String.valueOf(requestId))
                .setExtraInfo(this.params.getExtraInfo())
                .setSdkVersion(this.params.getSdkVersion())
                .setPlayerType(this.params.getPlayerType())
                .setOsType(this.params.getOsType())
                .setOpenId(this.params.getOpenId())
                .setChannel(this.params.getChannel())
                .build();
        // cgiVInfoListener is a field initializer, so it is already set when this line runs.
        this.cgiInfoRequest = new TVKCGIVInfoRequest(requestParams, cgiVInfoListener);
        this.cgiInfoRequest.execute();

        return requestId;
    }

    public ITVKCGIVInfoResponse cgiVInfoListener = new ITVKCGIVInfoResponse() {
        @Override
        public void onCgiResponse(String requestKey, String xml, Document document) {
            // Parsing comes first because the checks below read their values from the builder.
            cgiVideoInfo = videoInfoBuilder.parseVInfo(document);

            videoInfoBuilder.setVInfoXml(xml);
            if (videoInfoBuilder.getErrorCode() > 0) {
                // Only positive codes count as errors. For example, code 5 with detail 2 becomes
                // specific error 1300005 and message "101;1300005.2", and the raw xml is attached.
                int errorCode = videoInfoBuilder.getErrorCode() + 1300000;
                responseCallback.onError(requestId, 101,
                        String.format("%d;%d.%d", 101, errorCode, videoInfoBuilder.getErrorDetailCode()), errorCode, xml);
            } else {
                // more than one clip needs its vkeys fetched separately
                if (videoInfoBuilder.getVkeyStatus() == 1 && videoInfoBuilder.getClipCount() > 1
                        && videoInfoBuilder.getVideoType() != 8) {
                    // Success is not reported here; cgiVkeyListener reports it once every clip has
                    // its key. Replies with a single clip, or with video type 8, skip the vkey
                    // loop.
                    requestVkey();
                    return;
                }
                // Video state and flag are copied from the builder onto cgiVideoInfo before
                // TVKVideoInfoTransfer converts it, together with params, into the caller's
                // result.
                videoInfoBuilder.setExtraInfo(params.getExtraInfo());
                cgiVideoInfo.setVideoState(videoInfoBuilder.getVideoState());
                cgiVideoInfo.setVideoFlag(videoInfoBuilder.getVideoFlag());
                responseCallback.onSuccess(requestId, TVKVideoInfoTransfer.transfer(cgiVideoInfo, params));
            }
        }

        @Override
        public void onCgiError(String requestKey, String errorMsg, int errorCode) {
            // Transport errors pass the CGI message and code through unchanged under the same 101
            // category, with no xml.
            responseCallback.onError(requestId, 101, errorMsg, errorCode, null);
        }
    };

    public ITVKCGIVkeyResponse cgiVkeyListener = new ITVKCGIVkeyResponse() {
        @Override
        public void onVkeyResponse(String requestKey, String xml, Document document) {
            // requestVkey only reads the clip offset, so whether this loop ends depends on the
            // builder advancing the offset while it parses each batch.
            videoInfoBuilder.parseVkey(document);

            if (videoInfoBuilder.getErrorCode() > 0) {
                // Vkey errors use category 103 and base 1300200. For example, code 3 with detail 1
                // gives 1300203 and the message "103;1300203.1"; unlike the vinfo path, no xml is
                // attached.
                int errorCode = videoInfoBuilder.getErrorCode() + 1300200;
                responseCallback.onError(requestId, 103,
                        String.format("%d;%d.%d", 103, errorCode, videoInfoBuilder.getErrorDetailCode()), errorCode, null);
            } else {
                if (videoInfoBuilder.getClipCount() == videoInfoBuilder.getClipOffset()) {
                    videoInfoBuilder.setExtraInfo(params.getExtraInfo());
                    cgiVideoInfo.setVideoState(videoInfoBuilder.getVideoState());
                    cgiVideoInfo.setVideoFlag(videoInfoBuilder.getVideoFlag());
                    responseCallback.onSuccess(requestId, TVKVideoInfoTransfer.transfer(cgiVideoInfo, params));
                } else {
                    // The offset is still short of the clip count, so the next batch is fetched.
                    requestVkey();
                }
            }

        }

        @Override
        public void onVkeyError(String requestKey, String errorMsg, int errorCode) {
            // A transport error in any batch ends the request, and the batches already fetched are
            // not reported.
            responseCallback.onError(requestId, 103, errorMsg, errorCode, null);
        }
    };

    /**
     * Starts the vkey request for the next batch, covering clips offset+1 through min(offset+10,
     * clipCount).
     */
    public final void requestVkey() {
        int vkeyNum = videoInfoBuilder.getClipCount();
        int offSet = videoInfoBuilder.getClipOffset();
        // at most 10 clips per vkey request
        if ((offSet + 10) < vkeyNum) {
            // For example, with 25 clips, offset 0 asks for clips 1 to 10, offset 10 for 11 to 20,
            // and offset 20 for 21 to 25, because 30 is not below 25.
            vkeyNum = offSet + 10;
        }
        if (null != cgiVkeyRequest) {
            // Cancelling and clearing the old request keeps a single vkey request per instance.
            cgiVkeyRequest.cancel();
            cgiVkeyRequest = null;
        }
        // 构建cgi vkey请求参数
        TVKCGIVKeyRequestParams vKeyRequestParams;
        // When extraInfo is null or empty, the request leaves out extraInfo, drmType, streamTag
        // and clipTag. Otherwise all four are added to the same base fields.
        if(params.getExtraInfo() == null || params.getExtraInfo().isEmpty()) {
            // In both branches the retry count and vkey source are fixed at 0. Format id, format
            // type and file name come from the parsed vinfo reply rather than from params.
            vKeyRequestParams = new TVKCGIVKeyRequestParams.VKeyRequestParasBuilder(
                    params.getVid())
                    .setFormatId(String.valueOf(videoInfoBuilder.getFormatId()))
                    .setFormatType(String.valueOf(videoInfoBuilder.getFormatType()))
                    .setLoginCookie(params.getLoginCookie())
                    .setPlatformKey(params.getPlatformKey())
                    .setStartClip(offSet + 1)
                    .setEndClip(vkeyNum)
                    .setRetryCount(0)
                    .setRequestId(String.valueOf(requestId))
                    .setVkeySource(0)
                    .setFileName(videoInfoBuilder.getFileName())
                    .setProxyExtraMap(params.getProxyExtraMap())
                    .setPlatform(params.getPlatform())
                    .setSdkVersion(params.getSdkVersion())
                    .setOsType(params.getOsType())
                    .setExtraId(params.getExtraId())
                    .setPlayerType(params.getPlayerType())
                    .setChannel(params.getChannel())
                    .build();
        }else {
            vKeyRequestParams = new TVKCGIVKeyRequestParams.VKeyRequestParasBuilder(
                    params.getVid())
                    .setFormatId(String.valueOf(videoInfoBuilder.getFormatId()))
                    .setFormatType(String.valueOf(videoInfoBuilder.getFormatType()))
                    .setLoginCookie(params.getLoginCookie())
                    .setPlatformKey(params.getPlatformKey())
                    .setStartClip(offSet + 1)
                    .setEndClip(vkeyNum)
                    .setRetryCount(0)
                    .setRequestId(String.valueOf(requestId))
                    .setVkeySource(0)
                    .setFileName(videoInfoBuilder.getFileName())
                    .setProxyExtraMap(params.getProxyExtraMap())
                    .setPlatform(params.getPlatform())
                    .setSdkVersion(params.getSdkVersion())
                    .setOsType(params.getOsType())
                    .setExtraId(params.getExtraId())
                    .setPlayerType(params.getPlayerType())
                    .setChannel(params.getChannel())
                    .setExtraInfo(params.getExtraInfo())
                    .setDrmType(videoInfoBuilder.getDrmType())
                    .setStreamTag(videoInfoBuilder.getStreamTag())
                    .setClipTag(videoInfoBuilder.getClipTag())
                    .build();
        }
        // Stored so the next batch can cancel it. Replies go to cgiVkeyListener, which calls back
        // into requestVkey until all clips are done.
        cgiVkeyRequest = new TVKCGIVkeyRequest(vKeyRequestParams, cgiVkeyListener);
        cgiVkeyRequest.execute();
    }
}
