package com.tencent.ilive.covercomponent_interface.model;

import java.io.Serializable;

/**
 * The uploaded cover of a live, in its three crops (1:1, 16:9, 3:4), each with its upload time.
 */
public class CoverInfo implements Serializable {
    /**
     * Whether the anchor has set a cover; only then does the start request carry the logos.
     */
    public boolean edit;
    public String roomLogo;
    public long roomLogoTime;
    public String roomLogo_16_9;
    public long roomLogo_16_9_Time;
    public String roomLogo_3_4;
    public long roomLogo_3_4_Time;
}
