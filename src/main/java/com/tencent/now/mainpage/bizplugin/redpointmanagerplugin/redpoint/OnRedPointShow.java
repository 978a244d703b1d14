package com.tencent.now.mainpage.bizplugin.redpointmanagerplugin.redpoint;

/**
 * Told the type of a red point that is to be shown.
 */
public interface OnRedPointShow {
  void onRedPointShow(int type);
}
