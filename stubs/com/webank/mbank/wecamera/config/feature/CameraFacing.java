// Stand-in for the WeBank camera SDK's camera facing (wecamera, not published).
package com.webank.mbank.wecamera.config.feature;

public enum CameraFacing {
    FRONT,
    BACK
}
