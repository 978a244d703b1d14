/*
 * Static visibility customisation entries for each share icon, each pairing a tag string with
 * ShareComponent.class.
 */
package com.tencent.ilive.sharecomponent_interface;

import com.tencent.ilive.uicomponent.custom.ability.VisibilityCustom;

public class ShareDialogUICustoms {

    /**
     * QQ and QZone entries, followed by WeChat, Moments and Sina below, all built the same way.
     */
    public static VisibilityCustom qqIconCustom = new VisibilityCustom("tag_share_to_qq_icon", ShareComponent.class, 0);
    public static VisibilityCustom qzoneIconCustom = new VisibilityCustom("tag_share_to_qzone_icon", ShareComponent.class, 0);

    public static VisibilityCustom wechatIconCustom = new VisibilityCustom("tag_share_to_wechat_icon", ShareComponent.class, 0);
    public static VisibilityCustom momentsIconCustom = new VisibilityCustom("tag_share_to_moments_icon", ShareComponent.class, 0);

    public static VisibilityCustom sinaIconCustom = new VisibilityCustom("tag_share_to_sina_icon", ShareComponent.class, 0);

}
