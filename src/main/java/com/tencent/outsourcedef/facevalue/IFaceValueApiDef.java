package com.tencent.outsourcedef.facevalue;

import com.torbenex.Outsourceable;

/** The calls the face value module answers through OutsourceMgr (see com.torbenex.Outsource). */
public interface IFaceValueApiDef extends Outsourceable {
}
