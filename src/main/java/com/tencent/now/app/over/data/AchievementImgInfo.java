package com.tencent.now.app.over.data;

/**
 * The picture of an achievement card: the image and the gradient behind it (start and end colour
 * and its direction).
 */
public class AchievementImgInfo {
    public String imageUrl;
    public int startColor;
    public int endColor;
    public int orientationType;
}
