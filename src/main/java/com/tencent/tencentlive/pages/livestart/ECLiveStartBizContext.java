package com.tencent.tencentlive.pages.livestart;

import com.tencent.ilive.base.bizmodule.BizModuleContext;

/**
 * Plain data holder passed to start-page modules through getBizModuleContext() and setBizModuleContext(); fields may be null.
 */
public class ECLiveStartBizContext implements BizModuleContext {
	public String avatarUrl;
	public String nickname;

	public String roomId;

	public String roomCover;

	public String programId;

	public String source;

	public String programDesc;
}
