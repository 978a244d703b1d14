// Stand-in for the ttpic beauty SDK's (com.tencent.ttpic) beauty kinds; value is the kind's index.
package com.tencent.ttpic.openapi.config;

public class BeautyRealConfig {
    public enum TYPE {
        BEAUTY, COLOR_TONE, EYE, FACE_THIN, FACE_V;

        public final int value = ordinal();
    }
}
