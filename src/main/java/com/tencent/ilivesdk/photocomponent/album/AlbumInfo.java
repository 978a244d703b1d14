package com.tencent.ilivesdk.photocomponent.album;

/**
 * One album of the device's media store: its bucket id and name, how many photos it holds and
 * the newest one, shown as its cover.
 */
public class AlbumInfo {
    public String id;
    public String name;
    public int photoCount;
    public String coverPath;
}
