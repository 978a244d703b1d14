/*
 * Holds one eagerly built instance behind a private constructor and declares an empty OnFollow
 * interface.
 */
package com.tencent.hy.module.room;

public class AnchorOperation {

  public interface OnFollow {

  }

  private static AnchorOperation instance = new AnchorOperation();

  private AnchorOperation() {
  }
}
