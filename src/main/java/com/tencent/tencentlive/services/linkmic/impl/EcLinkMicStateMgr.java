/*
 * Tracks whether the room is in a link-mic session and tells registered listeners when that
 * changes. init() registers sdkListener with the room's link-mic SDK service, reached through the
 * shared Utils.roomAdapter, and kicks the logged-in user. Each SDK callback then maps the SDK
 * linking state onto EcLinkMicState through setState, which filters transitions before notifying
 * listeners. The first callback is special: if it reports an active link, the SDK is reset and the
 * link closed instead.
 */
package com.tencent.tencentlive.services.linkmic.impl;

import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicLinkingState;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicOpenState;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicStateListener;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.services.linkmic.model.EcLinkMicState;
import com.tencent.tencentlive.utils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class EcLinkMicStateMgr {
    /**
     * Starts unlinked. Only setState changes it.
     */
    public EcLinkMicState state = EcLinkMicState.UN_LINK_MIC;
    /**
     * Created lazily by addListener and set back to null by clearListeners, so both null and empty
     * mean no listeners.
     */
    public List<EcLinkMicServiceInterface.EcLinkMicStateListener> stateListeners;


    /**
     * Only logs when Utils.roomAdapter is still unset. Otherwise it registers the SDK listener
     * first and then calls kickUser with the logged-in uid.
     */
    public void init() {
        if (Utils.roomAdapter == null) {
            Utils.logError("EcLinkStateMgr","init -> Utils.roomEngineAdapter is null");
            return;
        }

        ServiceUtils.getLinkMicBizService(Utils.roomAdapter).addStateListener(sdkListener);
        ServiceUtils.getLinkMicBizService(Utils.roomAdapter).kickUser(
                ServiceUtils.getLoginService().getLoginInfo().uid);
    }

    public void clearListeners() {
        if (stateListeners != null) {
            stateListeners.clear();
            stateListeners = null;
        }
    }

    /**
     * Runs on every SDK link-mic change. It stops at once if info is missing or onDestroy has
     * cleared the shared adapter.
     */
    public LinkMicStateListener sdkListener = new LinkMicStateListener() {
        @Override
        public void onLinkMicStateChanged(final boolean isFirstRequest, LinkMicChangePushInfo info) {
            if (info == null || Utils.roomAdapter == null) {
                return;
            }
            Utils.logError("EcLinkStateMgr","info = " + info + " ,Utils.roomEngineAdapter=" + Utils.roomAdapter);
            // info and openState are only logged; linkingState alone drives the decision below.
            LinkMicOpenState openState = ServiceUtils.getLinkMicBizService(Utils.roomAdapter).getOpenState();
            LinkMicLinkingState linkingState = ServiceUtils.getLinkMicBizService(Utils.roomAdapter).getLinkingState();

            Utils.logInfo("EcLinkStateMgr","sdkLinkMicStateListener-> isFirstRequest=" + isFirstRequest + ", openState=" + openState + ", linkingState=" + linkingState);

            // 第一次请求连麦的状态返回，如果仍处于连麦中，则关闭连麦
            if (isFirstRequest && linkingState == LinkMicLinkingState.LINGKING) {
                Utils.logInfo("EcLinkStateMgr","sdkLinkMicStateListener->first state is LinkMicLinkingState.LINGKING, close link mic");

                if (Utils.roomAdapter != null) {
                    // The SDK state is reset before the close request. state itself stays as it
                    // was because this branch returns afterwards.
                    ServiceUtils.getLinkMicBizService(Utils.roomAdapter).reset();

                    // 关闭连麦
                    EcLinkMicService linkMicService = (EcLinkMicService) ServiceUtils.getEcLinkMicService(Utils.roomAdapter);

                    if (linkMicService != null) {
                        linkMicService.closeLinkMic(new EcLinkMicServiceInterface.CloseLinkMicCallback() {

                            @Override
                            public void onSuccess() {
                                Utils.logInfo("EcLinkStateMgr","sdkLinkMicStateListener-> closeLinkMic-> onSuccess");
                            }

                            @Override
                            public void onError(boolean isTimeOut, int errCode, String errMsg) {
                                Utils.logInfo("EcLinkStateMgr","sdkLinkMicStateListenerr-> closeLinkMic-> onFail");

                                // On failure, one more close is sent with a null callback, so its
                                // result is not observed here.
                                if (Utils.roomAdapter != null) {
                                    ServiceUtils.getEcLinkMicService(Utils.roomAdapter).closeLinkMic(null);
                                }
                            }
                        });
                    }
                } else {
                    Utils.logError("EcLinkStateMgr","sdkLinkMicStateListener -> Utils.roomEngineAdapter is null");
                }

                return;
            }

            // Example: state IN_LINKING with the SDK not linking yields UN_LINK_MIC here. State
            // UN_LINK_MIC with the SDK not linking returns below without a change.
            EcLinkMicState newState = EcLinkMicState.UN_LINK_MIC;

            if (linkingState == LinkMicLinkingState.LINGKING) {
                newState = EcLinkMicState.IN_LINKING;
            } else {
                EcLinkMicState curState = state;
                if (curState != EcLinkMicState.IN_LINKING) {
                    Utils.logInfo("EcLinkStateMgr","sdkLinkMicStateListener-> not need update state");
                    return;
                }
            }

            Utils.logInfo("EcLinkStateMgr","sdkLinkMicStateListener-> newState=" + newState);
            setState(newState);
        }
    };

    public EcLinkMicState getState() {
        return state;
    }

    /**
     * Removing a listener that is absent, or removing when no list exists, does nothing.
     */
    public void removeListener(EcLinkMicServiceInterface.EcLinkMicStateListener listener) {
        if (stateListeners != null && stateListeners.contains(listener)) {
            stateListeners.remove(listener);
        }
    }

    /**
     * Ignores null and duplicate listeners, so each listener is notified at most once per change.
     */
    public void addListener(EcLinkMicServiceInterface.EcLinkMicStateListener listener) {
        if (listener == null) {
            return;
        }

        if (null == stateListeners) {
            stateListeners = new ArrayList<>();
        }

        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }

    }

    /**
     * An unchanged state is ignored, and from IN_LINKING the only allowed move is to UN_LINK_MIC.
     * Any other move out of IN_LINKING is dropped without notifying.
     */
    public void setState(EcLinkMicState newState) {
        Utils.logInfo("EcLinkStateMgr","setState-> oldState=" + state + ", newState=" + newState);

        if (state == newState) {
            Utils.logInfo("EcLinkStateMgr","setState-> same state");
            return;
        }

        if (state == EcLinkMicState.IN_LINKING && newState != EcLinkMicState.UN_LINK_MIC) {
            Utils.logInfo("EcLinkStateMgr","setState-> not need update state");
            return;
        }

        state = newState;

        notifyListeners();
    }


    /**
     * Sends the current field value to each non-null listener in insertion order. With no
     * listeners it only logs.
     */
    public final void notifyListeners() {
        if (stateListeners == null || stateListeners.isEmpty()) {
            Utils.logError("EcLinkStateMgr","fireCallback-> listenerList is empty");
            return;
        }

        for (EcLinkMicServiceInterface.EcLinkMicStateListener listener : stateListeners) {
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }

}
