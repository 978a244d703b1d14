package com.tencent.extroom.room.service.basicservice;

/**
 * 服务接口
 */
public interface IServices {
    /**
     * 注册push监听接口
     * 表示服务可以处理Push消息
     * @param pushListener push监听接口对象
     */
    public void addPushListener(final OnPushListener pushListener);//注册服务对象监听接口

    void init();

    /**
     * 获得服务的key
     * @return 各个服务的唯一标识
     */
    public String getKey();

    public void start();//启动服务

    /**
     * BaseServiceCenter.destroyServices calls this on every registered service before dropping the
     * list.
     */
    public void release();//释放服务


    /**
     * 服务对象的监听接口
     * 告诉逻辑层有事件发生
     */
    public interface OnPushListener{

    }
}
