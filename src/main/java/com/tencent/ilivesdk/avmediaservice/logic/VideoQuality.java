package com.tencent.ilivesdk.avmediaservice.logic;

/**
 * Only two levels exist; no intermediate smoothness grade is tracked.
 */
public enum VideoQuality {

    /**
     * Video picture smoothness is normal state
     */
    OK,

    /**
     * Video picture is stuck
     */
    CATON;
}
