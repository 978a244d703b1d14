package com.tencent.ilive.hummer;

import com.tencent.hy.kernel.protocol.TLV;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat message: its elements in order, its style, and the extra TLV data it carries. On the wire
 * (decode) a message is a run of TLV records, one per element: tag 1 text (UTF-8), tag 2 a system
 * face (its id), tag 3 an image (its URL, UTF-8); records with other tags are skipped.
 */
public class HummerMessage {
    static final int ELEMENT_TEXT = 1;
    static final int ELEMENT_SYS_FACE = 2;
    static final int ELEMENT_IMAGE = 3;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public List<HummerElement> elements = new ArrayList<>();
    public HummerStyle style;
    public List<TLV> tlvList;
    public String tag;

    public static HummerMessage fromText(String text) {
        HummerMessage message = new HummerMessage();
        TextElement element = new TextElement();
        element.setText(text);
        message.addElement(element);
        return message;
    }

    /** Appends the elements read from data; reading stops at the first record cut short. */
    public void decode(byte[] data) {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        try {
            while (in.available() >= 3) {
                TLV record = TLV.parse(in, true);
                byte[] value = record.value == null ? new byte[0] : record.value;
                switch (record.tag) {
                    case ELEMENT_TEXT: {
                        TextElement text = new TextElement();
                        text.setText(new String(value, UTF8));
                        addElement(text);
                        break;
                    }
                    case ELEMENT_SYS_FACE: {
                        SysFaceElement face = new SysFaceElement();
                        face.setFaceId((int) record.asInteger());
                        addElement(face);
                        break;
                    }
                    case ELEMENT_IMAGE: {
                        ImageElement image = new ImageElement();
                        image.url = new String(value, UTF8);
                        addElement(image);
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            // a record cut short ends the message
        }
    }

    public String getTag() {
        return tag;
    }

    public void addTlv(TLV tlv) {
        if (tlvList == null) {
            tlvList = new ArrayList<>();
        }
        tlvList.add(tlv);
    }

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

    /** The message's text: its elements' texts in order. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (HummerElement element : elements) {
            sb.append(element.toString());
        }
        return sb.toString();
    }
}
