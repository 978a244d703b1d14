/*
 * Holds seat request state with no logic of its own: an ordered request list, the granted uins,
 * and flags for accepting requests (on by default) and auto-granting (off by default).
 */
package com.tencent.pe.impl.opensdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 麦位管理列表
 *
 */
public class RequestAudioListManagerPE {
    public List<String> requestList;
    public boolean requestsEnabled = true;
    public boolean autoGrant = false;
    public Set<String> grantedUins = new HashSet<>();

    /**
     * 构造与初始化
     */
    public RequestAudioListManagerPE() {
        this.requestList = new ArrayList<String>();
    }

}
