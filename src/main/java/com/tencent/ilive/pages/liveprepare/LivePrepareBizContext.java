/*
 * A plain holder of public fields shared by the live-prepare modules, which read and write them
 * directly with no checks.
 */
package com.tencent.ilive.pages.liveprepare;

import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.covercomponent_interface.model.CoverInfo;

public class LivePrepareBizContext implements BizModuleContext{
    public String coverUrl;
    public long liveId;
    
    public String title; // 默认标题

    /**
     * Description, subject and location start as empty strings, while title, categoryId and
     * coverUrl start null.
     */
    public String description = ""; // 直播描述

    public String subjectName = ""; // 专题名称

    public String categoryId; // 分类ID

    public boolean isMirrored; //是否镜像

    public int liveType;
    
    public String locationName = ""; // 位置
    public boolean isVertical;
    public String protocolUrl;
    public CoverInfo coverInfo;
}
