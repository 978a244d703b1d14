/*
 * Hands out notification ids from a static counter that starts at 1 and increments on each call.
 */
package com.tencent.now.app.pushpump;

public class NotificationIDCreater {

  private static int counter = 0;

  public static int nextId() {
    counter++;
    return counter;
  }

}
