package com.tencent.ilive.beautybuttoncomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * The beauty button of the prepare page: its clicks go to the adapter.
 */
public interface BeautyButtonComponent extends UIOuter {

    void setAdapter(BeautyButtonComponentAdapter adapter);
}
