/*
 * Checks the text helpers. A length counts a Chinese character as two units and a Latin letter as
 * one. A cut never goes past the count, the length filter trims an insert to the units left, and
 * line breaks are removed.
 */
package com.tencent.now.app.userinfomation.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorUtilTest {

  @Test
  public void chineseCountsTwoAndCutsKeepWholeCharacters() {
    // 1 + 1 + 2 + 2 = 6.
    assertEquals(6, EditorUtil.getTextLength("ab中文"));
    // 3 units fit "a" and "中" (1 + 2); the next character would pass the count.
    assertEquals("a中", EditorUtil.subSequenceByCount("a中文b", 0, 3).toString());
    // With 4 units, "a中" uses 3 and adding "文" would need 5, so the cut is the same as with 3.
    assertEquals("a中", EditorUtil.subSequenceByCount("a中文b", 0, 4).toString());
  }

  @Test
  public void lengthFilterTrimsInsertToRoomLeft() {
    EditorUtil.MyLengthFilter filter = new EditorUtil.MyLengthFilter(6);
    SpannableStringBuilder dest = new SpannableStringBuilder("中文");
    // 4 used, 2 left: "ab" fits whole, "中文" keeps one character.
    assertNull(filter.filter("ab", 0, 2, dest, 2, 2));
    // Returning null keeps the whole insert, following the InputFilter contract, while a returned
    // sequence replaces it.
    assertEquals("中", filter.filter("中文", 0, 2, dest, 2, 2).toString());
  }

  @Test
  public void lineBreaksAreDropped() {
    assertEquals("ab", EditorUtil.filterText("a\nb").toString());
    SpannableStringBuilder text = new SpannableStringBuilder("a\r\nb\n");
    EditorUtil.normalize(text);
    // normalize edits the builder in place and drops the "\r\n" pair as well as the lone "\n".
    assertEquals("ab", text.toString());
  }
}
