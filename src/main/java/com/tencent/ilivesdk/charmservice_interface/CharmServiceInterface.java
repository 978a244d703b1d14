package com.tencent.ilivesdk.charmservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.charmservice_interface.model.CharmInfoReq;

/**
 * 魅力值服务接口
 */
public interface CharmServiceInterface extends ServiceBaseInterface {

    /**
     * 魅力值变更通知回调
     * @param callback 回调实现类
     */
    public void setPushCallback(CharmPushCallback callback);

    /**
     * 设置魅力值服务依赖接口
     * @param adapter
     */
    public void setAdapter(CharmServiceAdapter adapter);

    /**
     * 主动拉取魅力值
     * @param charmInfoReq 请求包
     * @param callback 回包回调
     */
    public void getCharmInfo(CharmInfoReq charmInfoReq, GetCharmInfoCallback callback);
}
