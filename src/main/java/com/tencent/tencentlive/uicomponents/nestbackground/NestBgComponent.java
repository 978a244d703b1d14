/*
 * UI component contract: bind a context and adapter, switch link-mic mode on or off, and request
 * the background images from the server.
 */
package com.tencent.tencentlive.uicomponents.nestbackground;

import android.content.Context;

import com.tencent.ilive.uicomponent.UIOuter;

public interface NestBgComponent extends UIOuter {

    void bind(Context context,  NestBgComponentAdapter adapter);

    void setLinkMicMode(boolean on);

    void fetchBackground();

}
