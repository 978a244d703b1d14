package com.tencent.extroom.ksong.service.logic.adminmgr;

import java.util.HashMap;
import java.util.Map;

/**
 * An answer about the room's admins: its code (0 success), message, and what it carries under
 * "data" (the admin list).
 */
public class KAdmRoomMsg {
    public int code;
    public String message;
    public Map<String, Object> params = new HashMap<>();
}
