/*
 * Mutable carrier of one share request: text, cover, landing URL, program identity, QR code style
 * and WeChat mini-program settings. The String fields programId and wxMiniAppUserName aside,
 * string fields start as empty strings rather than null, while qrcodeType and shareUIType start
 * null. toString gives a multi-line log dump with one field per line.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.model;

public class EcShareData {
    // 标题
    public String title = "";
    // 描述
    public String description = "";
    // 封面图片url
    public String coverUrl = "";
    // 分享落地页
    public String shareUrl = "";

    public String subTitle = "";
    // 节目原标题
    public String originalTitle = "";
    public String wxPubName = "";

    public String extraInfo = "";

    /**
     * Which kind of QR code to generate, mini-program or public account; stays null unless a
     * caller sets it.
     */
    public QRCodeType qrcodeType;
    /**
     * 节目的programId
     */
    public String programId;
    /**
     * 节目的programTime
     */
    public long programTime;

    /**
     * 分享为小程序的开关
     */
    public boolean isShareToWXMiniApp = true;
    /**
     * 小程序username
     */
    public String wxMiniAppUserName = "";
    /**
     * 小程序页面路径
     */
    public String wxMiniAppPath = "";

    /**
     * Whether the QR code is shown in a dialog or on its own page; null until set.
     */
    public ShareQRCodeUIType shareUIType;


    /**
     * Each printed field ends with a newline; subTitle, originalTitle and extraInfo are not
     * printed.
     */
    @Override
    public String toString() {
        StringBuilder logBuilder = new StringBuilder("EcShareData {");
        logBuilder.append("mTitle=").append(this.title).append(KEY_ENTER);
        logBuilder.append("mDesc=").append(this.description).append(KEY_ENTER);
        logBuilder.append("mCoverUrl=").append(this.coverUrl).append(KEY_ENTER);
        logBuilder.append("shareUrl=").append(this.shareUrl).append(KEY_ENTER);
        logBuilder.append("programId=").append(this.programId).append(KEY_ENTER);
        logBuilder.append("programTime=").append(this.programTime).append(KEY_ENTER);
        logBuilder.append("qrcodeType=").append(this.qrcodeType).append(KEY_ENTER);
        logBuilder.append("shareUIType=").append(this.shareUIType).append(KEY_ENTER);
        logBuilder.append("wxPubName=").append(this.wxPubName).append(KEY_ENTER);
        logBuilder.append("isShareToWXMiniApp=").append(this.isShareToWXMiniApp).append(KEY_ENTER);
        logBuilder.append("wxMiniAppUserName=").append(this.wxMiniAppUserName).append(KEY_ENTER);
        logBuilder.append("wxMiniAppPath=").append(this.wxMiniAppPath).append(KEY_ENTER);
        logBuilder.append("}");
        return logBuilder.toString();
    }

    private static final String KEY_ENTER = "\n";

    public enum ShareQRCodeUIType {
        DIALOG, //弹窗显示二维码
        ACTIVITY, //页面承载二维码
    }

    public enum QRCodeType {
        /**
         * 小程序
         */
        WX_MINI_APP,
        /**
         * 公众号
         */
        WX_PUB,
    }
}
