package com.tencent.danmaku.model;

import android.graphics.Bitmap;

/**
 * A noble's danmaku: the sender's avatar and the nobility level's icon, background and beam,
 * with the text in a gradient.
 */
public class NobilityDanMuModel extends DanMuModel {
    public int marginLeft;
    public int textMarginLeft;
    public int avatarWidth;
    public int avatarHeight;
    public int avatarStroke;
    public Bitmap avatar;
    public int textStartColor;
    public int textEndColor;
    public int textShadowColor;
    public Bitmap nobilityIcon;
    public Bitmap nobilityBackground;
    public Bitmap nobilityBeam;
    public int nobilityLevel;
}
