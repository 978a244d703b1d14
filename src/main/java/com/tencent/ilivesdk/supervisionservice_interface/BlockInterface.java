/*
 * Declares the block feature's types: the two kinds of block a user can apply, and the callbacks
 * that answer whether a user is blocked, confirm a block, and page through block history. Each
 * callback fails through CallbackBase.onFail.
 */
package com.tencent.ilivesdk.supervisionservice_interface;

import com.tencent.ilivesdk.supervisionservice_interface.model.SpvSimpleUserInfo;

import java.util.List;

public interface BlockInterface {
    enum BlockItem {
        ITEM_IGNORED_HIM,
        ITEM_HIDDEN_ME
    }

    interface QueryIsBlockedUserCallback extends CallbackBase {
        void onBlockedResult(long uid, List<BlockItem> blockItems);
    }

    interface SetBlockCallback extends CallbackBase {
        void onSetBlockSuccess(long uid);
    }

    interface QueryBlockHistoryCallback extends CallbackBase {
        void onBlockHistoryResult(BlockItem blockItem, List<SpvSimpleUserInfo> users, boolean isEnd);
    }
}
