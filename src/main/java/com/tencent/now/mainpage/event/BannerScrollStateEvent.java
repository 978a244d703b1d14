package com.tencent.now.mainpage.event;

/**
 * Posted when the home banner starts (true) or stops (false) being dragged.
 */
public class BannerScrollStateEvent {

  public boolean scrolling;

  public BannerScrollStateEvent(boolean scrolling) {
    this.scrolling = scrolling;
  }
}
