/*
 * Frame renderer bound to a view: create, start, draw each IAVFrame, stop and destroy. Rotation
 * can be set at any point.
 */
package com.tencent.mediasdk.interfaces;

import android.view.View;

public interface IRender {


    boolean create(View surface);

    boolean draw(IAVFrame avframe);

    void start();

    void stop();

    boolean destroy();

    void setRotation(int rotation);
}
