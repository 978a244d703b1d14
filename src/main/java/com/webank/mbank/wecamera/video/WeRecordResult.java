/*
 * Holds its RecordResult already, so get returns at once without blocking. The factories build it:
 * success sets the flag true with a config and path, and failure gives success false with a null
 * config and path.
 */
package com.webank.mbank.wecamera.video;

import com.webank.mbank.wecamera.video.config.RecordConfig;

public class WeRecordResult implements Result<RecordResult>{

    public RecordResult result;

    public WeRecordResult(RecordResult result){
        this.result = result;
    }

    public static Result<RecordResult> of(boolean success,RecordConfig config,String path){
        return new WeRecordResult(RecordResult.of(success,config,path));
    }

    public static Result<RecordResult> success(RecordConfig config,String path){
        return of(true,config,path);
    }



    public static Result<RecordResult> failure(){
        return of(false,null,null);
    }



    @Override
    public RecordResult get() {
        return result;
    }
}
