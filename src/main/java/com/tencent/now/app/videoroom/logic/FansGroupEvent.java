package com.tencent.now.app.videoroom.logic;

/**
 * The viewer joined the fans group of anchorUin.
 */
public class FansGroupEvent {
    public boolean joined;
    public long anchorUin;
}
