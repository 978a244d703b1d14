/*
 * Lets the component framework create a new VoteComponentImpl on each build call.
 */
package com.tencent.tencentlive.uicomponents.votecomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class VoteComponentBuilder extends BaseComponentBuilder{
    @Override
    public Object build() {
        return new VoteComponentImpl();
    }
}
