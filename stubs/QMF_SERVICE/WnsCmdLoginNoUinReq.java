// Stand-in for WNS's JCE struct QMF_SERVICE.WnsCmdLoginNoUinReq (server-side protocol of the maker's
// WNS): an anonymous login with the client's public key.
package QMF_SERVICE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsCmdLoginNoUinReq extends JceStruct {
    public byte[] public_clientkey;
    public String account;

    public WnsCmdLoginNoUinReq() {
    }

    public WnsCmdLoginNoUinReq(byte[] public_clientkey, String account) {
        this.public_clientkey = public_clientkey;
        this.account = account;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (public_clientkey != null) {
            out.write(public_clientkey, 0);
        }
        if (account != null) {
            out.write(account, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        public_clientkey = in.read(public_clientkey, 0, false);
        account = in.readString(1, false);
    }
}
