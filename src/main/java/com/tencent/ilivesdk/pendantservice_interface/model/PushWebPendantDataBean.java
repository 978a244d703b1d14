package com.tencent.ilivesdk.pendantservice_interface.model;

/*
 * 挂件推送数据对象，content是真正数据的json结构
  {
	"pendantId": 12121,//挂件id
	"content": "",//推送数据
}
 */
public class PushWebPendantDataBean {
    public long pendantId;
    /**
     * Holds the pushed data as a JSON string; it is left unparsed here for the receiver to decode.
     */
    public String content;
}
