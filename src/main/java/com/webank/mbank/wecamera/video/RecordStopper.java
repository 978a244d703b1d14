/*
 * Marker type with no methods, returned by RecordController.stop.
 */
package com.webank.mbank.wecamera.video;

public interface RecordStopper {
    
}
