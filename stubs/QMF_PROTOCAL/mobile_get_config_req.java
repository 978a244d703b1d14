// Stand-in for WNS's JCE struct QMF_PROTOCAL.mobile_get_config_req (server-side protocol of the
// maker's WNS): the configuration request carried with a heartbeat.
package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class mobile_get_config_req extends JceStruct {
    public int appid;
    public int type;
    public String conf_info;

    public mobile_get_config_req() {
    }

    public mobile_get_config_req(int appid, int type, String conf_info) {
        this.appid = appid;
        this.type = type;
        this.conf_info = conf_info;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(appid, 0);
        out.write(type, 1);
        if (conf_info != null) {
            out.write(conf_info, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        appid = in.read(appid, 0, true);
        type = in.read(type, 1, true);
        conf_info = in.readString(2, false);
    }
}
