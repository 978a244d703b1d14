/*
 * Plain holder for one menu cell's icon resource, label and icon opacity.
 */
package com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin.widget;

class OperateMoreItem {
    public int iconRes;
    public String label;
    public float alpha; // 透明度
}
