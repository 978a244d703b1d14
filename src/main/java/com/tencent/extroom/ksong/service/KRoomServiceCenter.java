/*
 * Builds the K-song room's services from text keys and shares one KPushMgr among those that handle
 * pushes. Each recognised key creates a service, starts it and adds it to the inherited services
 * list. destroyServices runs the base teardown and then clears the shared push manager.
 */
package com.tencent.extroom.ksong.service;

import com.tencent.extroom.ksong.service.basicservice.logic.accompany.AccompanyService;
import com.tencent.extroom.ksong.service.basicservice.logic.kadmin.KAdminService;
import com.tencent.extroom.ksong.service.basicservice.logic.kroomstatus.KRoomStatusService;
import com.tencent.extroom.ksong.service.basicservice.logic.linkmic.service.KaraokeLinkMicService;
import com.tencent.extroom.ksong.service.basicservice.logic.listop.ListOperationService;
import com.tencent.extroom.ksong.service.basicservice.push.KPushMgr;
import com.tencent.extroom.room.service.basicservice.BaseServiceCenter;
import com.tencent.extroom.room.service.basicservice.IServices;
import com.tencent.extroom.room.service.basicservice.micmediaplayer.service.AVService;
import com.tencent.extroom.room.service.basicservice.pushmgr.BaseRoomPushMgr;
import com.tencent.hy.common.utils.StringUtil;

public class KRoomServiceCenter extends BaseServiceCenter {
    /**
     * One instance per center, passed to the list-operation, link-mic, accompaniment and status
     * services and returned by getPushMgr.
     */
    private KPushMgr pushMgr = new KPushMgr();

    public KRoomServiceCenter() {
        super();
        pushMgr.init(1);
    }

    @Override
    public void setRoomId(String key) {
        // Does nothing when the inherited list is null or the key is empty; an unrecognised key
        // leaves service null, so nothing is added.
        if (services == null || StringUtil.isEmpty(key)) {
            return;
        }
        IServices service = null;
        switch (key) {
            case "klistoperation":
                service = new ListOperationService(pushMgr);
                break;
            case "klinkmic":
                service = new KaraokeLinkMicService(pushMgr);
                break;
            case "roomadmin":
                service = new KAdminService();
                break;
            case "mediaplayer":
                service = new AVService(2);
                break;

            case "accompany":
                service = new AccompanyService(pushMgr);
                break;
            case "roomstatus":
                service = new KRoomStatusService(pushMgr);
                break;
        }
        if (service != null) {
            // Each service added here is started before it joins the list.
            service.start();
            services.add(service);
        }
    }

    @Override
    public BaseRoomPushMgr getPushMgr() {
        return pushMgr;
    }

    @Override
    public void destroyServices() {
        super.destroyServices();
        pushMgr.clear();
    }
}
