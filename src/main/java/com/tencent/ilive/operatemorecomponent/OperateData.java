/*
 * Holds show flags for beauty, filter, camera and mirror, passed in through setOperateData.
 */
package com.tencent.ilive.operatemorecomponent;

public class OperateData {
    public boolean showBeauty;
    public boolean showFilter;
    public boolean showCamera;
    public boolean showMirror;
}
