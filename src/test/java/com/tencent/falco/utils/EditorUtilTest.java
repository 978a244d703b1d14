/*
 * Applies each of EditorUtil's two length filters to an EditText and checks the text it keeps
 * after setText.
 */
package com.tencent.falco.utils;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditorUtilTest {

    @Test
    public void dropsLineBreaksAndCutsAtTheLimit() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new InputFilter[]{new EditorUtil.DisableEnterEditLengthFilter(5)});
        // The line break is removed first, which leaves 7 characters; the limit of 5 then cuts
        // them to "abcde".
        editText.setText("ab\ncdefg");
        assertEquals("abcde", editText.getText().toString());
    }

    @Test
    public void chineseCharactersCountTwice() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(new InputFilter[]{new EditorUtil.DisableEnterEditLengthFilterChEn(5)});
        // The weights 1 + 2 + 2 + 2 = 7 exceed 5, so the last character is cut and the kept text
        // weighs exactly 5.
        editText.setText("a直播间");
        assertEquals("a直播", editText.getText().toString());
    }
}
