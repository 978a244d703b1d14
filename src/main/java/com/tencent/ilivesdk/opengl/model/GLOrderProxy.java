package com.tencent.ilivesdk.opengl.model;

import com.tencent.ilivesdk.opengl.render.GLSubView;

import java.util.ArrayList;

/**
 * Holds the one callback that may reorder the sub views of a GL render root after their layers
 * change.
 */
public class GLOrderProxy {
    public static final GLOrderProxy instance = new GLOrderProxy();

    public OrderCallback orderCallback;

    public static GLOrderProxy getInstance() {
        return instance;
    }

    public OrderCallback getOrderCallback() {
        return orderCallback;
    }

    public interface OrderCallback {
        void onUpdateOrder(ArrayList<GLSubView> orderList);
    }
}
