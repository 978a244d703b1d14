/*
 * Input filter that works out how much of the measured length budget is left once the text around
 * the replaced range is counted. It then accepts, truncates or rejects the incoming text, and
 * notifies an optional listener when the insertion does not fit.
 */
package com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.now.app.userinfomation.logic.EditorUtil;

/**
 * Caps input at maxLength as measured by EditorUtil.getTextLength, not by raw char count.
 */
public class EditLengthFilter implements InputFilter {
    private int maxLength;
    private OnExceedMaxLengthListener maxLengthListener;

    public EditLengthFilter(int maxLengths) {
        this.maxLength = maxLengths;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {

        // Measures the text kept before dstart and after dend, since the span [dstart, dend) is
        // being replaced; count is the budget left for the new text.
        int dindex = EditorUtil.getTextLength(dest.subSequence(0, dstart));
        int dindex2 = EditorUtil
                .getTextLength(dest.subSequence(dend, dest.length()));
        int count = maxLength - (dindex + dindex2);
        if (!TextUtils.isEmpty(source) && (count
                < EditorUtil.getTextLength(source.subSequence(start, end)))) {
            if(maxLengthListener != null) {
                maxLengthListener.onExceedMaxLength();
            }
        }
        // Returns "" to reject when no budget remains, null to keep the source unchanged when it
        // fits, or else a prefix cut to count. Example: maxLength 10, kept text 8 and source
        // length 5 gives count 2, so the listener fires and a prefix of length 2 is returned.
        return (count <= 0) ? "" : (count >= EditorUtil.getTextLength(source.subSequence(start, end))) ? null : EditorUtil
                .subSequenceByCount(source, start, count);
    }

    public interface OnExceedMaxLengthListener {

        void onExceedMaxLength();
    }
}
