/*
 * Declares the filter button component, configured only through its adapter.
 */
package com.tencent.ilive.filterbuttoncomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface FilterButtonComponent extends UIOuter {

    void setAdapter(FilterButtonComponentAdapter adapter);

}
