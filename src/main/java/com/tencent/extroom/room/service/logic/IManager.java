package com.tencent.extroom.room.service.logic;

/**
 * A manager of a business room's logic (status, mic list, accompaniment...). A room's manager
 * hands them out by type.
 */
public interface IManager {

    enum KSong_ManagerType {
        MANAGER_TYPE_ADMIN,
        MANAGER_TYPE_AV,
        MANAGER_TYPE_LINKMIC,
        MANAGER_TYPE_MICLIST,
        MANAGER_TYPE_ACCOMPANY,
        MANAGER_TYPE_STATUS
    }

    enum Official_24Hour_ManagerType {
        MANAGER_TYPE_AnchorList
    }
}
