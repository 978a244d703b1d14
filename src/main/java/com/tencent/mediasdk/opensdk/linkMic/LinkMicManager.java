/*
 * Creates and hands out link-mic session objects for callers of ILinkMicManager. The key, cover,
 * plain auth-buffer and room methods first release the session held in mLinkMic. They then build a
 * RequestLinkMicParam, let initLinkMic pick the concrete BaseLinkMic from its mode, attach the
 * event callback and return that session. The KTV, game and office-room methods instead set up the
 * default or role session owned by the matching logic singleton, and they leave mLinkMic
 * untouched. startLinkMicWithName and startLinkMic route an integer selector from 1 to 4 to one of
 * these methods.
 */
package com.tencent.mediasdk.opensdk.linkMic;

import android.graphics.Bitmap;

import com.tencent.mediasdk.interfaces.ILinkMicManager;
import com.tencent.mediasdk.interfaces.RequestLinkMicParam;
import com.tencent.mediasdk.nowsdk.video.SystemDictionary;

public class LinkMicManager implements ILinkMicManager {
    /**
     * Session created by initLinkMic; null until the first initLinkMic call and again after
     * releaseLinkMic.
     */
    public BaseLinkMic mLinkMic;
    /**
     * Assigned by every constructor call, so it refers to the most recently built manager.
     */
    public static ILinkMicManager instance;

    /**
     * Mode 1 builds AnchorLinkMic, 2 AudienceKTVLinkMic, 3 AudienceGameLinkMic, and any other
     * value, including 0 or negatives, AudienceLinkMic. The new object is stored in mLinkMic
     * before init runs. The previous session is overwritten without release, so the callers in
     * this class call releaseLinkMic first.
     */
    public void initLinkMic(RequestLinkMicParam param){
        if (param.getMode() == 1) {
            mLinkMic = new AnchorLinkMic();
        } else if (param.getMode() == 2) {
            mLinkMic = new AudienceKTVLinkMic();
        } else if (param.getMode() == 3) {
            mLinkMic = new AudienceGameLinkMic();
        } else {
            mLinkMic = new AudienceLinkMic();
        }
        mLinkMic.init(param);
    }

    @Override
    public BaseLinkMic getCurrentLinkMic(){return mLinkMic;}

    public LinkMicManager() {
        instance = this;
    }

    /**
     * Releases and clears the current session; a second call does nothing because of the null
     * check.
     */
    private void releaseLinkMic(){
        if(mLinkMic != null){
            mLinkMic.release();
            mLinkMic = null;
        }
    }

    @Override
    public BaseLinkMic startLinkMicWithKey(byte[] authBuffer, BaseLinkMic.ILinkMicEventCallback eventCallback, String extraInfo) {
        // The old session must be torn down here, because initLinkMic overwrites the reference
        // without releasing it.
        releaseLinkMic();
        // Unlike requestLinkMic, this passes true as the second constructor flag and carries the
        // extra string.
        RequestLinkMicParam param = new RequestLinkMicParam(authBuffer, true);
        param.extra = extraInfo;
        initLinkMic(param);
        // mLinkMic is non-null here because initLinkMic assigns it in every branch.
        getCurrentLinkMic().setEventCallback(eventCallback);
        return getCurrentLinkMic();
    }

    @Override
    public BaseLinkMic startLinkMicWithCover(Bitmap cover, byte[] authBuffer,BaseLinkMic.ILinkMicEventCallback eventCallback) {
        releaseLinkMic();
        initLinkMic(new RequestLinkMicParam(authBuffer, false,cover));
        getCurrentLinkMic().setEventCallback(eventCallback);
        return getCurrentLinkMic();
    }

    public BaseLinkMic requestLinkMic(byte[] authBuffer,BaseLinkMic.ILinkMicEventCallback eventCallback) {
        releaseLinkMic();
        initLinkMic(new RequestLinkMicParam(authBuffer, false));
        getCurrentLinkMic().setEventCallback(eventCallback);
        return getCurrentLinkMic();
    }

    @Override
    public BaseLinkMic startLinkMicWithRoom(long roomId,String sdkAppId, String userId, BaseLinkMic.ILinkMicEventCallback eventCallback) {
        releaseLinkMic();
        initLinkMic(new RequestLinkMicParam(roomId,sdkAppId,userId));
        getCurrentLinkMic().setEventCallback(eventCallback);
        return getCurrentLinkMic();
    }

    public BaseLinkMic requestKtvLinkMic(BaseLinkMic.ILinkMicEventCallback eventCallback, String extraInfo) {
        // No auth buffer is passed, and the mode is forced to 2, the value initLinkMic would map
        // to AudienceKTVLinkMic.
        RequestLinkMicParam param = new RequestLinkMicParam(null, true);
        param.extra = extraInfo;
        param.setMode(2);
        // Marks the singleton's default session as the one in use and initialises it; mLinkMic is
        // neither released nor replaced.
        AudienceKTVLinkMicLogic.getInstance().setUseDefault(true);
        AudienceKTVLinkMicLogic.getInstance().getDefaultLinkMic().init(param);
        AudienceKTVLinkMicLogic.getInstance().getDefaultLinkMic().setEventCallback(eventCallback);
        return AudienceKTVLinkMicLogic.getInstance().getDefaultLinkMic();
    }


    public BaseLinkMic requestKtvLinkMicWithRole(int role,byte[] authBuffer,BaseLinkMic.ILinkMicEventCallback eventCallback) {
        RequestLinkMicParam param = new RequestLinkMicParam(authBuffer, false,role);
        param.setMode(2);
        AudienceKTVLinkMicLogic.getInstance().setUseDefault(false);
        AudienceKTVLinkMicLogic.getInstance().getRoleLinkMic().init(param);
        AudienceKTVLinkMicLogic.getInstance().getRoleLinkMic().setEventCallback(eventCallback);
        // Role 0 stores anchor_role 5 and role 1 stores 4 in the shared dictionary; any other role
        // leaves the previous value in place.
        if(role == 0){
            SystemDictionary.instance().set("anchor_role",5);
        }
        if(role == 1){
            SystemDictionary.instance().set("anchor_role",4);
        }
        return AudienceKTVLinkMicLogic.getInstance().getRoleLinkMic();
    }

    @Override
    public BaseLinkMic startLinkMicWithUrl(BaseLinkMic.ILinkMicEventCallback eventCallback, String extraInfo) {
        // Same steps as requestKtvLinkMic, but with mode 3 and the default session of the game
        // logic singleton.
        RequestLinkMicParam param = new RequestLinkMicParam(null, true);
        param.extra = extraInfo;
        param.setMode(3);
        AudienceGameLinkMicLogic.getInstance().setUseDefault(true);
        AudienceGameLinkMicLogic.getInstance().getDefaultLinkMic().init(param);
        AudienceGameLinkMicLogic.getInstance().getDefaultLinkMic().setEventCallback(eventCallback);
        return AudienceGameLinkMicLogic.getInstance().getDefaultLinkMic();
    }

    @Override
    public BaseLinkMic startLinkMicWithSignature(int Signature, byte[] authBuffer, BaseLinkMic.ILinkMicEventCallback eventCallback) {
        // Signature goes into the same third constructor slot that the KTV and office-room
        // variants use for the role.
        RequestLinkMicParam param = new RequestLinkMicParam(authBuffer, false, Signature);
        param.setMode(3);
        AudienceGameLinkMicLogic.getInstance().setUseDefault(false);
        AudienceGameLinkMicLogic.getInstance().getRoleLinkMic().init(param);
        AudienceGameLinkMicLogic.getInstance().getRoleLinkMic().setEventCallback(eventCallback);
        return AudienceGameLinkMicLogic.getInstance().getRoleLinkMic();
    }

    /**
     * Office-room variants use mode 4 with their own logic singleton and never go through
     * initLinkMic.
     */
    protected BaseLinkMic requestOfficeRoomLinkMic(BaseLinkMic.ILinkMicEventCallback eventCallback, String extraInfo) {
        RequestLinkMicParam param = new RequestLinkMicParam(null, true);
        param.extra = extraInfo;
        param.setMode(4);
        AudienceOfficeRoomLinkMicLogic.getInstance().setUseDefault(true);
        AudienceOfficeRoomLinkMicLogic.getInstance().getDefaultLinkMic().init(param);
        AudienceOfficeRoomLinkMicLogic.getInstance().getDefaultLinkMic().setEventCallback(eventCallback);
        return AudienceOfficeRoomLinkMicLogic.getInstance().getDefaultLinkMic();
    }

    protected BaseLinkMic requestOfficeRoomLinkMicWithRole(int role,byte[] authBuffer,BaseLinkMic.ILinkMicEventCallback eventCallback) {
        RequestLinkMicParam param = new RequestLinkMicParam(authBuffer, false,role);
        param.setMode(4);
        AudienceOfficeRoomLinkMicLogic.getInstance().setUseDefault(false);
        AudienceOfficeRoomLinkMicLogic.getInstance().getRoleLinkMic().init(param);
        AudienceOfficeRoomLinkMicLogic.getInstance().getRoleLinkMic().setEventCallback(eventCallback);
        return AudienceOfficeRoomLinkMicLogic.getInstance().getRoleLinkMic();
    }

    @Override
    public BaseLinkMic startLinkMicWithName(int Signature,BaseLinkMic.ILinkMicEventCallback eventCallback, String extraInfo) {
        // Signature 1 reuses startLinkMicWithKey with a null auth buffer; values outside 1 to 4
        // return null without touching any session.
        BaseLinkMic linkmic = null;
        if (Signature == 1) {
            linkmic = startLinkMicWithKey(null, eventCallback, extraInfo);
        } else if (Signature == 2) {
            linkmic = requestKtvLinkMic(eventCallback, extraInfo);
        } else if (Signature == 3) {
            linkmic = startLinkMicWithUrl(eventCallback, extraInfo);
        } else if (Signature == 4) {
            linkmic = requestOfficeRoomLinkMic(eventCallback, extraInfo);
        }
        return linkmic;
    }

    @Override
    public BaseLinkMic startLinkMic(int Signature,int paramType,byte[] authBuffer,BaseLinkMic.ILinkMicEventCallback eventCallback) {
        // paramType is forwarded as the role for 2 and 4 and as the signature for 3, and is
        // ignored for 1; values outside 1 to 4 return null.
        BaseLinkMic linkmic = null;
        if (Signature == 1) {
            linkmic = requestLinkMic(authBuffer, eventCallback);
        } else if (Signature == 2) {
            linkmic = requestKtvLinkMicWithRole(paramType,authBuffer, eventCallback);
        } else if (Signature == 3) {
            linkmic = startLinkMicWithSignature(paramType,authBuffer, eventCallback);
        } else if (Signature == 4) {
            linkmic = requestOfficeRoomLinkMicWithRole(paramType,authBuffer, eventCallback);
        }
        return linkmic;
    }
}
