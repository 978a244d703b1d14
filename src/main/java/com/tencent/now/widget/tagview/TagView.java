/*
 * Makes one TextView per Tag, with a rounded background that changes colour while pressed, and
 * places the views in rows. onMeasure and onLayout walk the children with the same wrapping rule:
 * a tag that would pass the content width starts a new row. Rows and tags are spaced 8dp apart.
 * The measured height is the sum of the rows plus padding, so the row breaks in onLayout must
 * match the ones counted in onMeasure.
 */
package com.tencent.now.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays out tags as rounded labels, left to right, wrapping to the next line; a tap on a tag is
 * told to the OnTagClickListener.
 */
public class TagView extends ViewGroup {

  public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
  }

  private OnTagClickListener onTagClickListener;

  /**
   * 8dp turned into pixels for this screen; at density 2 it is 16 pixels.
   */
  private final int spacing;

  public TagView(Context context, AttributeSet attrs) {
    super(context, attrs);
    spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
        context.getResources().getDisplayMetrics());
  }

  public void setOnTagClickListener(OnTagClickListener listener) {
    this.onTagClickListener = listener;
  }

  /**
   * Replaces every earlier tag view. Each click listener captures its own tag and index, so taps
   * report the position the tag had in this list.
   */
  public void setTags(List<Tag> tags) {
    removeAllViews();
    for (int i = 0; i < tags.size(); i++) {
      final Tag tag = tags.get(i);
      final int position = i;
      TextView view = new TextView(getContext());
      view.setText(tag.text);
      view.setTextColor(tag.textColor);
      view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize);
      view.setGravity(Gravity.CENTER);
      // Horizontal padding is twice the spacing and vertical padding half of it: with 16 pixels of
      // spacing that is 32 and 8.
      view.setPadding(spacing * 2, spacing / 2, spacing * 2, spacing / 2);
      StateListDrawable background = new StateListDrawable();
      // Added before the catch-all state because StateListDrawable uses the first state that
      // matches, and the empty state set matches everything.
      background.addState(new int[]{android.R.attr.state_pressed}, shape(tag, tag.pressedColor));
      background.addState(new int[]{}, shape(tag, tag.backgroundColor));
      view.setBackground(background);
      view.setOnClickListener(v -> {
        if (onTagClickListener != null) {
          onTagClickListener.onTagClick(tag, position);
        }
      });
      addView(view);
    }
  }

  private static GradientDrawable shape(Tag tag, int color) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setCornerRadius(tag.cornerRadius);
    drawable.setColor(color);
    // The stroke width is rounded up to whole pixels, so 0.5 becomes 1 and only 0 draws no border.
    drawable.setStroke((int) Math.ceil(tag.borderWidth), tag.borderColor);
    return drawable;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    int x = 0;
    int y = 0;
    int lineHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      // Each tag may be as wide as the content area but no wider, and as tall as it needs.
      child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      // x > 0 keeps a tag wider than the row from leaving an empty row before it. With a width of
      // 300, spacing 16 and tags of 120, 120 and 100: after two tags x is 272, and 272 + 100 >
      // 300, so the third tag wraps.
      if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
        x = 0;
        y += lineHeight + spacing;
        lineHeight = 0;
      }
      // Spacing is added after every tag, but the wrap test leaves out the trailing spacing, so a
      // tag may end exactly at the right edge.
      x += child.getMeasuredWidth() + spacing;
      lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
    }
    int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
    // The width always takes the size given by the parent; the height is the content height
    // limited by the spec.
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Must use the same width and rule as onMeasure, or rows would break at different tags than
    // the measured height allows for.
    int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
    int x = 0;
    int y = 0;
    int lineHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
        x = 0;
        y += lineHeight + spacing;
        lineHeight = 0;
      }
      int left = getPaddingLeft() + x;
      int top = getPaddingTop() + y;
      child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
      x += child.getMeasuredWidth() + spacing;
      lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
    }
  }
}
