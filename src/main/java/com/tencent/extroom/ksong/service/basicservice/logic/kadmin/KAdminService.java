/*
 * Answers admin lists from an in-memory map keyed by room id. A room gets an empty list the first
 * time it is asked for, and all rooms are forgotten on init, start or release.
 */
package com.tencent.extroom.ksong.service.basicservice.logic.kadmin;

import com.tencent.extroom.ksong.service.basicservice.interfaces.IKAdminService;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.KRoomAdminInfo;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The K-song room admins kept in memory per room (the tree has no K-song protocol).
 */
public class KAdminService implements IKAdminService {
    private final HashMap<Long, ArrayList<KRoomAdminInfo>> adminLists = new HashMap<>();

    @Override
    public void getAdminList(long roomId, IProtoRspCallback<ArrayList<KRoomAdminInfo>> callback) {
        ArrayList<KRoomAdminInfo> list = adminLists.get(roomId);
        if (list == null) {
            // A room asked for the first time answers an empty list, never null.
            list = new ArrayList<>();
            adminLists.put(roomId, list);
        }
        // The caller gets a copy, so its edits never reach the stored list.
        callback.onEvent(0, "", new ArrayList<>(list));
    }

    @Override
    public void addPushListener(OnPushListener pushListener) {
    }

    @Override
    public void init() {
        adminLists.clear();
    }

    @Override
    public String getKey() {
        return "roomadmin";
    }

    @Override
    public void start() {
        init();
    }

    @Override
    public void release() {
        adminLists.clear();
    }
}
