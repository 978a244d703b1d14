package com.tencent.tencentlive.uicomponents.coverphototool.covercrop;

import java.io.Serializable;

/**
 * The cropped covers of a live as local JPEG files, one per ratio (1:1, 3:4, 16:9), each with the
 * time it was saved.
 */
public class CoverInfo implements Serializable {
    /** Whether the anchor has set a cover. */
    public boolean edit;
    public String mnPhotoFilePaht;
    public long roomLogoTime;
    public String mnPhotoFilePaht3;
    public long roomLogoTime3;
    public String mnPhotoFilePath16;
    public long roomLogoTime16;
}
