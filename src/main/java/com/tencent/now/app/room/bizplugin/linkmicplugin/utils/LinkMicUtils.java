package com.tencent.now.app.room.bizplugin.linkmicplugin.utils;

/**
 * Report codes of the link-mic businesses: a business id names its own report type; an id the
 * room doesn't know (0 or less) gives -1, and nothing is reported.
 */
public class LinkMicUtils
{
	public static int getReportObj(int bizId)
	{
		return bizId > 0 ? bizId : -1;
	}

	public static int getBizType(int businessId)
	{
		return getReportObj(businessId);
	}

	public static int getBusinessType(int businessId)
	{
		return getReportObj(businessId);
	}
}
