package com.tencent.kapalaiadapter.sdcardmountinforutil;

/**
 * 获取数据卡挂载信息接口
 */
public interface ISDCardMountInfor {

}
