/*
 * Static accessors over one private SharedPreferences file that holds the last version, server
 * host, image host, two share hosts and an update flag. Every value is a string. Setters turn null
 * into an empty string and write with commit. Getters fall back to an empty string, except
 * getHost, which falls back to a string resource.
 */
package com.ixvenor.zlb.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvenor.zlb.R;
import com.ixvenor.zlb.application.ZlbApplication;

public class SharePrefManager {

	/**
	 * Initialised when the class first loads, so ZlbApplication.getAppContext() must already
	 * return a context before any method here is called.
	 */
	private static SharedPreferences sharedPreference = ZlbApplication.getAppContext().getSharedPreferences("smmanage", Context.MODE_PRIVATE);
	
	public static String getLastVersion()
	{
		return sharedPreference.getString("lastversion", "");
	}

	public static void setLastVersion(String lastversion)
	{
		lastversion = (lastversion == null) ? "" : lastversion;
		// commit writes on the calling thread and finishes before returning, so a read right
		// afterwards sees the new value.
		sharedPreference.edit().putString("lastversion", lastversion).commit();
	}

	/**
	 * 服务器地址, 默认为本机 (R.string.default_host)
	 */
	public static String getHost()
	{
		// The resource default applies only while no host is stored, so after setHost(null) the
		// stored empty string is returned instead.
		return sharedPreference.getString("host", ZlbApplication.getAppContext().getString(R.string.default_host));
	}

	public static void setHost(String host)
	{
		host = (host == null) ? "" : host;
		sharedPreference.edit().putString("host", host).commit();
	}

	public static String getImageHost()
	{
		return sharedPreference.getString("image_host", "");
	}

	public static String getShareHost()
	{
		return sharedPreference.getString("share_host", "");
	}

	public static void setImageHost(String ihost)
	{
		ihost = (ihost == null) ? "" : ihost;
		sharedPreference.edit().putString("image_host", ihost).commit();
	}

	public static void setShareHost(String share_host)
	{
		share_host = (share_host == null) ? "" : share_host;
		sharedPreference.edit().putString("share_host", share_host).commit();
	}
	
	public static String getShareHostNews()
	{
		return sharedPreference.getString("share_hostnews", "");
	}

	public static void setShareHostNews(String share_hostnews)
	{
		share_hostnews = (share_hostnews == null) ? "" : share_hostnews;
		sharedPreference.edit().putString("share_hostnews", share_hostnews).commit();
	}

	/**
	 * 设置区分 存储 新老版本更新标志
	 */
	public static void setFlag(String flag)
	{
		flag = (flag == null) ? "" : flag;
		sharedPreference.edit().putString("flag", flag).commit();
	}
	
	/**
	 * 获取区分 存储 新老版本更新标志
	 */
	public static String getFlag()
	{
		return sharedPreference.getString("flag", "");
	}
	
}
