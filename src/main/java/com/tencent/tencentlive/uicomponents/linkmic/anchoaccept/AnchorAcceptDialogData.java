/*
 * Plain holder of the requester's avatar URL, nickname and countdown, read by AnchorAcceptDialog.
 */
package com.tencent.tencentlive.uicomponents.linkmic.anchoaccept;

public class AnchorAcceptDialogData {
    public String headUrl;
    public String nickname;

    /**
     * 弹窗倒计时毫秒数
     */
    public int countDownMillis;
    public boolean enabled;
    public long timestamp;
}
