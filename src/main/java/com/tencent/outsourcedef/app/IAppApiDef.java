package com.tencent.outsourcedef.app;

import com.torbenex.Outsourceable;

/** The calls the app module answers through OutsourceMgr (see com.torbenex.Outsource). */
public interface IAppApiDef extends Outsourceable {
}
