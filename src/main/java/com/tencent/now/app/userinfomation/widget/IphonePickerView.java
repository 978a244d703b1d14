package com.tencent.now.app.userinfomation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of several linked wheel columns with a done button. The adapter gives the columns and
 * their rows; the listener hears each column's new row as the user turns it, and the done tap.
 */
public class IphonePickerView extends LinearLayout {

  public interface PickerViewAdapter {
    int getColumnCount();

    int getRowCount(int column);

    String getItemText(int column, int pos);
  }

  public interface IphonePickListener {
    void onItemPicked(int column, int selected);

    void onPickCompleted();
  }

  private PickerViewAdapter adapter;
  private IphonePickListener pickListener;
  private final List<NumberPicker> columns = new ArrayList<>();
  private final LinearLayout wheels;

  public IphonePickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    Button done = new Button(context);
    done.setText("完成");
    done.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (pickListener != null) {
          pickListener.onPickCompleted();
        }
      }
    });
    addView(done, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    wheels = new LinearLayout(context);
    addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  public void setAdapter(PickerViewAdapter adapter) {
    this.adapter = adapter;
    wheels.removeAllViews();
    columns.clear();
    for (int i = 0; i < adapter.getColumnCount(); i++) {
      final int column = i;
      NumberPicker picker = new NumberPicker(getContext());
      picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
          if (pickListener != null) {
            pickListener.onItemPicked(column, newVal);
          }
        }
      });
      columns.add(picker);
      wheels.addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
      refreshColumn(i);
    }
  }

  /** Reloads a column's rows from the adapter, after an earlier column changed. */
  public void refreshColumn(int column) {
    NumberPicker picker = columns.get(column);
    int rows = adapter.getRowCount(column);
    String[] texts = new String[Math.max(rows, 1)];
    texts[0] = "";
    for (int i = 0; i < rows; i++) {
      texts[i] = adapter.getItemText(column, i);
    }
    // The shown texts must never be fewer than the range, so the range shrinks first.
    picker.setDisplayedValues(null);
    picker.setMinValue(0);
    picker.setMaxValue(texts.length - 1);
    picker.setDisplayedValues(texts);
    picker.setValue(0);
  }

  public void setSelection(int column, int pos) {
    if (column < columns.size()) {
      columns.get(column).setValue(pos);
    }
  }

  public void setPickListener(IphonePickListener pickListener) {
    this.pickListener = pickListener;
  }
}
