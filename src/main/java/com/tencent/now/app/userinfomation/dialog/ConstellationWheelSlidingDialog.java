package com.tencent.now.app.userinfomation.dialog;

/**
 * The constellation picker of the profile. Constellations are numbered 1 to 12 in this order.
 */
public class ConstellationWheelSlidingDialog {
  public static final String[] CONSTELLATION_ITEMS = {"水瓶座", "双鱼座", "白羊座", "金牛座",
      "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
}
