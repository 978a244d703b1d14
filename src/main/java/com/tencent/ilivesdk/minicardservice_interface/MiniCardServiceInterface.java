/*
 * setAdapter comes first; each query then answers through its own callback type, and only the card
 * query has a failure method.
 */
package com.tencent.ilivesdk.minicardservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowReqModel;

/**
 * The user card: who a user is, and following them.
 */
public interface MiniCardServiceInterface extends ServiceBaseInterface {
    void setAdapter(MiniCardServiceAdapter adapter);

    void queryMiniCardInfo(MiniCardReqModel reqModel, OnQueryMiniCardInfoCallback callback);

    void followUser(FollowUserReqModel reqModel, OnFollowUserCallback callback);

    /**
     * OnQueryFollowCallback has only onSuccess, so a failed check brings no call at all.
     */
    void queryFollow(QueryFollowReqModel reqModel, OnQueryFollowCallback callback);
}
