// Stand-in for WNS's JCE struct QMF_PROTOCAL.mobile_get_config_rsp (server-side protocol of the
// maker's WNS): the configuration a heartbeat reply carries, passed on whole to the listener.
package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_get_config_rsp extends JceStruct {
    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}
