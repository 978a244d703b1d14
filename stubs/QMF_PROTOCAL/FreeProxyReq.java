// Stand-in for WNS's JCE struct QMF_PROTOCAL.FreeProxyReq (server-side protocol of the maker's WNS):
// the header that asks a free-traffic proxy to forward a command.
package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FreeProxyReq extends JceStruct {
    public int appid;
    public String cmd = "";
    public byte isp;
    public byte[] buf;
    public String uid = "";
    public long wid;

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(appid, 0);
        out.write(cmd, 1);
        out.write(isp, 2);
        if (buf != null) {
            out.write(buf, 3);
        }
        out.write(uid, 4);
        out.write(wid, 5);
    }

    @Override
    public void readFrom(JceInputStream in) {
        appid = in.read(appid, 0, true);
        cmd = in.readString(1, true);
        isp = in.read(isp, 2, true);
        buf = in.read(buf, 3, false);
        uid = in.readString(4, true);
        wid = in.read(wid, 5, true);
    }
}
