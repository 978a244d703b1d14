package com.webank.mbank.wecamera.video;

/**
 * Async Result
 */
public interface Result<V> {
    
    /**
     * get the result
     * @return result of async task
     */
    V get();
}
