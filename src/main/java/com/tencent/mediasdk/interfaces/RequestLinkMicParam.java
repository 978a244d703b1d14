/*
 * Holds the inputs of a link-mic request. The room-number constructor sets mode 1, and the
 * signature constructors set mode 0 and copy the signature into a new array, optionally adding a
 * cover or a link type. copyFrom takes over the other instance's values and copies its signature
 * into a fresh array when it has one.
 */
package com.tencent.mediasdk.interfaces;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class RequestLinkMicParam {

    public long roomId = 0;
    public String userName = "";
    public String sessionKey = "";
    public String extra = "";

    private int mode = 0;   // 0. 默认链接方式  1，通过房间号链接方式
    public boolean audioOnly = false;
    public Bitmap cover;
    public byte[] signature;
    public boolean needVideo = true;
    public boolean mute = false;
    /**
     * Stays -2 unless the linkType constructor or copyFrom sets it.
     */
    public int linkType = -2;


    /**
     * Leaves every field at its default, including mode 0 and a null signature.
     */
    public RequestLinkMicParam(){

    }

    public RequestLinkMicParam(long roomId , String userName , String sessionKey) {
        this.roomId = roomId;
        this.userName = userName;
        this.sessionKey = sessionKey;
        audioOnly = false;
        mode = 1;
    }

    public RequestLinkMicParam(byte[] signature, boolean audioOnly) {
        // A null signature leaves the field null instead of failing. Otherwise the bytes are
        // copied, so later changes to the caller's array do not reach this object.
        if (null != signature){
            this.signature = new byte[signature.length];
            System.arraycopy(signature, 0, this.signature, 0, signature.length);
        }
        this.audioOnly = audioOnly;
        mode = 0;
    }

    public RequestLinkMicParam(byte[] signature, boolean audioOnly,Bitmap Cover) {
        // Delegates so that signature copying and the mode-0 setting stay in one place.
        this(signature, audioOnly);
        this.cover = Cover;
    }

    public RequestLinkMicParam(byte[] signature, boolean audioOnly, int linkType) {
        this(signature, audioOnly);
        this.linkType = linkType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * param must not be null, because its fields are read without a check.
     */
    public void copyFrom(RequestLinkMicParam param){


        // When param has no signature, this.signature keeps its previous value.
        if (param.signature != null ){
            this.signature = new byte[param.signature.length];
            System.arraycopy(param.signature, 0, this.signature, 0, param.signature.length);
            this.mode = 0;
        }else{
            this.mode = 1;
        }

        if (TextUtils.isEmpty(this.sessionKey)) {
            mode = 0;
        }

        this.roomId = param.roomId;
        this.userName = param.userName;
        this.mode = param.mode;
        this.sessionKey = param.sessionKey;
        this.audioOnly = param.audioOnly;
        this.extra = param.extra;
        // cover is shared by reference, unlike the signature.
        this.cover = param.cover;
        this.needVideo = param.needVideo;
        this.linkType = param.linkType;
        this.mute = param.mute;
    }


}
