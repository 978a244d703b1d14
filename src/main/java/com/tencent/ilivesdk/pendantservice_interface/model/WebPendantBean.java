package com.tencent.ilivesdk.pendantservice_interface.model;

/*
 * web页面挂件
  {
	"url": "",//跳转链接
	"title": "web挂件标题",//url为空时，title和desc不解析
	"desc": "描述",//url为空时，title和desc不解析
}
 */
public class WebPendantBean {
    /**
     * When url is empty, title and desc are not parsed, as the format note above says.
     */
    public String url;
    public String title;
    public String desc;

}
