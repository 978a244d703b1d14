/*
 * Applies one DIN typeface, loaded once when the class initialises, either to a whole TextView or
 * to just the prefix and number of a composed message. The span class forces that typeface onto
 * the paint for both measuring and drawing, and imitates any bold or italic style that the face
 * itself lacks.
 */
package com.tencent.misc.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

import com.tencent.now.app.AppRuntime;

public class DINTypefaceHelper {
    public static final Typeface sDINTypeface;

    static {
        sDINTypeface = ViewUtils.getTypeface(AppRuntime.getContext(), "DIN.ttf");
    }

    public static void setTypeFace(TextView textView) {
        if (textView != null) {
            textView.setTypeface(sDINTypeface);
        }
    }

    public static SpannableStringBuilder setTypeFaceNum(TextView textView, String messagePrefix, String numStr, String messageSuffix) {
        // Returns null and leaves the text unchanged when there is no view or no number; the
        // prefix and suffix may be empty or null.
        if (textView == null || TextUtils.isEmpty(numStr)) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int endIndex = 0;
        if (!TextUtils.isEmpty(messagePrefix)) {
            spannableStringBuilder.append(messagePrefix);
            endIndex = messagePrefix.length();
        }
        spannableStringBuilder.append(numStr);
        // The span runs from 0 to the end of the number, so the prefix is styled too but the
        // suffix keeps the view's own typeface; prefix "x " and number "123" give a span of 0 to
        // 5.
        int i = endIndex + numStr.length();
        if (!TextUtils.isEmpty(messageSuffix)) {
            spannableStringBuilder.append(messageSuffix);
        }
        // The family name passed in is the old text, but
        // the overridden state methods apply sDINTypeface regardless.
        spannableStringBuilder.setSpan(new CustomTypefaceSpan(textView.getText().toString(), sDINTypeface), 0, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        return spannableStringBuilder;
    }

    public static class CustomTypefaceSpan extends TypefaceSpan {
        private final Typeface newType;

        CustomTypefaceSpan(String family, Typeface type) {
            super(family);
            this.newType = type;
        }

        public void updateDrawState(TextPaint ds) {
            applyCustomTypeFace(ds, this.newType);
        }

        /**
         * Applying the face during measurement as well keeps the measured width in step with what
         * is drawn.
         */
        public void updateMeasureState(TextPaint paint) {
            applyCustomTypeFace(paint, this.newType);
        }

        private static void applyCustomTypeFace(Paint paint, Typeface tf) {
            int likeCurrfalse;
            Typeface old = paint.getTypeface();
            if (old == null) {
                likeCurrfalse = 0;
            } else {
                likeCurrfalse = old.getStyle();
            }
            // These are the style bits the paint asked for but the new face cannot supply: an old
            // BOLD_ITALIC (3) over a NORMAL face (0) gives 3, so both fake bold and a -0.25 skew
            // are set.
            int fake = likeCurrfalse & ~tf.getStyle();
            if ((fake & 1) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & 2) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(tf);
        }
    }
}
