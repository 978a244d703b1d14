package com.tencent.ilive.backbuttoncomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * The page's back button: its clicks go to the adapter.
 */
public interface BackButtonComponent extends UIOuter {

    void setAdapter(BackButtonComponentAdapter adapter);
}
