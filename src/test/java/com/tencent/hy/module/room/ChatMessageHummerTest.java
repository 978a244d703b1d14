/*
 * Builds message bodies as tag-length-value records, decodes them with HummerMessage, and checks
 * the elements it keeps. It also checks the ChatMessage type and text derived from those elements.
 * A third test checks that AnchorInfo.getAvatarUrl puts the asked size in place of the trailing
 * path segment.
 */
package com.tencent.hy.module.room;

import static org.junit.Assert.assertEquals;

import com.tencent.ilive.hummer.HummerMessage;
import com.tencent.ilive.hummer.SysFaceElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageHummerTest {

    /**
     * Writes one record: a tag byte, then the value length as two bytes (high, then low), then the
     * value. Lengths above 65535 do not fit in the two length bytes.
     */
    private static void record(ByteArrayOutputStream out, int tag, byte[] value) {
        out.write(tag);
        out.write(value.length >> 8);
        out.write(value.length & 0xff);
        out.write(value, 0, value.length);
    }

    @Test
    public void pushedBodyBecomesTheChatLine() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        record(body, 1, "hello ".getBytes("UTF-8"));
        // A face record whose two-byte value 0, 14 decodes to face id 14.
        record(body, 2, new byte[]{0, 14});
        // The decoder keeps no element for this record: four records give three elements.
        record(body, 9, new byte[]{1, 2, 3});
        record(body, 1, "there".getBytes("UTF-8"));

        HummerMessage hummer = new HummerMessage();
        hummer.decode(body.toByteArray());
        assertEquals(3, hummer.getElements().size());
        assertEquals(14, ((SysFaceElement) hummer.getElements().get(1)).getFaceId());

        ChatMessage message = new ChatMessage();
        message.updateFromHummer(hummer);
        assertEquals(ChatMessage.Type.text, message.getType());
        // Text records are joined in order and the face record adds no text, so "hello " + "there"
        // gives "hello there".
        assertEquals("hello there", message.getText());
    }

    @Test
    public void imageMakesTheLineMultimediaAndACutRecordEndsTheBody() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        record(body, 3, "https://img.example/a.png".getBytes("UTF-8"));
        record(body, 1, "look".getBytes("UTF-8"));
        byte[] whole = body.toByteArray();
        // The four extra bytes form a record with tag 1 and length 0·256 + 50 = 50, but only one
        // value byte follows. Decoding stops there and keeps the two whole records.
        byte[] cut = new byte[whole.length + 4];
        System.arraycopy(whole, 0, cut, 0, whole.length);
        cut[whole.length] = 1;
        cut[whole.length + 2] = 50;

        HummerMessage hummer = new HummerMessage();
        hummer.decode(cut);
        assertEquals(2, hummer.getElements().size());

        ChatMessage message = new ChatMessage();
        message.updateFromHummer(hummer);
        assertEquals(ChatMessage.Type.multimedia, message.getType());
    }

    @Test
    public void anchorsAvatarComesAtTheAskedSize() {
        AnchorInfo anchor = new AnchorInfo();
        anchor.avatarUrl = "https://head.example/k/0";
        // The last path segment, 0, is replaced by the asked size, 80.
        assertEquals("https://head.example/k/80", anchor.getAvatarUrl(80));
    }
}
