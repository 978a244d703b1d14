// Stand-in for WNS's JCE struct QMF_SERVICE.WnsCmdLoginNoUinRsp (server-side protocol of the maker's
// WNS): the uin and tickets an anonymous login returns.
package QMF_SERVICE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsCmdLoginNoUinRsp extends JceStruct {
    public long uin_id_ex;
    public byte[] public_serverkey;
    public byte[] B2;
    public byte[] GTKEY_B2;
    public String UID;

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(uin_id_ex, 0);
        if (public_serverkey != null) {
            out.write(public_serverkey, 1);
        }
        if (B2 != null) {
            out.write(B2, 2);
        }
        if (GTKEY_B2 != null) {
            out.write(GTKEY_B2, 3);
        }
        if (UID != null) {
            out.write(UID, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        uin_id_ex = in.read(uin_id_ex, 0, true);
        public_serverkey = in.read(public_serverkey, 1, false);
        B2 = in.read(B2, 2, false);
        GTKEY_B2 = in.read(GTKEY_B2, 3, false);
        UID = in.readString(4, false);
    }
}
