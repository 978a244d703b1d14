package com.tencent.mediasdk.nowsdk.video;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mediasdk.interfaces.IParam;

/**
 * What a video receiver is started with: who watches whose stream in which room, the stream
 * addresses (a main one and two spares), the stream options and the view that hosts the picture.
 */
public class RequestKey implements IParam {
    private final long selfUin;
    private final long uin;
    private String url;
    private final String url2;
    private final String url3;
    private final long roomId;
    private final View renderParentView;
    private int liveType;
    private Bitmap coverBmp;

    public RequestKey(long selfUin, long uin, String url, String url2, String url3, long roomId,
                      long subRoomId, Object streamMode, Object streamOption, Object streamExtra,
                      Object renderOption, View renderParentView, Object contentType, String tag) {
        this.selfUin = selfUin;
        this.uin = uin;
        this.url = url;
        this.url2 = url2;
        this.url3 = url3;
        this.roomId = roomId;
        this.renderParentView = renderParentView;
    }

    public long getSelfUin() {
        return selfUin;
    }

    public long getUin() {
        return uin;
    }

    public String getUrl() {
        return url;
    }

    /** The stream address of a level: 0 the main one, 1 and 2 the spares. */
    public String getUrl(int level) {
        return level == 1 ? url2 : level == 2 ? url3 : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getRoomId() {
        return roomId;
    }

    public View getRenderParentView() {
        return renderParentView;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setCoverBmp(Bitmap coverBmp) {
        this.coverBmp = coverBmp;
    }
}
