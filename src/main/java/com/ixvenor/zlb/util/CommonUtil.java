/*
 * Produces a device identifier by falling back through three sources in turn: the JPush UDID, then
 * the phone's device id from TelephonyManager, then a new random UUID.
 */
package com.ixvenor.zlb.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.UUID;

public class CommonUtil {
	/**
	 * Returns the imei argument unchanged when reading the device id throws, as it does without
	 * phone-state permission, and a null device id is returned as null.
	 */
	public static String getImei(Context context, String imei) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imei;
	}

	public static String getDeviceId(Context context) {
		String deviceId = JPushInterface.getUdid(context);
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = getImei(context, "");
			if (TextUtils.isEmpty(deviceId)) {
				// A new UUID is generated on each call that reaches this point, so the value
				// differs between calls unless the caller stores it.
				deviceId = UUID.randomUUID().toString().trim();
				if (TextUtils.isEmpty(deviceId)) {
					deviceId = "";
				}
			}
		}
		return deviceId;
	}


}
