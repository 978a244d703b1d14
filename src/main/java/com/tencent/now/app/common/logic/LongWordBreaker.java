package com.tencent.now.app.common.logic;

/**
 * Lets long unbroken text (long Latin words, URLs, digits) wrap anywhere, by putting a zero-width
 * space between the characters of each word. Surrogate pairs are kept whole.
 */
public class LongWordBreaker {

    private static final char ZERO_WIDTH_SPACE = '\u200B';

    public static String breakLongWords(String text) {
        if (text == null || text.length() < 2) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(c);
            if (i + 1 < text.length()) {
                char next = text.charAt(i + 1);
                boolean inWord = !Character.isWhitespace(c) && !Character.isWhitespace(next)
                        && c != ZERO_WIDTH_SPACE && next != ZERO_WIDTH_SPACE;
                if (inWord && !Character.isHighSurrogate(c)) {
                    out.append(ZERO_WIDTH_SPACE);
                }
            }
        }
        return out.toString();
    }
}
