package com.tencent.ilive.base.page.container;

/**
 * What holds a room page when the user can slide from room to room. The anchor's room pages sit
 * in none, so their modules get null for it.
 */
public class PageContainer {
    public SlideView slideView;

    public SlideView getSlideView() {
        return slideView;
    }
}
