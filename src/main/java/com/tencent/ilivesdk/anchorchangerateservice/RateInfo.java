/*
 * One bitrate gear option described by level, bitrate, display name and index.
 */
package com.tencent.ilivesdk.anchorchangerateservice;

public class RateInfo {

    public int level;
    public int bitrate;
    public String name;
    public int index;

}
