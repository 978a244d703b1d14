package com.tencent.now.widget.tagview;

/**
 * One tag of a TagView: its text and how it is drawn.
 */
public class Tag {

  public String text;

  public float cornerRadius;

  public float borderWidth;

  public int borderColor;

  public int backgroundColor;

  public int pressedColor;

  public int textColor;

  public float textSize;

  public Tag(String text) {
    this.text = text;
  }
}
