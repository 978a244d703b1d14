package com.tencent.now.app.videoroom;

/**
 * Told of every change made in the beauty panels: face slimming and skin levels, smoothing, eye and
 * face size, the beauty mode, and the panel closing.
 */
public interface SkinDegreeChangedListener {
    void onFaceChange(int faceLevel);

    void onSkinChange(int skinLevel);

    void onChangeMode(boolean isUsePTU);

    void onBeautyChange(int smoothDegree);

    void onBigEyeChange(int degree);

    void onSmallFaceChange(int degree);

    void onDialogClose();

    /** Whether the PTU beauty is in use, and whether it can be. */
    boolean isUsePtuBeauty();

    boolean isSupportPtuBeauty();
}
