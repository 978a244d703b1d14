package com.tencent.ilive.hummer;

/**
 * The look of a chat message: text colour, size, font, character set and effect; unset parts keep
 * the default look.
 */
public class HummerStyle {
    public int color;
    public int size;
    public String fontName;
    public int charSet;
    public int effect;

    public void setColor(int color) {
        this.color = color;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setCharSet(int charSet) {
        this.charSet = charSet;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }
}
