/*
 * Builds the server URLs for the SDK's init and pay requests from static app and device state.
 * initialize must run first: it fills screenSize, sovVersion and deviceStats and keeps the
 * Context, and until then those values stay null. Every URL starts from getBaseUrl, which picks
 * the HTTPS or HTTP base by useHttps and passes it through ConnectUrls.serverUrl. Pay URLs then
 * add the common parameters, an encrypted info value and a par_sig signature computed over both.
 */
package com.dorrevik.data;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dorrevik.Dorrevik;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.net.ConnectUrls;
import com.dorrevik.util.CarrierOperatorUtils;
import com.dorrevik.util.DynamicLibLoader;
import com.dorrevik.util.Md5Hasher;
import com.dorrevik.util.ScreenUtils;

/**
 * SDK对外的接口地址
 */
public final class SdkUrls {
	
	private static String tagPrefix = "dj";
	private static String platformCode = "1";
	private static String osName = "android";
	
	private static final String httpBaseUrl = "http://sgsdk.d.cn";
	private static final String httpsBaseUrl = "https://sgsdk.d.cn";
	
	/**
	 * Width and height joined by "x", e.g. a 1080 by 1920 screen gives "1080x1920"; it is sent as
	 * ss and is one of the signed values.
	 */
	public static String screenSize;
	private static String deviceHash;
	private static String sovVersion;
	private static String deviceStats;
	
	public static boolean useHttps = true;
	
	private static String getBaseUrl(){
		 if (useHttps){
			 return ConnectUrls.serverUrl(httpsBaseUrl);
		 }else{
			 return ConnectUrls.serverUrl(httpBaseUrl);
		 }
	}
	
	/**
	 * Null until initialize runs; while it is null, appendCommonParams omits nfc and the operator
	 * lookup is passed null.
	 */
	private static Context appContext = null;
	
	/**
	 * Encrypts uniqueId and payParam joined by "&" (e.g. "u1&p9") into info, and payParam also
	 * goes out in plain as point. par_sig is computed from the common values and info, so point
	 * and operator are not among its inputs.
	 */
	public static String getPayChannelsUrl(String payParam) {
		final Uri.Builder builder = Uri.withAppendedPath(Uri.parse(getBaseUrl()),
				"getPayChannels").buildUpon();
		appendCommonParams(builder);
		String info = DatabaseUtil.sdkEncrypt(new StringBuilder().append(Dorrevik.uniqueId).append("&").append(payParam).toString());
		builder.appendQueryParameter("info", info);
		builder.appendQueryParameter("point", payParam);
		builder.appendQueryParameter("operator", CarrierOperatorUtils.getOperatorCode(appContext)+"");
		//参数签名
		String sig = DatabaseUtil.signParams("1.1.3", Dorrevik.cid, screenSize, platformCode, Dorrevik.dcnAppId, sovVersion, deviceStats, info);
		builder.appendQueryParameter("par_sig", sig);
		return builder.toString();
	}

	/**
	 * Skips appendCommonParams, so it needs nothing from initialize and carries no ss, sov or
	 * sinfo. Its sig hashes app id, app key and uniqueId joined by "|", e.g. "a|k|u".
	 */
	public static String getInitGameUrl(){
		final Uri.Builder builder = Uri.withAppendedPath(Uri.parse(getBaseUrl()),"initGame").buildUpon();
		builder.appendQueryParameter("version", "1.1.3");
		builder.appendQueryParameter("cid", Dorrevik.cid);
		builder.appendQueryParameter("userid", Dorrevik.uniqueId);
		builder.appendQueryParameter("pf", platformCode);
		builder.appendQueryParameter("appid", Dorrevik.dcnAppId);
		builder.appendQueryParameter("sig", Md5Hasher.digest(new StringBuilder(String.valueOf(Dorrevik.dcnAppId)).append("|").append(Dorrevik.dcnAppKey).append("|").append(Dorrevik.uniqueId).toString()));
		return builder.toString();
	}

	/**
	 * Follows the same steps as getPayChannelsUrl under the path typeUrl. orderInfo becomes a
	 * third "&" part of info, and pcServiceId is sent in plain and left out of par_sig.
	 */
	public static String buildRequestUrl(String typeUrl, String pcServiceId, String payParam, String orderInfo) {
		final Uri.Builder builder = Uri.withAppendedPath(Uri.parse(getBaseUrl()), typeUrl).buildUpon();
		appendCommonParams(builder);
		String info = DatabaseUtil.sdkEncrypt(new StringBuilder().append(Dorrevik.uniqueId).append("&").append(payParam).append("&").append(orderInfo).toString());
		builder.appendQueryParameter("info", info);
		builder.appendQueryParameter("point", payParam);
		builder.appendQueryParameter("pcServiceId", pcServiceId);
		builder.appendQueryParameter("operator", CarrierOperatorUtils.getOperatorCode(appContext)+"");
		//参数签名
		String sig = DatabaseUtil.signParams("1.1.3", Dorrevik.cid, screenSize, platformCode, Dorrevik.dcnAppId, sovVersion, deviceStats, info);
		builder.appendQueryParameter("par_sig", sig);
		return builder.toString();
	}
	
	private static String buildSignedUrl(String typeUrl, String pcServiceId, String payParam, String orderInfo){
		final Uri.Builder builder = Uri.withAppendedPath(Uri.parse(getBaseUrl()), typeUrl).buildUpon();
		appendCommonParams(builder);
		String info = DatabaseUtil.sdkEncrypt(new StringBuilder().append(Dorrevik.uniqueId).append("&").append(payParam).append("&").append(orderInfo).toString());
		builder.appendQueryParameter("info", info);
		builder.appendQueryParameter("point", payParam);
		builder.appendQueryParameter("pcServiceId", pcServiceId);
		builder.appendQueryParameter("operator", CarrierOperatorUtils.getOperatorCode(appContext)+"");
		//参数签名
		String sig = DatabaseUtil.signParams("1.1.3", Dorrevik.cid, screenSize, platformCode, Dorrevik.dcnAppId, sovVersion, deviceStats, info);
		builder.appendQueryParameter("par_sig", sig);
		return builder.toString();
	}
	
	/**
	 * Adds the parameters that the pay URLs share. Its sig hashes only app id and app key ("a|k"),
	 * unlike the init URL's sig. nfc is "1" or "0" from the device feature check.
	 */
	private static String appendCommonParams(Uri.Builder builder){
		builder.appendQueryParameter("version", "1.1.3");
		builder.appendQueryParameter("cid", Dorrevik.cid);
		builder.appendQueryParameter("ss", screenSize);
		builder.appendQueryParameter("pf", platformCode);
		builder.appendQueryParameter("appid", Dorrevik.dcnAppId);
		builder.appendQueryParameter("sig", Md5Hasher.digest(new StringBuilder(String.valueOf(Dorrevik.dcnAppId)).append("|")
				.append(Dorrevik.dcnAppKey).toString()));
		builder.appendQueryParameter("sov", sovVersion);
		builder.appendQueryParameter("server_id", null);
		builder.appendQueryParameter("sinfo", deviceStats);
		
		if(appContext != null ) builder.appendQueryParameter("nfc", appContext.getPackageManager().hasSystemFeature("android.hardware.nfc") ? "1" : "0");
		
		return builder.toString();
	}
	
	/**
	 * Each call overwrites the cached values, so calling it again refreshes them; it also sets
	 * Dorrevik.isLoadSo.
	 */
	public static void initialize(Context context){
		Dorrevik.isLoadSo = true;
		appContext = context;
		int screenWidth = ScreenUtils.getScreenWidth(context);
		int screenHeight = ScreenUtils.getScreenHeight(context);
		screenSize = new StringBuilder().append(screenWidth).append("x").append(screenHeight).toString();
		deviceHash = DatabaseUtil.hashDeviceInfo(context);
		sovVersion = DynamicLibLoader.getSavedVersion(context);
		deviceStats = DatabaseUtil.getDeviceStats(context);
	}
	
	//安全连接失败：仍用https，不改用http，以免支付参数和签名以明文发送
	public static void onSafeConnectFailed(){
		Log.d("net---", "safe connect failed");
	}
}
