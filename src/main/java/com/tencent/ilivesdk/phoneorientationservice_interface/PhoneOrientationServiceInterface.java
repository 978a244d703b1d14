/*
 * Contract for an orientation service: callers set an adapter, start and stop listening, and read
 * the current orientation as one of three values.
 */
package com.tencent.ilivesdk.phoneorientationservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface PhoneOrientationServiceInterface extends ServiceBaseInterface {
    /**
     * 方向
     */
    public enum Orientation {
        PORTRAIT,//垂直方向
        LANDSCAPE,//水平方向
        /**
         * Neither portrait nor landscape.
         */
        NO_DIRECTION
    }

    /*
    * 获取当前方向
    * */
    Orientation getOrientation();

    /*
    * 停止监听
    * */
    void stopListening();

    /**
     * adapter
     */
    public void setAdapter(PhoneOrientationServiceAdapter phoneOrientationServiceAdapter);
    /**
     * startListening
     */
    public void startListening();
}
