package com.tencent.ilivesdk.pendantservice_interface.model;

import java.util.ArrayList;

/*
{
	"id": 10001,//挂件id
	"name": "测试挂件",//挂件名称
	"iconUrl": "",//挂件图标
	"jumpUrl": "",//跳转链接
	"type": 10,//挂件类型
	"picPendants": [//画面挂件数组
		{
			"id": 20001,//画面挂件id
			"resourceUrl": "",//画面挂件资源
			"layer": 1,//现阶段只有1
			"align": 0,////0: 中上,1: 左上,2: 左中,3: 左下,4: 中下,5: 右下,6: 右中,7: 右上,8: 中中
			"width": 0,//相对网宿那边的环境不一样，0:iphone6宽度 750
			"height": 0//相对网宿那边的环境不一样，0:iphone6宽度 1334
		}
	],
	"webPendant": {//web页面挂件数组
		"url": "",//跳转链接
		"title": "",//url为空时，title和desc不解析
		"desc": ""//url为空时，title和desc不解析
	},
	"version": 2,//挂件列表版本，每个直播场景独立维护
    "startTime":1,//挂件开始生效时间
    "endTime":1434322	//挂件失效时间
}
*/
public class PendantServiceBean {
    /**
     * 挂件id
     */
    public long id;
    /**
     * 挂件名称
     */
    public String name;
    /**
     * 挂件图标
     */
    public String iconUrl;
    /**
     * 跳转链接
     */
    public String jumpUrl;
    /**
     * 挂件类型
     */
    public long type;
    /**
     * 画面挂件
     */
    public ArrayList<PicPendantBean> picPendants;

    /**
     * web挂件
     */
    public WebPendantBean webPendant;
    /**
     * 挂件生效时间
     */
    public long startTime;
    /**
     * 挂件结束时间
     */
    public long endTime;
    /**
     * 分组版本号
     */
    public long version;

    /**
     * picPendants starts as an empty list, so a fresh bean can be iterated without a null check;
     * webPendant has no default and stays null until assigned.
     */
    public PendantServiceBean() {
        picPendants = new ArrayList<PicPendantBean>();
    }

}
