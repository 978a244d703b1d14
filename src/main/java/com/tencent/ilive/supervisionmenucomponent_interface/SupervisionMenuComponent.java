/*
 * UI component contract for the sliding menu: set the adapter, then show items through a fragment
 * manager, optionally with a target uid whose profile appears above the list.
 */
package com.tencent.ilive.supervisionmenucomponent_interface;

import androidx.fragment.app.FragmentManager;

import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuClickListener;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuItem;
import com.tencent.ilive.uicomponent.UIOuter;

import java.util.List;

public interface SupervisionMenuComponent extends UIOuter {
    void showMenu(FragmentManager fragmentManager, List<SlidingMenuItem> items, SlidingMenuClickListener itemClickListener);

    void showMenu(FragmentManager fragmentManager, List<SlidingMenuItem> items, long targetUid, SlidingMenuClickListener itemClickListener);

    void setAdapter(SupervisionMenuAdapter adapter);
}
