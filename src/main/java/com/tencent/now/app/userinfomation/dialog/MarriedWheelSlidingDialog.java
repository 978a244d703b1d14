package com.tencent.now.app.userinfomation.dialog;

/**
 * The relationship-state picker of the profile. States are numbered 1 to 4 in this order.
 */
public class MarriedWheelSlidingDialog {
  public static final String[] MARRIED_ITEMS = {"单身", "恋爱中", "已婚", "保密"};
}
