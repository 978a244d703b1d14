/*
 * Shows a button that switches the broadcast orientation. onCreate inflates the button layout into
 * a ViewStub and wires its click handler, which sends a report and then asks the adapter to
 * switch. setAdapter then labels the button from the adapter's current orientation. onCreate must
 * run first, because setAdapter writes to the text view that onCreate looks up.
 */
package com.tencent.ilive.orientationbuttoncomponent;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.ilive.orientationbuttoncomponent_interface.OrientationButtonComponent;
import com.tencent.ilive.orientationbuttoncomponent_interface.OrientationButtonComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class OrientationButtonComponentImpl extends UIBaseComponent implements OrientationButtonComponent {

    public TextView switchTextView;
    public View buttonView;
    public OrientationButtonComponentAdapter adapter;

    @Override
    public void setAdapter(OrientationButtonComponentAdapter adapter) {
        this.adapter = adapter;
        // The label reflects the orientation when the adapter is set: portrait gives 竖屏, anything
        // else gives 横屏.
        if (this.adapter.isPortrait()) {
            switchTextView.setText("竖屏");
        } else {
            switchTextView.setText("横屏");
        }
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        // Only a ViewStub root is inflated. For any other root, buttonView and switchTextView stay
        // null, so setButtonVisible does nothing and setAdapter has no text view to label.
        if (rootView instanceof ViewStub) {
            ((ViewStub) rootView).setLayoutResource(R.layout.orientation_button_layout);
            buttonView = ((ViewStub) rootView).inflate();
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before setAdapter are ignored. After it, the report carrying the
                    // program id is sent before the switch is requested.
                    if (adapter != null) {
                        adapter.getDataReport().newReportTask()
                        .setPage("setting_page")
                        .setPageDesc("开播准备页面")
                        .setModule("mode")
                        .setModuleDesc("开播模式")
                        .setActType("switch")
                        .setActTypeDesc("横竖屏icon点击")
                        .addKeyValue("program_id", adapter.getProgramId())
                        .send();
                        adapter.switchOrientation();
                    }
                }
            });
            switchTextView = buttonView.findViewById(R.id.switch_orientation_tv);
        }
    }

    @Override
    public void setButtonVisible(boolean visible) {
        if (buttonView != null) {
            // GONE, not INVISIBLE, so a hidden button gives up its layout space.
            buttonView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
