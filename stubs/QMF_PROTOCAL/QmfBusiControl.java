// Stand-in for WNS's JCE struct QMF_PROTOCAL.QmfBusiControl (server-side protocol of the maker's WNS):
// how an upstream body is compressed and how the reply may be.
package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QmfBusiControl extends JceStruct {
    public int compFlag;
    public int lenBeforeComp;
    public int rspCompFlag;
    public boolean noexit;

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(compFlag, 0);
        out.write(lenBeforeComp, 1);
        out.write(rspCompFlag, 2);
        out.write(noexit, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        compFlag = in.read(compFlag, 0, true);
        lenBeforeComp = in.read(lenBeforeComp, 1, true);
        rspCompFlag = in.read(rspCompFlag, 2, false);
        noexit = in.read(noexit, 3, false);
    }
}
