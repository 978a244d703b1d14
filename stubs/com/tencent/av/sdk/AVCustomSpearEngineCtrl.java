// Stand-in for the AV SDK's (com.tencent.av) audio/video engine role settings: keeps what it is given.
package com.tencent.av.sdk;

import java.util.HashMap;
import java.util.Map;

public class AVCustomSpearEngineCtrl {
    private final Map<String, String> paramsByRole = new HashMap<String, String>();
    private int scene;

    public int addParamByRole(String role, String param) {
        paramsByRole.put(role, param);
        return 0;
    }

    public int setScene(int scene) {
        this.scene = scene;
        return 0;
    }
}
