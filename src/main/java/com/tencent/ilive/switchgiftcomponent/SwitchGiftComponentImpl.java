/*
 * Builds a gift switch by inflating a layout into the ViewStub the component receives, then
 * forwards user input. A click goes to the click listener, and each checked change is logged
 * through the adapter and passed to the change listener. init stores the adapter and the setters
 * store listeners, and all are null-checked at use, so they can be set before or after onCreate.
 * setChecked and setVisible do nothing until the stub has been inflated.
 */
package com.tencent.ilive.switchgiftcomponent;

import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;

import com.tencent.ilive.R;
import com.tencent.ilive.switchgiftcomponent_interface.OnClickViewListener;
import com.tencent.ilive.switchgiftcomponent_interface.OnSwitchChangeListener;
import com.tencent.ilive.switchgiftcomponent_interface.SwitchGiftComponent;
import com.tencent.ilive.switchgiftcomponent_interface.SwitchGiftComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * 礼物开关: a switch inflated from a ViewStub. A click is reported to the click listener and the
 * new state to the change listener.
 */
public class SwitchGiftComponentImpl extends UIBaseComponent implements SwitchGiftComponent {
    public SwitchGiftComponentAdapter adapter;
    public View layout;
    public CompoundButton giftSwitch;
    public OnClickViewListener clickListener;
    public OnSwitchChangeListener switchChangeListener;

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        // Only a ViewStub root is inflated. Any other view leaves layout and giftSwitch null, so
        // the setters then do nothing.
        if (rootView instanceof ViewStub) {
            ViewStub stub = (ViewStub) rootView;
            stub.setLayoutResource(R.layout.switch_gift_layout);
            layout = stub.inflate();
            giftSwitch = layout.findViewById(R.id.gift_switch);
            giftSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
            });
            // CompoundButton also fires this for programmatic changes, so a setChecked that
            // changes the state logs and notifies the change listener too. The click listener
            // fires only on clicks.
            giftSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (adapter != null) {
                        adapter.getLogger().i("SwitchGiftComponentImpl", "gift switch " + isChecked);
                    }
                    if (switchChangeListener != null) {
                        switchChangeListener.onSwitchChanged(isChecked);
                    }
                }
            });
        }
    }

    @Override
    public void init(SwitchGiftComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setChecked(boolean checked) {
        // This guard is needed because giftSwitch exists only after onCreate has inflated the
        // stub.
        if (giftSwitch != null) {
            giftSwitch.setChecked(checked);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setOnClickViewListener(OnClickViewListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.switchChangeListener = listener;
    }
}
