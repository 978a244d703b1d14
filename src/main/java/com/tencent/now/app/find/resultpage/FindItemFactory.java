package com.tencent.now.app.find.resultpage;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Makes the row view for a find result of the given type (BaseFindInfo.type). Of the row views only
 * the user row (type 0) stands in the tree; other types get no row.
 */
class FindItemFactory {

    static LinearLayout createFindItem(Context context, int type) {
        if (type == 0) {
            return new UserResultItem(context);
        }
        return null;
    }
}
