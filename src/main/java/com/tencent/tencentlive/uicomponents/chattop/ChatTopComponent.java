/*
 * Contract for a banner at the top of the chat: it sets the banner text and background and shows
 * or hides it.
 */
package com.tencent.tencentlive.uicomponents.chattop;

import com.tencent.ilive.uicomponent.UIOuter;

public interface ChatTopComponent extends UIOuter {
    void setAdapter(ChatTopAdapter chatTopAdapter);

    void setBackgroundRes(int resId);

    void setText(String text);

    void hide();

    void show();
}
