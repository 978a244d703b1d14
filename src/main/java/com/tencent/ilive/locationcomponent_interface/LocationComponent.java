/*
 * Contract for the location label: callers set an adapter and a tap listener, toggle visibility,
 * push location results and ask for the permission dialog.
 */
package com.tencent.ilive.locationcomponent_interface;

import com.tencent.ilive.locationcomponent_interface.model.LocResult;
import com.tencent.ilive.uicomponent.UIOuter;

public interface LocationComponent extends UIOuter {

  void setAdapter(LocationComponentAdapter adapter);

  void setLayoutVisible(boolean visible);

  void setClickListener(OnClickViewListener clickListener);

  void showLocResult(LocResult result);

  void showPermissionDialog();

}
