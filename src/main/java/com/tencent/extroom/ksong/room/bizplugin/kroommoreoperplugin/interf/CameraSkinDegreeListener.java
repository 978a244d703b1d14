package com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin.interf;

/**
 * Hears the beauty settings chosen in the K-song room's filter panel.
 */
public interface CameraSkinDegreeListener {

    /**
     * Whitening degree, 0 to 10.
     */
    void onWhiteDegreeChanged(int degree);

    /**
     * Skin smoothing: 1 on, 0 off.
     */
    void onSkinDegreeChanged(int degree);

    void onFilterClosed();
}
