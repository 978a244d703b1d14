/*
 * Inflates the filter button into the host ViewStub and, on each click, sends a click report
 * before forwarding the click to the adapter.
 */
package com.tencent.ilive.filterbuttoncomponent;

import android.view.View;
import android.view.ViewStub;

import com.tencent.ilive.filterbuttoncomponent_interface.FilterButtonComponent;
import com.tencent.ilive.filterbuttoncomponent_interface.FilterButtonComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

/**
 * 滤镜按钮，点击时上报并通知 adapter
 */
public class FilterButtonComponentImpl extends UIBaseComponent implements FilterButtonComponent {
    public View filterButton;
    public FilterButtonComponentAdapter adapter;

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        // Only a ViewStub root is handled. Any other root view leaves filterButton null, and no
        // click listener is set.
        if (rootView instanceof ViewStub) {
            ViewStub viewStub = (ViewStub)rootView;
            viewStub.setLayoutResource(R.layout.filter_button_layout);
            filterButton = viewStub.inflate();
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click before setAdapter is ignored, so no report is sent and
                    // onFilterClicked is not called. The adapter is read at click time, so it may
                    // be set after onCreate.
                    if (adapter != null) {
                        // The report is sent before onFilterClicked and tags the event with the
                        // adapter's program id.
                        adapter.getDataReport().newReportTask().setPage("setting_page").setPageDesc("开播准备页面").setModule("filter").setModuleDesc("滤镜").setActType("click").setActTypeDesc("主播点击滤镜")
                                    .addKeyValue("program_id",adapter.getProgramId()).send();
                        adapter.onFilterClicked();
                    }
                }
            });
        }
    }

    @Override
    public void setAdapter(FilterButtonComponentAdapter adapter) {
        this.adapter = adapter;
    }
}
