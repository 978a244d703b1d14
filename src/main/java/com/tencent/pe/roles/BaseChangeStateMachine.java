/*
 * Serialises state change requests so that only one is in flight at a time. requestState either
 * succeeds at once, starts a subclass doRequest, or caches the request while another is pending.
 * Subclasses report the outcome through requestSuccess or requestFailed. Both outcomes call
 * checkCacheRequest, which replays the cached request. Only the most recent waiting request is
 * kept, so intermediate ones are dropped.
 */
package com.tencent.pe.roles;

import com.tencent.base.LogUtils;

public abstract class BaseChangeStateMachine {
    public Object currentState;

    public Object requestingState;
    public Object cacheRequestState;

    /**
     * Example: with A current and B in flight, requesting C and then D leaves D cached; when B
     * succeeds, B becomes current and D is requested. Requesting B again while B is in flight
     * clears the cache.
     */
    public void requestState(Object requestState) {
        if (requestState == null) {
            LogUtils.getLogger().info("MediaPE|BaseChangeStateMachine", "request requestState is null!");
            return;
        }

        LogUtils.getLogger().info("MediaPE|BaseChangeStateMachine", "request requestState:" + requestState.toString());

        if (requestingState != null) {
            if (requestState.equals(requestingState)) {
                LogUtils.getLogger().info("MediaPE|BaseChangeStateMachine", "requestState == requestingState, clear cache request, requestState: " + requestState.toString());
                cacheRequestState = null;
            } else {
                cacheRequestState = requestState;
                LogUtils.getLogger().info("MediaPE|BaseChangeStateMachine", "requestState != requestingState, and cache request, requestState: "
                        + requestState.toString() + " requestingState:" + requestingState.toString());
            }
        } else {
            // Only consulted when idle; an equal request finishes through requestSuccess without
            // calling doRequest, which still lets a cached request run.
            if (currentState != null && requestState.equals(currentState)) {
                LogUtils.getLogger().info("MediaPE|BaseChangeStateMachine", "requestState == currentState, success directly!, requestState: " + currentState);
                requestSuccess();
                return;
            }
            requestingState = requestState;
            doRequest();
        }
    }

    /**
     * Drops any in-flight and cached request, so a later outcome report for them finds no
     * requesting state to promote.
     */
    public void resetState(Object state) {
        LogUtils.getLogger().info("MediaPE|BaseChangeStateMachine", "reset currentState");
        currentState = state;
        requestingState = null;
        cacheRequestState = null;
    }

    public Object getRequestingState() {
        return requestingState;
    }

    public void requestFailed() {
        LogUtils.getLogger().info("MediaPE|BaseChangeStateMachine", "requestFailed");
        // Clearing currentState means the next request for the same state is not short-circuited
        // as already reached.
        currentState = null;
        requestingState = null;
        checkCacheRequest();
    }

    public void requestSuccess() {
        LogUtils.getLogger().info("MediaPE|BaseChangeStateMachine", "requestSuccess");
        // Guarded because requestState also calls this with no request in flight, where
        // currentState must stay as it is.
        if (requestingState != null) {
            currentState = requestingState;
            requestingState = null;
        }
        checkCacheRequest();
    }

    public final void checkCacheRequest() {
        LogUtils.getLogger().info("MediaPE|BaseChangeStateMachine", "checkCacheRequest");
        if (cacheRequestState != null) {
            LogUtils.getLogger().info("MediaPE|BaseChangeStateMachine", "cacheRequestState=" + cacheRequestState.toString());
            if (currentState != null && currentState.equals(cacheRequestState)) {
                LogUtils.getLogger().info("MediaPE|BaseChangeStateMachine", "checkCacheRequest current == cache request, need not request");
                return;
            }
            // Cleared before re-requesting, because requestState may run doRequest and report an
            // outcome synchronously, re-entering this method.
            Object request = cacheRequestState;
            cacheRequestState = null;
            requestState(request);
        } else {
            LogUtils.getLogger().info("MediaPE|BaseChangeStateMachine", "checkCacheRequest=null, need not request");
        }
    }

    /**
     * request state impl
     */
    public abstract void doRequest();

}
