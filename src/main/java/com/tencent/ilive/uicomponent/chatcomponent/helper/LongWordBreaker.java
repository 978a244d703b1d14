/*
 * Cuts a string to its first index chars, or one fewer when the cut would split a surrogate pair;
 * identity returns its argument unchanged.
 */
package com.tencent.ilive.uicomponent.chatcomponent.helper;

public class LongWordBreaker {

  public static String identity(String str) {
    return str;
  }

  public static String truncateBeforeIndex(String str, int index) {
    if (str == null) {
      return null;
    }

    if (str.length() <= index) {
      return str;
    }

    char c = str.charAt(index);
    // 空格、换行符、零宽空格
    if (c == ' ' || c == '\n' || c == '\r' || c == '\u200B') {
      return str.substring(0, index);
    }

    // 不拆开代理对
    if (Character.isLowSurrogate(c)) {
      // Index 5 landing on a low surrogate keeps only chars 0 to 3.
      return str.substring(0, index - 1);
    }

    return str.substring(0, index);
  }
}
