package com.tencent.component.av;

/** Whether the video plays smoothly or stutters. */
public enum VideoQuality {
    OK,
    CATON
}
