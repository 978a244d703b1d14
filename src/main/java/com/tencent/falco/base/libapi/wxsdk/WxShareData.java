/*
 * Payload for a WeChat share, covering link, image, audio, text-only and mini program shares. The
 * image can be given as a url, raw bytes, a resource id or a drawable id.
 */
package com.tencent.falco.base.libapi.wxsdk;

public class WxShareData {
    public String title;
    public String description;
    /**
     * Description of a text-only share.
     */
    public String textDescription;
    public String webpageUrl;
    public String imageUrl;
    public int defaultImageResId;
    public byte[] imageData;
    public Integer drawableId;
    public Boolean isShareBigImg;
    public String audioUrl;
    public String miniProgramUserName;
    public String miniProgramPath;
    public int miniProgramType;
    public boolean textOnly;
}
