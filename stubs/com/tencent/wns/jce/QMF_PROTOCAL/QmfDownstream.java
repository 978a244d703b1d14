// Stand-in for the WNS protocol's downstream packet (JCE struct com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream) that the
// service's push handlers take.
package com.tencent.wns.jce.QMF_PROTOCAL;

public class QmfDownstream {
}
