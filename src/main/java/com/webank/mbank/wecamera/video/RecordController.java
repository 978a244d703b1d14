/*
 * Controls a recording: registers start and stop listeners, reports whether recording is running,
 * and stops or cancels it.
 */
package com.webank.mbank.wecamera.video;

public interface RecordController extends RecordStopper, RecordCanceler {

    RecordController setStartListener(RecordStartListener listener);
    
    RecordController setStopListener(RecordStopListener listener);

    boolean isRecording();
    
    RecordCanceler cancel();
    
    RecordStopper stop();
}
