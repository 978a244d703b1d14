package com.tencent.ilivesdk.supervisionservice;

import com.tencent.iliveblock.nano.GetBlockDetailRsp;
import com.tencent.iliveblock.nano.UserExt;
import com.tencent.ilivesdk.supervisionservice_interface.BlockInterface;
import com.tencent.ilivesdk.supervisionservice_interface.model.SpvSimpleUserInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BlockImpl extends SupervisionBase implements BlockInterface {

    protected BlockImpl() {
        super(null, null);
    }

    /**
     * Returns null, not an empty list, when the response has no user entries, so callers must
     * handle null. Null entries are skipped, so the result can be shorter than userExts.
     */
    public final List<SpvSimpleUserInfo> parseBlockedUserList(GetBlockDetailRsp getBlockDetailRsp) {
        if (getBlockDetailRsp.userExts == null || getBlockDetailRsp.userExts.length <= 0) {
            logInfo("parseBlockedUserList-> rsp.userExts is null ");
            return null;
        }
        logInfo("BlockImpl", "parseBlockedUserList-> rsp.userExts = " + getBlockDetailRsp.userExts.length);
        List<SpvSimpleUserInfo> blockUserInfoList = new ArrayList<>();
        for (UserExt userEx : getBlockDetailRsp.userExts) {
            if (userEx != null) {
                SpvSimpleUserInfo blockedUserInfo = new SpvSimpleUserInfo();
                blockedUserInfo.uid = userEx.uid;
                blockedUserInfo.gender = SpvSimpleUserInfo.Gender.valueOf(userEx.sex);
                blockedUserInfo.nickname = userEx.nick;
                // Signature and logo arrive as bytes and are decoded as UTF-8. The nick is copied
                // as it is.
                blockedUserInfo.signature = new String(userEx.signature, StandardCharsets.UTF_8);
                blockedUserInfo.faceUrl = new String(userEx.logo, StandardCharsets.UTF_8);
                blockUserInfoList.add(blockedUserInfo);
                logInfo("parseBlockedUserList-> userInfo=" + blockedUserInfo.toString());
            }
        }
        return blockUserInfoList;
    }
}
