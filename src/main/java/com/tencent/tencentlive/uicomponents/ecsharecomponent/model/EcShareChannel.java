/*
 * Lists the share targets, each tagged with an integer code that valueOf(int) maps back to its
 * constant.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.model;

public enum EcShareChannel {
    UNKNOWN(0),
    WX(1),
    POSTER(32),
    QR_CODE(64),
    QB_POSTER(128),
    NORMAL_CHANNEL(256),
    ;

    public int value = 0;

    EcShareChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Reverse lookup from the integer code; any code not listed, including 0, yields UNKNOWN
     * instead of throwing, e.g. valueOf(2) returns UNKNOWN. Because this overload takes an int, it
     * does not clash with the String-based valueOf that every enum has.
     */
    public static EcShareChannel valueOf(int value) {
        switch (value) {
            case 1:
                return WX;
            case 32:
                return POSTER;
            case 64:
                return QR_CODE;
            case 128:
                return QB_POSTER;
            case 256:
                return NORMAL_CHANNEL;
            default:
                return UNKNOWN;
        }
    }

}
