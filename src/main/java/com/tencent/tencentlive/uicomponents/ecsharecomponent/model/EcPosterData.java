/*
 * Plain holder for what a poster view needs: program text, cover and share URL, QR code type,
 * target channel, public account name, anchor details, extra info and an optional ready-made
 * drawable.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.model;

import android.graphics.drawable.Drawable;

public class EcPosterData {
    // 节目标题
    public String title;
    // 封面url
    public String coverUrl;
    // 节目id
    public String programId;
    // 节目分享地址
    public String shareUrl;
    // 节目描述
    public String description;
    // 二维码类型
    public EcShareData.QRCodeType qrcodeType;
    // 需要分享海报的渠道
    public EcShareChannel channel;
    // 公众号名称
    public String wxPubName;
    // 海报图片
    public Drawable posterDrawable;
    // 主播昵称
    public String anchorName;
    // 主播头像url
    public String anchorHeadUrl;

    public String extraInfo;

}
