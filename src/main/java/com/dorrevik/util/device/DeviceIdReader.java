package com.dorrevik.util.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Android系统上标准的获取设备号的方法(TelephonyManager.getDeviceId())
 * 只支持单个设备，部分联通双卡手机获取IMEI和IMSI号不正常<br>
 * 以下位双卡手机获取IMEI和IMSI的方法
 */
public final class DeviceIdReader {

	/**
	 * 双卡手机(Gemini接口)获取IMEI和IMSI
	 */
	private static GeminiSimInfo getGeminiInfo(Context context) {
		GeminiSimInfo gemiInfo = new GeminiSimInfo();
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			Field gemini1Field = Class.forName(
					"com.android.internal.telephony.Phone").getField(
					"GEMINI_SIM_1");
			gemini1Field.setAccessible(true);
			gemiInfo.setFirstSimId((Integer) gemini1Field.get(null));
			Field gemini2Field = Class.forName(
					"com.android.internal.telephony.Phone").getField(
					"GEMINI_SIM_2");
			gemini2Field.setAccessible(true);
			gemiInfo.setSecondSimId((Integer) gemini2Field.get(null));
			Method getSubscriberIdGemini = TelephonyManager.class.getDeclaredMethod(
					"getSubscriberIdGemini", new Class[] { int.class });

			gemiInfo.setFirstImsi((String) getSubscriberIdGemini.invoke(tm, gemiInfo.getFirstSimId()));
			gemiInfo.setSecondImsi( (String) getSubscriberIdGemini.invoke(tm, gemiInfo.getSecondSimId()));

			Method getDeviceIdGemini = TelephonyManager.class.getDeclaredMethod(
					"getDeviceIdGemini", new Class[] { int.class });
			gemiInfo.setFirstImei((String) getDeviceIdGemini.invoke(tm, gemiInfo.getFirstSimId()));
			gemiInfo.setSecondImei((String) getDeviceIdGemini.invoke(tm, gemiInfo.getSecondSimId()));

			Method getPhoneTypeGemini = TelephonyManager.class.getDeclaredMethod(
					"getPhoneTypeGemini", new Class[] { int.class });
			gemiInfo.setFirstPhoneType((Integer) getPhoneTypeGemini.invoke(tm, gemiInfo.getFirstSimId()));
			gemiInfo.setSecondPhoneType((Integer) getPhoneTypeGemini.invoke(tm, gemiInfo.getSecondSimId()));

			if (TextUtils.isEmpty(gemiInfo.getFirstImei()) && !TextUtils.isEmpty(gemiInfo.getSecondImei())) {
				gemiInfo.setDefaultImei(gemiInfo.getSecondImei());
			}
			if (TextUtils.isEmpty(gemiInfo.getSecondImei()) && !TextUtils.isEmpty(gemiInfo.getFirstImei())) {
				gemiInfo.setDefaultImei(gemiInfo.getFirstImei());
			}

		}
		catch (Exception e) {
			gemiInfo.setValid(false);
			return gemiInfo;
		}
		gemiInfo.setValid(true);
		return gemiInfo;
	}

	/**
	 * 双卡手机(MSimTelephonyManager)获取IMEI和IMSI
	 */
	private static MSimInfo getMSimInfo(Context context) {
		MSimInfo msimInfo = new MSimInfo();
		msimInfo.initFirstSlot();
		msimInfo.initSecondSlot();
		try {
		final Class<?> mSimTelephonyManager = Class
				.forName("android.telephony.MSimTelephonyManager");

		final Object mSimTelephonyManagerObj = context
				.getSystemService("phone_msim");

		final Method getDeviceIdMethod = mSimTelephonyManager.getMethod("getDeviceId",
				new Class[] { int.class });

		final Method getSubscriberIdMethod = mSimTelephonyManager.getMethod("getSubscriberId",
				new Class[] { int.class });

		msimInfo.setFirstImei((String) getDeviceIdMethod.invoke(
				mSimTelephonyManagerObj, msimInfo.getFirstSlot()));
		msimInfo.setSecondImei((String) getDeviceIdMethod.invoke(
				mSimTelephonyManagerObj, msimInfo.getSecondSlot()));

		msimInfo.setFirstImsi((String) getSubscriberIdMethod.invoke(
				mSimTelephonyManagerObj, msimInfo.getFirstSlot()));
		msimInfo.setSecondImsi((String) getSubscriberIdMethod.invoke(
				mSimTelephonyManagerObj, msimInfo.getSecondSlot()));
		}
		catch (Exception e) {
			e.printStackTrace();
			msimInfo.setInvalid();
		}
		return msimInfo;
	}

	/**
	 * 获取IMEI和IMSI，优先使用MSim的结果，其次Gemini，都无效时返回null
	 */
	public static Object getAvailableInfo(Context context) {
		MSimInfo msim = getMSimInfo(context);
		GeminiSimInfo gem = getGeminiInfo(context);

		boolean isMsimInfoRight = msim.isValid();
		boolean isGemInfoRight = gem.isValid();

		if (isMsimInfoRight) {
			return msim;
		} else if (isGemInfoRight) {
			return gem;
		} else {
			return null;
		}
	}
}
