/*
 * Holds the asset paths of the white and blue Lottie loading animations. The fields are public and
 * non-final, so getters return whatever was last assigned.
 */
package com.tencent.ilive.loading;

/**
 * loading弹框动画路径
 */
public class LoadingFactory {
    //默认的加载动画，白色
    public static String whiteAnimationPath = "lottie_anims/loading_white.json";
    //默认的加载动画，蓝色
    public static String blueAnimationPath = "lottie_anims/loading_blue.json";

    public static String getWhiteAnimationPath() {
        return whiteAnimationPath;
    }

    public static String getBlueAnimationPath() {
        return blueAnimationPath;
    }

}
