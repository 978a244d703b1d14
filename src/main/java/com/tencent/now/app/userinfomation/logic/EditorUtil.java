package com.tencent.now.app.userinfomation.logic;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Text length as the server counts it for names and texts: an ASCII character counts one, any
 * other character (Chinese, symbols) two. Line breaks are not allowed in these texts.
 */
public class EditorUtil {

  public static int getTextLength(CharSequence text) {
    int length = 0;
    for (int i = 0; i < text.length(); i++) {
      length += text.charAt(i) < 0x80 ? 1 : 2;
    }
    return length;
  }

  /** The characters from start that fit in count, by getTextLength. */
  public static CharSequence subSequenceByCount(CharSequence text, int start, int count) {
    int length = 0;
    int end = start;
    while (end < text.length()) {
      int next = length + (text.charAt(end) < 0x80 ? 1 : 2);
      if (next > count) {
        break;
      }
      length = next;
      end++;
    }
    return text.subSequence(start, end);
  }

  /** The text without line breaks; the same instance when it has none. */
  public static CharSequence filterText(CharSequence text) {
    StringBuilder builder = null;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '\n' || c == '\r') {
        if (builder == null) {
          builder = new StringBuilder(text.subSequence(0, i));
        }
      } else if (builder != null) {
        builder.append(c);
      }
    }
    return builder == null ? text : builder;
  }

  /** Removes line breaks from an edited text in place. */
  public static void normalize(Editable text) {
    for (int i = text.length() - 1; i >= 0; i--) {
      char c = text.charAt(i);
      if (c == '\n' || c == '\r') {
        text.delete(i, i + 1);
      }
    }
  }

  /** Keeps an input within maxLength by getTextLength. */
  public static class MyLengthFilter implements InputFilter {
    private final int maxLength;

    public MyLengthFilter(int maxLength) {
      this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
      int keep = maxLength - (getTextLength(dest.subSequence(0, dstart))
          + getTextLength(dest.subSequence(dend, dest.length())));
      if (keep <= 0) {
        return "";
      }
      if (keep >= getTextLength(source.subSequence(start, end))) {
        return null;
      }
      return subSequenceByCount(source, start, keep);
    }
  }
}
