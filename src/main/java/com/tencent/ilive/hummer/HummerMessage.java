package com.tencent.ilive.hummer;

import com.tencent.hy.kernel.protocol.TLV;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat message: its elements in order, its style, and the extra TLV data it carries.
 */
public class HummerMessage {
    public List<HummerElement> elements = new ArrayList<>();
    public HummerStyle style;
    public List<TLV> tlvList;

    public void addElement(HummerElement element) {
        elements.add(element);
    }

    public List<HummerElement> getElements() {
        return elements;
    }

    public void setStyle(HummerStyle style) {
        this.style = style;
    }

    public void setTlvList(List<TLV> tlvList) {
        this.tlvList = tlvList;
    }

    /**
     * Null when the message carries no TLV data.
     */
    public List<TLV> getTlvList() {
        return tlvList;
    }
}
