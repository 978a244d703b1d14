/*
 * Inflates an editable room description field into a ViewStub, filters its input, and reports the
 * full text to a listener after every edit. The text watcher is added in onCreate and removed in
 * onDestroy. setTitle logs through the adapter, so setAdapter must be called before it. Any touch
 * that reaches the window's decor view hides the soft keyboard.
 */
package com.tencent.ilive.roomdesccomponent;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import com.tencent.falco.utils.EditorUtil;
import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.ilive.roomdesccomponent_interface.OnRoomDescChangeListener;
import com.tencent.ilive.roomdesccomponent_interface.RoomDescComponent;
import com.tencent.ilive.roomdesccomponent_interface.RoomDescComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * Room desc init logic
 */

public class RoomDescComponentImpl extends UIBaseComponent implements RoomDescComponent {
    public final String tag = "RoomDescComponentImpl";
    public RoomDescComponentAdapter mAdapter;
    public EditText editText;

    public OnRoomDescChangeListener changeListener;

    @Override
    public void onCreate(View container) {
        super.onCreate(container);
        ViewStub stub = (ViewStub) container;
        stub.setLayoutResource(R.layout.room_desc_layout);
        View view = stub.inflate();
        editText = (EditText) view.findViewById(R.id.et_desc);
        // setFilters replaces any filters declared in the layout with this single filter.
        editText.setFilters(new InputFilter[]{new EditorUtil.DisableEnterEditLengthFilterChEn(40)});
        // textWatcher is declared further down, but field initializers run when the object is
        // constructed, so it is already non-null here.
        editText.addTextChangedListener(textWatcher);

        // Touching anywhere else on the window hides the soft keyboard
        ((Activity)container.getContext()).getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.hideSoftInput(container.getContext(), editText);
                // Returning false leaves the touch unconsumed, so normal touch handling still
                // happens.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes the watcher added in onCreate; editText is assigned only in onCreate, so
        // onCreate must have run first.
        editText.removeTextChangedListener(textWatcher);
    }

    @Override
    public void setAdapter(RoomDescComponentAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public void setTitle(String currentDesc, String defaultDesc) {
        // mAdapter is used without a null check, so setTitle requires an adapter to have been set.
        mAdapter.getLogger().i(tag, "current room title = "+ currentDesc + ", default title = "+defaultDesc);
        // setText fires afterTextChanged, so a listener that is already registered also receives
        // currentDesc here.
        editText.setText(currentDesc);
        editText.setHint(defaultDesc);
        // As an ARGB color, Integer.MAX_VALUE is 0x7FFFFFFF, which is white at about half opacity.
        editText.setHintTextColor(Integer.MAX_VALUE);
    }

    @Override
    public void setChangeListener(OnRoomDescChangeListener listener) {
        changeListener = listener;
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A null Editable becomes an empty string, so the listener never receives null.
            String stuTitle = (editable == null) ? "" : editable.toString();
            if (changeListener != null) {
                changeListener.onDescChanged(stuTitle);
            }
        }
    };
}
