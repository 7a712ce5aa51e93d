/*
 * Builds the request addresses an Android client uses to reach a member, payment and common
 * service. Each builder joins a base URL, a fixed path, an act name (in an act pair or as a path
 * segment), the app id, its own pairs, a signature and a shared block of device and server
 * parameters, then returns a Uri or a string. init must run first: it stores the ids and key in
 * static fields and caches that shared block, which getCommonParams returns from then on.
 * Logged-in calls sign over token and appKey, pre-login calls over appId and appKey, and payment
 * calls add a second signature over the amount. serverUrl lets a system property redirect every
 * address to another host.
 */
package com.dorrevik.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrevik.util.DeviceInfo;
import com.dorrevik.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every member is static, so the ids, key and cached parameter block set by init are shared by all
 * builders in the process.
 */
public final class ConnectUrls {

	/**
	 * Must be called before any builder. Until then appId, appKey, serverId and deviceKey are
	 * null, and StringBuffer appends them as the text null. The channel and device key come from
	 * the Context through Util and DeviceInfo, and the channel replaces the default.
	 */
	public static void init(Context context, String merchantId, String appId, String serverId, String serverKey) {
		// The cache is cleared before the fields change because getCommonParams returns a non-null
		// cache untouched. Without this step, the block built for an earlier serverId or device
		// key would be kept.
		commonParamsCache = null;

		ConnectUrls.merchantId = merchantId;
		ConnectUrls.appId = appId;
		ConnectUrls.serverId = serverId;
		ConnectUrls.appKey = serverKey;

		channel = Util.getPackageChannel(context);
		deviceKey = DeviceInfo.getDeviceId(context);

		// Rebuilt only after channel and deviceKey are set, so the cached block carries the new
		// values. Every later getCommonParams call returns this exact string.
		commonParamsCache = getCommonParams();
	}

	public static void setServerId(String serverId, String... infos) {
		ConnectUrls.serverId = serverId;
		// Clearing first is required: with a value still cached, getCommonParams would return the
		// block holding the old serverId. Builders that read serverId directly, such as
		// quickPayAlipayUrl, payUrl and buildOrderNo, see the change as soon as the field is
		// written.
		commonParamsCache = null;
		commonParamsCache = getCommonParams();
		if (infos == null || infos.length == 0) {
			return;
		}
		for (int i = 0; i < infos.length; i++) {
			String tmp = infos[i];
			if (tmp == null || tmp.length() == 0) {
				return;
			}
		}
	}

	/**
	 * appId and merchantId are public and assigned by init. They go into query strings, signatures
	 * and order numbers, so writing them elsewhere changes later URLs but not the cached common
	 * block, which holds neither.
	 */
	public static String appId;
	public static String merchantId;
	private static String serverId;
	/**
	 * appKey holds the serverKey given to init. No builder sends it as a pair; it is only joined
	 * into the text hashed for sig and pay_sig.
	 */
	private static String appKey;
	/**
	 * Used only if getCommonParams runs before init, because init overwrites it with the channel
	 * read from the package.
	 */
	private static String channel = "dj";
	private static String platform = "android";
	private static String deviceKey;
	/**
	 * Checked on every getBaseUrl call, so flipping it changes URLs built afterwards without
	 * touching the cache.
	 */
	public static boolean useHttps = true;
	private static String httpsBaseUrl = "https://connect.service.example/";
	private static String httpBaseUrl = "http://connect.service.example/";

	/**
	 * Paths relative to the base, which ends in a slash. The act value then follows either as an
	 * act pair or, for registerbyauto, info and logout, directly after the path as a segment.
	 */
	private static final String memberPath = "open/member/";
	private static final String payAsyncPath = "open/pay-async/";
	private static final String commonPath = "open/common/";

	private static final String actRegister = "register";
	private static final String actRegisterByAuto = "registerbyauto";
	private static final String actLoginV20 = "loginv20";

	/**
	 * Fixed URIs with custom schemes; chargeUrl passes paymentFinishUri as redirect_uri.
	 */
	public static final String paymentFinishUri = "djconnect://payment_finish";
	public static final String memberCenterResultUri = "djmembercenter://result";

	private static final String actQuesFindPsw1 = "quesFindPsw_1";
	private static final String actQuesFindPsw2 = "quesFindPsw_2";
	private static final String actQuesFindPsw3 = "quesFindPsw_3";
	private static final String actSendVerifyCode = "sendVerifyCode";
	private static final String actBindNumber = "bindNumber";
	private static final String actSendFindPwdSms = "sendfindpwdsms";
	private static final String actAccountInfo = "accountinfo";
	private static final String actInfo = "info";
	private static final String actAddFeedback = "addfeedback";
	private static final String actListGoodGames = "listgoodgames";
	private static final String actListMsg = "listmsg";
	private static final String actNewConsumeHistory = "newconsumehistory";
	private static final String actNewChargeHistory = "newchargehistory";
	private static final String actModifyPassword = "modifyPassword";
	private static final String actVerifyPwdProtect = "verifypwdprotect";
	private static final String actChangePwdProtect = "changepwdprotect";
	private static final String actSetPsw = "set_psw";
	private static final String actCheckOldPayPsw = "checkoldpaypsw";
	private static final String actPayAccountInfo = "payaccountinfo";
	private static final String actConsume = "consume";

	/**
	 * These act names are public so other classes can read them; the private ones above are read
	 * only inside this class.
	 */
	public static final String actLogout = "logout";
	public static final String actAddImeiMember = "addimeimember";
	public static final String actGetImeiMember = "getimeimember";
	public static final String actLsBulletin = "lsbulletin";
	public static final String actCheckUsername = "checkusername";
	public static final String actSendRegisterBindNumVcode = "sendregisterbindnumvcode";
	public static final String actGetGuest = "getguest";
	public final static String actGuestRegister = "guestregister";

	/**
	 * Every builder starts here, so the HTTPS or HTTP choice and the serverUrl host override reach
	 * all of them in the same way.
	 */
	private static String getBaseUrl() {
		return serverUrl(useHttps ? httpsBaseUrl : httpBaseUrl);
	}

	/** Set false by the login and register callbacks when their reply has arrived. */
	public static boolean inProgress;

	/**
	 * The system property dorrevik.server (a base URL like http://127.0.0.1:8080) replaces the
	 * scheme and host of the given URL, keeping its path; without it the URL stands.
	 */
	public static String serverUrl(String url) {
		// Read on every call rather than stored, so a property set while running affects the next
		// URL built.
		String server = System.getProperty("dorrevik.server");
		if (server == null) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("//") + 2);
		// When no slash follows the host, the property value replaces the whole URL. A trailing
		// slash on the property would give a doubled slash before the kept path.
		return path < 0 ? server : server + url.substring(path);
	}

	/**
	 * Username and password are URL-encoded, so characters such as & or = turn into percent
	 * escapes and cannot split the query. loginInfo is placed in li exactly as given.
	 */
	public static Uri loginUrl(String username, String password, String loginInfo) {
		try {
			username = URLEncoder.encode(username, "UTF-8");
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actLoginV20);
		sb.append("&appId=").append(appId);
		sb.append("&userId=").append(username);
		sb.append("&password=").append(password);
		// getCommonParams already starts with an ampersand, so the one added here leaves an empty
		// && between the pairs. The same holds for every builder that adds & before the common
		// block.
		sb.append("&").append(getCommonParams());
		sb.append("&li=").append(loginInfo);
		return Uri.parse(sb.toString());
	}

	@SuppressWarnings("unused")
	private static Uri registerUrl(String username, String password, String phoneNumber, String securityCode) {
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actRegister);
		sb.append("&appId=").append(appId);
		sb.append("&userId=").append(username);
		sb.append("&password=").append(password);
		sb.append("&repass=").append(password);
		sb.append("&bindnum=").append(phoneNumber);
		sb.append("&bindnumvcode=").append(securityCode);
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

    
	/**
	 * Uses the same register act as registerUrl, but adds is_need_url=1 and encoded credentials,
	 * and puts the registerMoibleNum argument in li.
	 */
	public static Uri registerNeedUrl(String username, String password, String registerMoibleNum) {
		try {
			username = URLEncoder.encode(username, "UTF-8");
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actRegister);
		sb.append("&appId=").append(appId);
		sb.append("&userId=").append(username);
		sb.append("&password=").append(password);
		sb.append("&repass=").append(password);
		sb.append("&is_need_url=1");
		sb.append("&").append(getCommonParams());

		if (!TextUtils.isEmpty(null)) {
			sb.append("&mobile=").append((String) null);
		}
		sb.append("&li=").append(registerMoibleNum);

		return Uri.parse(sb.toString());
	}

	/**
	 * 使用app_id、num和签名sig进行自动注册。
	 */
	public static Uri registerByAutoUrl(String deviceKey, String registerMoibleNum) {
		// The act is a path segment here, giving open/member/registerbyauto?app_id=…. The
		// deviceKey argument, not the field, goes in num. sig hashes appId with appKey, the form
		// used by calls made without a token.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append(actRegisterByAuto);
		sb.append("?app_id=").append(appId);
		sb.append("&num=").append(deviceKey);
		sb.append("&").append(getCommonParams());

		sb.append("&sig=").append(Util.md5(appId + "|" + appKey));
		sb.append("&li=").append(registerMoibleNum);
		return Uri.parse(sb.toString());

	}

	@SuppressWarnings("unused")
	private static Uri registerByImsiUrl(String deviceKey, String registerMoibleNum) {
		// Same request as registerByAutoUrl, except that the identifier is sent as imsi instead of
		// num.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append(actRegisterByAuto);
		sb.append("?app_id=").append(appId);
		sb.append("&imsi=").append(deviceKey);
		sb.append("&").append(getCommonParams());

		sb.append("&sig=").append(Util.md5(appId + "|" + appKey));
		sb.append("&li=").append(registerMoibleNum);
		return Uri.parse(sb.toString());
	}

	/**
	 * 使用手机号注册，发送验证码到该手机上
	 * 
	 * @param phoneNumber
	 *            手机号
	 */
	public static Uri sendRegisterCodeUrl(String phoneNumber) {
		// Signed over appId and appKey like the other pre-login calls. The phone number is
		// appended unencoded.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append("sendregistercode");
		sb.append("&app_id=").append(appId);
		sb.append("&num=").append(phoneNumber);
		sb.append("&").append(getCommonParams());

		sb.append("&sig=").append(Util.md5(appId + "|" + appKey));
		return Uri.parse(sb.toString());

	}

	/**
	 * 通过手机号来注册新用户
	 * 
	 * @param phoneNumber
	 *            手机号
	 * @param securityCode
	 *            验证码
	 */
	public static Uri registerByNumUrl(String phoneNumber, String securityCode, String registerMoibleNum) {
		// Sends the same number as sendRegisterCodeUrl together with the received code, with
		// registerMoibleNum again in li.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append("registerbynum");
		sb.append("&app_id=").append(appId);
		sb.append("&num=").append(phoneNumber);
		sb.append("&code=").append(securityCode);
		sb.append("&").append(getCommonParams());

		sb.append("&sig=").append(Util.md5(appId + "|" + appKey));
		sb.append("&li=").append(registerMoibleNum);
		return Uri.parse(sb.toString());
	}

	// 密保问题第一步
	public static Uri quesFindPswStep1Url(String username) {

		// Only the username is encoded; if encoding threw, the empty handler would leave it raw.
		// No sig is attached here, nor in the other password-recovery steps.
		try {
			username = URLEncoder.encode(username, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actQuesFindPsw1);
		sb.append("&app_id=").append(appId);
		sb.append("&username=").append(username);
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	public static Uri sendFindPwdSmsUrl(long mid, String phoneNum) {
		// mid takes the member id as a long, which StringBuffer writes in decimal. number is sent
		// unencoded.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actSendFindPwdSms);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&number=").append(phoneNum);
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	/**
	 * 密保问题-第二步
	 */
	public static Uri quesFindPswStep2Url(long userId, String answer, String verifyCode) {
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actQuesFindPsw2);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&").append(getCommonParams());
		// The encoded answer takes precedence over the verify code, and when both are empty
		// neither pair is added. For answer blue and code 1234, only answer=blue is sent.
		if (!TextUtils.isEmpty(answer)) {
			try {
				answer = URLEncoder.encode(answer, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			sb.append("&answer=").append(answer);
		} else if (!TextUtils.isEmpty(verifyCode)) {
			sb.append("&verifycode=").append(verifyCode);
		}
		return Uri.parse(sb.toString());
	}

	// 发送验证码
	public static Uri sendVerifyCodeUrl(long userId, String number, String token) {
		// sig hashes token, a bar and appKey, the form every logged-in builder uses. The hash
		// depends only on the token, so where the pair sits in the query does not change it.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actSendVerifyCode);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&number=").append(number);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	// 绑定手机
	public static Uri bindNumberUrl(long userId, String token, String securityCode) {
		// Sends the security code as code, with the same token, sig and mid set as
		// sendVerifyCodeUrl.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actBindNumber);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&code=").append(securityCode);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	/**
	 * 发送身份验证的验证码
	 */
	public static Uri getVerifyAccountProtectCodeUrl(long userId, String phoneNumber) {
		// The act is written into the literal rather than taken from a constant. The request
		// carries mid and number but no token or sig.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=getverfifyaccountprotectcode");
		sb.append("&mid=").append(userId);
		sb.append("&app_id=").append(appId);
		sb.append("&number=").append(phoneNumber);
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	/**
	 * 验证密保问题，用于更改密保问题
	 */
	public static Uri verifyAccountProtectUrl(long userId, String answer, String verifyCode) {
		// Picks answer or verifycode with the same precedence as quesFindPswStep2Url; only the act
		// differs.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append("verifyaccoountprotect");
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&").append(getCommonParams());
		if (!TextUtils.isEmpty(answer)) {
			try {
				answer = URLEncoder.encode(answer, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			sb.append("&answer=").append(answer);
		} else if (!TextUtils.isEmpty(verifyCode)) {
			sb.append("&verifycode=").append(verifyCode);
		}
		return Uri.parse(sb.toString());
	}

	// 密保第三步，设置新密码
	public static Uri quesFindPswStep3Url(long mid, String password) {
		// The encoded password is sent twice, as password and rePass, so the two always match.
		try {
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actQuesFindPsw3);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(mid);
		sb.append("&password=").append(password);
		sb.append("&rePass=").append(password);
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	// 获取帐户余额
	public static Uri accountInfoUrl(long userId, String token) {
		// Uses the standard logged-in set: mid, token and a sig over token and appKey.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actAccountInfo);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	// 获取帐户信息
	public static Uri infoUrl(long userId, String token) {
		StringBuffer sb = new StringBuffer();
		// info is appended to the path, so the query opens with ?app_id instead of ?act.
		sb.append(getBaseUrl()).append(memberPath).append(actInfo);
		sb.append("?app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	// 退出登录
	public static Uri logoutUrl(long userId, String token) {
		StringBuffer sb = new StringBuffer();
		// Same path-segment pattern as infoUrl, with logout as the segment.
		sb.append(getBaseUrl()).append(memberPath).append(actLogout);
		sb.append("?app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	// 反馈提交
	public static Uri addFeedbackUrl(long userId, String token, String feedback) {
		// The feedback text is encoded before it goes into content. This builder stops after sig
		// and appends no common block.
		try {
			feedback = URLEncoder.encode(feedback, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actAddFeedback);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&content=").append(feedback);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));

		return Uri.parse(sb.toString());
	}

	/**
	 * 推荐游玩游戏
	 */
	public static Uri listGoodGamesUrl(String token, int page) {
		// page goes to pageNo as given, and pageSize is fixed at 10. No mid is sent, only the
		// token and its sig.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actListGoodGames);
		sb.append("&app_id=").append(appId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&pageNo=").append(page);
		sb.append("&pageSize=").append(10);
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	// 消费历史
	public static Uri newConsumeHistoryUrl(long userId, String token, int page) {
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(payAsyncPath);
		sb.append("?act=").append(actNewConsumeHistory);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));

		// Converts a 1-based page to an offset. Page 3 gives startpos (3 - 1) * 10 = 20 with limit
		// 10, page 1 gives 0, and page 0 would give -10.
		sb.append("&startpos=").append((page - 1) * 10);
		sb.append("&limit=").append(10);
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	// 充值记录
	public static Uri newChargeHistoryUrl(long userId, String token, int page) {
		// Same paging and signing as newConsumeHistoryUrl, under the payment path with the
		// charge-history act.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(payAsyncPath);
		sb.append("?act=").append(actNewChargeHistory);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));

		sb.append("&startpos=").append((page - 1) * 10);
		sb.append("&limit=").append(10);
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	// 修改密码
	public static Uri modifyPasswordUrl(long userId, String token, String oldPassword, String newPassword) {
		// Both passwords are encoded in one try block. The new one is sent twice, as password and
		// rePass.
		try {
			oldPassword = URLEncoder.encode(oldPassword, "UTF-8");
			newPassword = URLEncoder.encode(newPassword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actModifyPassword);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&oldPassword=").append(oldPassword);
		sb.append("&password=").append(newPassword);
		sb.append("&rePass=").append(newPassword);
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	// 验证密保问题
	@SuppressWarnings("unused")
	private static Uri verifyPwdProtectUrl(long userId, String token, String answer) {
		// Only the answer is encoded; the token and sig follow the logged-in pattern.
		try {
			answer = URLEncoder.encode(answer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actVerifyPwdProtect);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&answer=").append(answer);
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	// 更改密保问题
	public static Uri changePwdProtectUrl(long userId, String token, String verifyCode, String protectAnswer) {
		// The verifyCode argument is sent unencoded as question, while protectAnswer is encoded
		// and sent as answer.
		try {
			protectAnswer = URLEncoder.encode(protectAnswer, "UTF-8");
		} catch (UnsupportedEncodingException e) {	
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actChangePwdProtect);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&question=").append(verifyCode);
		sb.append("&answer=").append(protectAnswer);
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	// 设置新交易密码
	public static Uri setPayPasswordUrl(long userId, String token, String payPassword) {
		// Sent on the payment path. The encoded pay password fills both password and rePass.
		try {
			payPassword = URLEncoder.encode(payPassword, "UTF-8");
		} catch (UnsupportedEncodingException e) {	
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(payAsyncPath);
		sb.append("?act=").append(actSetPsw);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&password=").append(payPassword);
		sb.append("&rePass=").append(payPassword);
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	// 验证老密码
	@SuppressWarnings("unused")
	private static Uri checkOldPayPswUrl(long userId, String token, String pwdAnswer, String oldPayPassword) {
		// pwdAnswer is sent raw as pwdprotectanswer, and the old pay password is sent encoded as
		// paypassword.
		try {
			oldPayPassword = URLEncoder.encode(oldPayPassword, "UTF-8");
		} catch (UnsupportedEncodingException e) {	
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(payAsyncPath);
		sb.append("?act=").append(actCheckOldPayPsw);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&pwdprotectanswer=").append(pwdAnswer);
		sb.append("&paypassword=").append(oldPayPassword);
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	/**
	 * 获取消息
	 */
	public static Uri listMsgUrl(long userId, String token, int page, int size) {
		// Unlike listGoodGamesUrl, this builder takes the page size from the caller and also sends
		// mid.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actListMsg);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&pageNo=").append(page);
		sb.append("&pageSize=").append(size);
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	// 设置消息已读
	public static Uri setMsgReadUrl(long userId, String token, String msgId) {
		// msgId is sent as ids exactly as given, without encoding.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append("setmsgread");
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&ids=").append(msgId);
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	// 支付帐户信息
	public static Uri payAccountInfoUrl(long userId, String token) {
		// Same logged-in set as accountInfoUrl, but on the payment path.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(payAsyncPath);
		sb.append("?act=").append(actPayAccountInfo);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}
    
	@SuppressLint("SimpleDateFormat")
	public static String rechargeUrl(long userId, String token) {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStr = format.format(date);
		String validate = Util.md5("money=0.0&time=" + timeStr + "&key=" + appKey);

		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append("open/payment/go_recharge.html");
		sb.append("?app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&type=").append("1");
		sb.append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 充值
	 */
	@SuppressLint("SimpleDateFormat")
	@SuppressWarnings("unused")
	private static String chargeUrl(long userId, String token, float money, String extInfo, String description, String password, String orderId) {
		// Encodes description and extInfo, and the password only when one is present. Apart from a
		// raw password, which the isEmpty check lets through unchanged, the values keep their
		// encoded form in the query.
		try {
			description = URLEncoder.encode(description, "UTF-8");
			extInfo = URLEncoder.encode(extInfo, "UTF-8");
			if (!TextUtils.isEmpty(password)) {
				password = URLEncoder.encode(password, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {	
		}

		// The pattern yyyyMMddHHmmss gives a 14-digit timestamp in the device's default time zone.
		// The same string is sent as time and hashed into pay_sig, so the two always agree.
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStr = format.format(date);
		// For order o1, money 6.0f and time T, the hashed text is
		// order_no=o1&money=6.0&time=T&key= followed by appKey. Float concatenation prints 6 as
		// 6.0, and the money pair is written the same way.
		String paySig = Util.md5("order_no=" + orderId + "&money=" + money + "&time=" + timeStr + "&key=" + appKey);

		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append("open/payment/go_charge.html");
		sb.append("?app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&money=").append(money);
		sb.append("&time=").append(timeStr);
		sb.append("&order_no=").append(orderId);
		sb.append("&eif=").append(extInfo);
		sb.append("&product_name=").append(description);
		// When no password is given, pay_pwd is left out entirely rather than sent empty.
		if (!TextUtils.isEmpty(password)) {
			sb.append("&pay_pwd=").append(password);
		}
		sb.append("&pay_sig=").append(paySig);
		sb.append("&redirect_uri=").append(paymentFinishUri);
		sb.append("&showudpay=").append("1");
		sb.append("&").append(getCommonParams());
		return sb.toString();
	}

	/**
	 * 余额支付/直接支付
	 */
	@SuppressLint("SimpleDateFormat")
	@SuppressWarnings("unused")
	public static Uri consumeUrl(long userId, String token, float money, String extInfo, String description, String password, String orderId) {
		// Direct payment on the payment path with act consume. It carries both the token sig and
		// the order-based pay_sig, and mirrors chargeUrl's encoding and hashing.
		try {
			description = URLEncoder.encode(description, "UTF-8");
			extInfo = URLEncoder.encode(extInfo, "UTF-8");
			if (!TextUtils.isEmpty(password)) {
				password = URLEncoder.encode(password, "UTF-8");
			}

		} catch (UnsupportedEncodingException e) {	
		}

		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStr = format.format(date);
		String paySig = Util.md5("order_no=" + orderId + "&money=" + money + "&time=" + timeStr + "&key=" + appKey);

		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(payAsyncPath);
		sb.append("?act=").append(actConsume);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&money=").append(money);
		sb.append("&eif=").append(extInfo);
		sb.append("&product_name=").append(description);
		sb.append("&time=").append(timeStr);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&order_no=").append(orderId);
		if (!TextUtils.isEmpty(password)) {
			sb.append("&pay_pwd=").append(password);
		}
		sb.append("&pay_sig=").append(paySig);

		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	// 快速充值支付宝充值
	@SuppressWarnings("unused")
	@SuppressLint("SimpleDateFormat")
	public static Uri quickPayAlipayUrl(long userId, String token, float money, String extInfo, String productName, String orderId) {
		// rawExtInfo keeps the text from before encoding, because pay_sig is computed over the raw
		// value while ext_info carries the encoded one.
		String rawExtInfo = extInfo;
		try {
			productName = URLEncoder.encode(productName, "UTF-8");
			extInfo = URLEncoder.encode(extInfo, "UTF-8");
		} catch (UnsupportedEncodingException e) {	
		}

		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStr = format.format(date);
		String validate = Util.md5("order_no=" + orderId + "&money=" + money + "&time=" + timeStr + "&key=" + appKey);

		StringBuffer sb = new StringBuffer();
		// quickpay_alipay/ is a further path segment after the payment path, so the query opens
		// with ?app_id.
		sb.append(getBaseUrl()).append(payAsyncPath).append("quickpay_alipay/");
		sb.append("?app_id=").append(appId);
		sb.append("&merchant_id=").append(merchantId);
		sb.append("&serverId=").append(serverId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&money=").append(money);
		sb.append("&product_name=").append(productName);
		sb.append("&ext_info=").append(extInfo);
		// Joins merchantId, appId, serverId, money, the raw ext info and appKey with bars before
		// hashing. For example, m, a, s, 6.0f and x give m|a|s|6.0|x| followed by appKey. serverId
		// is read from the field, so it reflects the latest setServerId.
		sb.append("&pay_sig=").append(Util.md5(merchantId + "|" + appId + "|" + serverId + "|" + money + "|" + rawExtInfo + "|" + appKey));

		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	/**
	 * 支付
	 * 
	 * @param money
	 *            交易金额
	 * @param rawExtInfo
	 *            扩展信息，未编码的原文参与pay_sig签名
	 * @param isForceCharge
	 *            为true时传is_use_balance=1，否则传is_use_balance=0
	 */
	@SuppressWarnings("unused")
	@SuppressLint("SimpleDateFormat")
	public static Uri payUrl(long userId, String token, float money, String rawExtInfo, String productName, String password, String orderId,
			boolean isForceCharge) {
		// extInfo starts as the raw text and is then replaced by its encoding, while rawExtInfo
		// stays unchanged for the pay_sig below.
		String extInfo = rawExtInfo;
		try {
			productName = URLEncoder.encode(productName, "UTF-8");
			extInfo = URLEncoder.encode(extInfo, "UTF-8");
			if (!TextUtils.isEmpty(password)) {
				password = URLEncoder.encode(password, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {	
		}

		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStr = format.format(date);
		String validate = Util.md5("order_no=" + orderId + "&money=" + money + "&time=" + timeStr + "&key=" + appKey);

		StringBuffer sb = new StringBuffer();
		// Builds a page address under open/payment/ rather than an act call. pay_pwd comes before
		// money and is added only when a password is given.
		sb.append(getBaseUrl()).append("open/payment/go_pay2.html");
		sb.append("?app_id=").append(appId);
		sb.append("&merchant_id=").append(merchantId);
		sb.append("&serverId=").append(serverId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));

		if (!TextUtils.isEmpty(password)) {
			sb.append("&pay_pwd=").append(password);
		}
		sb.append("&money=").append(money);
		sb.append("&product_name=").append(productName);
		sb.append("&ext_info=").append(extInfo);
		// Uses the same bar-joined layout as quickPayAlipayUrl, so a change to the signed fields
		// has to be made in both builders.
		sb.append("&pay_sig=").append(Util.md5(merchantId + "|" + appId + "|" + serverId + "|" + money + "|" + rawExtInfo + "|" + appKey));

		if (isForceCharge) {
			sb.append("&is_use_balance=1");
		} else {
			sb.append("&is_use_balance=0");
		}
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	/**
	 * 记录用户的进入游戏操作
	 */
	public static Uri inGameUrl(long userId) {
		// Sends the member id as userId on the common path, with no token or sig.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(commonPath);
		sb.append("?act=").append("ingame");
		sb.append("&app_id=").append(appId);
		sb.append("&userId=").append(userId);
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	// 公用参数键值对
	private static String commonParamsCache = null;

	/**
	 * Before init the cache is null, and a fresh block is built on each call. After init the
	 * cached string comes back even if the fields change, so only init and setServerId refresh it.
	 */
	public static String getCommonParams() {
		if (commonParamsCache != null) {
			return commonParamsCache;
		}
		StringBuffer sb = new StringBuffer();
		// With serverId 7, channel dj and device key K, the result is
		// &serverId=7&platform=android&version=3.0&channel=dj&key=K. The version value is fixed
		// here, and the leading & is part of the string.
		sb.append("&serverId=").append(serverId).append("&");
		sb.append("platform=").append(platform).append("&");
		sb.append("version=").append("3.0").append("&");
		sb.append("channel=").append(channel).append("&");
		sb.append("key=").append(deviceKey);
		return sb.toString();
	}

	@SuppressLint("SimpleDateFormat")
	public static String buildOrderNo(long uid) {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStr = format.format(date);
		String orderId = ConnectUrls.merchantId + "_" + ConnectUrls.appId + "_" + ConnectUrls.serverId + "_" + uid + "_" + timeStr;
		return orderId;
	}

	/**
	 * 完成用户和指定IMEI的绑定
	 */
	@SuppressWarnings("unused")
	private static Uri addImeiMemberUrl(long userId, String token, String password) {
		// 需要对参数进行URLEncode
		try {
			password = URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actAddImeiMember);
		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);

		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		// The device key field, not an argument, is sent as imei, next to the token sig and the
		// encoded password.
		sb.append("&imei=").append(deviceKey);
		sb.append("&password=").append(password);
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	/**
	 * 获取IMEI绑定的帐户信息
	 */
	@SuppressWarnings("unused")
	private static Uri getImeiMemberUrl(String imei) {
		// Looks up by the imei argument, which need not be this device's key. The request carries
		// no token or sig.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actGetImeiMember);
		sb.append("&app_id=").append(appId);
		sb.append("&imei=").append(imei);
		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	/**
	 * 获取某个用户的公告
	 */
	private static Uri lsBulletinUrl(long userId, String token, String lastUpdateTime) {
		// lastUpdateTime is sent as datetimestamp unchanged, so its format is whatever the caller
		// passes.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actLsBulletin);

		sb.append("&app_id=").append(appId);
		sb.append("&mid=").append(userId);
		sb.append("&token=").append(token);
		sb.append("&sig=").append(Util.md5(token + "|" + appKey));
		sb.append("&datetimestamp=").append(lastUpdateTime);

		sb.append("&").append(getCommonParams());

		return Uri.parse(sb.toString());
	}

	/**
	 * 检查用户名是否已经存在
	 */
	private static Uri checkUsernameUrl(String username) {
		// Pre-login check signed over appId and appKey. The username is appended without encoding.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actCheckUsername);
		sb.append("&app_id=").append(appId);
		sb.append("&sig=").append(Util.md5(appId + "|" + appKey));
		sb.append("&username=").append(username);
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	/**
	 * 发送注册绑定手机号的验证码
	 */
	private static Uri sendRegisterBindNumVcodeUrl(String username, String mobile) {
		// Signed over appId and appKey like checkUsernameUrl. Username and mobile are both sent
		// unencoded.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actSendRegisterBindNumVcode);
		sb.append("&app_id=").append(appId);
		sb.append("&sig=").append(Util.md5(appId + "|" + appKey));
		sb.append("&username=").append(username);
		sb.append("&mobile=").append(mobile);
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}

	/**
	 * 获取游客帐号
	 */
	public static Uri getGuestUrl() {
		// The only builder here that appends no common block; the device key goes in directly as
		// key.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actGetGuest);
		sb.append("&app_id=").append(appId);
		sb.append("&key=").append(deviceKey);
		sb.append("&sig=").append(Util.md5(appId + "|" + appKey));
		return Uri.parse(sb.toString());
	}

	/**
	 * 将游客帐号升级为普通帐号
	 */
	private static Uri guestRegisterUrl(String username, String password, String mid) {
		// Sends key=deviceKey here, and the common block also ends with key=deviceKey, so the pair
		// appears twice with one value. username, password and mid are not encoded.
		StringBuffer sb = new StringBuffer();
		sb.append(getBaseUrl()).append(memberPath);
		sb.append("?act=").append(actGuestRegister);
		sb.append("&app_id=").append(appId);
		sb.append("&key=").append(deviceKey);
		sb.append("&sig=").append(Util.md5(appId + "|" + appKey));
		sb.append("&username=").append(username);
		sb.append("&password=").append(password);
		sb.append("&mid=").append(mid);
		sb.append("&").append(getCommonParams());
		return Uri.parse(sb.toString());
	}
}
