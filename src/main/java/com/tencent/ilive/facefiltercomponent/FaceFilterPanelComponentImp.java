/*
 * Shows the face filter and beauty dialogs and forwards the user's selection to the adapters the
 * host sets. onCreate builds the view factory and view model, the item setters fill the view
 * model, and each show call builds a fresh dialog from those items, wires its selection and reset
 * listeners, then shows it on the hosting Activity. So onCreate must come before the item setters
 * and show calls, and the adapters must be set before a selection arrives.
 */
package com.tencent.ilive.facefiltercomponent;

import android.app.Activity;
import android.view.View;

import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilive.facefiltercomponent.widget.PortraitBeautyFilterFragmentDialog;
import com.tencent.ilive.facefiltercomponent.widget.PortraitBeautyFilterLayout;
import com.tencent.ilive.facefiltercomponent_interface.FaceFilterPanelComponent;
import com.tencent.ilive.uicomponent.UIBaseComponent;

import java.util.List;

public class FaceFilterPanelComponentImp extends UIBaseComponent implements FaceFilterPanelComponent {

    public FaceFilterView faceFilterView;
    public FaceFilterViewModel faceFilterViewModel;
    public FaceBeautyAdapter faceBeautyAdapter;
    public FaceFilterAdapter faceFilterAdapter;

    public View view;

    /**
     * These static accessors let the landscape listener classes, which hold only a panel
     * reference, reach the panel's fields.
     */
    public static FaceBeautyAdapter getFaceBeautyAdapter(FaceFilterPanelComponentImp panel) {
        return panel.faceBeautyAdapter;
    }

    public static FaceFilterViewModel getFaceFilterViewModel(FaceFilterPanelComponentImp panel) {
        return panel.faceFilterViewModel;
    }

    public static FaceFilterAdapter getFaceFilterAdapter(FaceFilterPanelComponentImp panel) {
        return panel.faceFilterAdapter;
    }

    @Override
    public void setFilterItems(List<PTFilterItemInfo> filterItems) {
        faceFilterViewModel.setFilterItems(filterItems);
    }

    @Override
    public void setBeautyItems(List<PTFilterItemInfo> beautyItems) {
        faceFilterViewModel.setBeautyItems(beautyItems);
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        this.view = view;
        // Both objects are created only here, so item setters or show calls made before onCreate
        // hit a null reference.
        faceFilterView = new FaceFilterView(view.getContext());
        faceFilterViewModel = new FaceFilterViewModel();
    }

    @Override
    public void addOnDismissListener(OnDismissListener onDismissListener) {
        // Despite the method name, this builds and shows the dialog listing the filter items; the
        // dismiss listener is only handed to that dialog.
        PortraitBeautyFilterFragmentDialog dialog = faceFilterView.createBeautyDialog();

        dialog.setItems(faceFilterViewModel.getFilterItems());
        dialog.setStatusChangeListener(new PortraitBeautyFilterLayout.PortraitBeautySelectedAdapter.StatusChangeListener() {
            @Override
            public void onStatusChanged(List<PTFilterItemInfo> list) {

                // Only the first selected item counts; if none is selected, nothing is sent.
                PTFilterItemInfo value = null;
                for (PTFilterItemInfo ptFilterItemInfo : list) {
                    if (ptFilterItemInfo.selected) {
                        value = ptFilterItemInfo;
                        break;
                    }
                }

                if (value == null) {
                    return;
                }

                // Type -1 is the "nothing" entry and goes to the adapter as a settings click
                // instead of a filter choice.
                if (value.type == -1) {
                    faceFilterAdapter.onSettingClick();
                } else {
                    faceFilterAdapter.onFilterSelected(value.filterId, value.getValue());
                }

            }
        });

        dialog.setResetValueListener(new PortraitBeautyFilterLayout.GetResetValueListener() {
            @Override
            public int getResetValue(int index) {
                // filters always reset to a fixed level
                return 70;
            }
        });

        dialog.setOnDismissListener(onDismissListener);
        // The view's context must be an Activity, because its FragmentManager shows the dialog.
        dialog.show(((Activity) view.getContext()).getFragmentManager(), "show_portrait_filter_dialog_show");
    }

    @Override
    public void removeOnDismissListener(OnDismissListener onDismissListener) {
        // This builds and shows the dialog listing the beauty items.
        PortraitBeautyFilterFragmentDialog dialog = faceFilterView.createFilterDialog();
        dialog.setItems(faceFilterViewModel.getBeautyItems());
        dialog.setStatusChangeListener(new PortraitBeautyFilterLayout.PortraitBeautySelectedAdapter.StatusChangeListener() {
            @Override
            public void onStatusChanged(List<PTFilterItemInfo> list) {
                // Unlike the filter dialog, every selected item is forwarded, one call each, so
                // several selections give several callbacks; type -1 resets beauty instead.
                for (PTFilterItemInfo info : list) {
                    if (info.selected) {
                        if (info.type == -1) {
                            faceBeautyAdapter.onBeautyReset();
                        } else {
                            faceBeautyAdapter.onBeautyValueChanged(info.type, info.getValue());
                        }
                    }
                }
            }
        });

        dialog.setResetValueListener(new PortraitBeautyFilterLayout.GetResetValueListener() {
            @Override
            public int getResetValue(int index) {
                // Index 0 and any index past the list end reset to 0; otherwise the item's own
                // default is used, e.g. with four items index 2 returns get(2).getDefaultValue()
                // and index 4 returns 0.
                if (index == 0) {
                    return 0;
                }
                else if (index >= faceFilterViewModel.getBeautyItems().size()) {
                    return 0;
                } else {
                    return faceFilterViewModel.getBeautyItems().get(index).getDefaultValue();
                }
            }
        });

        dialog.setOnDismissListener(onDismissListener);

        dialog.show(((Activity) view.getContext()).getFragmentManager(), "show_portrait_beauty_dialog_show");
    }

    @Override
    public void setBeautyAdapter(FaceBeautyAdapter faceBeautyAdapter) {
        this.faceBeautyAdapter = faceBeautyAdapter;
    }

    @Override
    public void setFilterAdapter(FaceFilterAdapter faceFilterAdapter) {
        this.faceFilterAdapter = faceFilterAdapter;
    }
}
