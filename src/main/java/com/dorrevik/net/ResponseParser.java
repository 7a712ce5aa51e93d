/*
 * Turns one JSON response object into a ResTO subtype by testing keys in a fixed order where the
 * first match wins. Error fields win over everything and give a ResTO error. Next, "result" gives
 * a ResultCode, and order or wallet keys give an EntryTO. After those, the arrays messages,
 * goodgames, histories and bulletins give list objects. A username with memberId but no token or
 * nickname gives a bare UserTO, and anything else goes through parseUser. The array helpers build
 * one element object per entry, and an entry whose read throws JSONException is left out while the
 * rest are kept.
 */
package com.dorrevik.net;

import android.text.TextUtils;

import com.dorrevik.android.base.data.impl.JsonParser;
import com.dorrevik.to.EntryListTO;
import com.dorrevik.to.EntryTO;
import com.dorrevik.to.GameItem;
import com.dorrevik.to.ItemListTO;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.MsgsTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.ResultCode;
import com.dorrevik.to.UserTO;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类负责解析Json格式数据，并转换为JavaBean
 * 
 *
 */

public final class ResponseParser implements JsonParser
{

	private static final String	TOKEN								= "token";
	private static final String	MID								= "mid";
	private static final String	USERNAME							= "username";
	private static final String	NICKNAME							= "nickname";								;
	private static final String	ERROR_CODE						= "error_code";
	private static final String	ERROR_MSG							= "error_msg";
	private static final String	MEMBER_ID							= "memberId";
	private static final String	MEMBER_NUM						= "member_num";							;
	private static final String	MEMBER_PWD_QUESTION			= "member_pwd_question";				;
	private static final String	AVATAR_URL						= "avatar_url";
	private static final String	CONSUME_MONEY					= "consume_money";
	private static final String	PWD_QUESTION					= "pwd_question";
	private static final String	CHARGE_TIME						= "charge_time";							;
	private static final String	LAST_LOGIN_TIME				= "last_login_time";						;
	private static final String	BIND_MOBILE						= "bind_mobile";							;
	private static final String	IS_BIND_NUM						= "is_bind_num";							;
	private static final String	EMI								= "emi";										;
	private static final String	CONSUME_TIME					= "consume_time";						;
	private static final String	PAY_PASSWORD					= "pay_password";							;
	private static final String	CHARGE_MONEY					= "charge_money";
	private static final String	GAME_NAME						= "gameName";
	private static final String	CREATED_BY_INFO				= "createdByInfo";						;
	private static final String	CREATED_DATE					= "createdDate";							;
	private static final String	CONTENT							= "content";								;
	private static final String	CREATED_AVATAR					= "createdAvatar";						;
	private static final String	MESSAGES							= "messages";								;
	private static final String	GOOD_GAMES						= "goodgames";								;
	private static final String	LOGO								= "logo";									;
	private static final String	DESCRIPTION						= "description";
	private static final String	VERSION							= "version";								;
	private static final String	STAR								= "star";									;
	private static final String	SIZE								= "size";
	private static final String	URL								= "url";
	private static final String	HISTORIES						= "histories";								;
	private static final String	ORDER_NO							= "order_no";								;
	private static final String	ORDER_NO_CAMEL					= "orderNo";								;
	private static final String	PAY_RESULT						= "pay_reuslt";							;
	private static final String	PAY_CHANNEL_NAME				= "payChannelName";						;
	private static final String	WALLET_MONEY					= "walletMoney";							;
	private static final String	MONEY_ACT						= "moneyAct";
	private static final String	TIME								= "time";									;
	private static final String	APP_NAME							= "appName";								;
	private static final String	GENDER							= "gender";
	private static final String	LEVEL								= "level";								;
	private static final String	CREATED_DATE_SNAKE			= "created_date";							;
	private static final String	HAVE_UNPAY_ORDER				= "HAVE_UNPAY_ORDER";					;
	private static final String	NEED_PAY_PASSWORD				= "NEED_PAY_PASSWORD";					;

	/**
	 * Type key of this parser.
	 */
	@Override
	public final String getType()
	{
		// The key is a constant, so every instance reports the same type.
		return "NO_CLZ";
	}

	/**
	 * Convert JsonObject to JavaBean
	 */
	@Override
	public final Object parse(JSONObject jsonObject)
	{
		// if catches an error.
		int errorCode = jsonObject.optInt(ERROR_CODE, -2);
		// error_code defaults to -2 when absent. A response counts as an error when the code is
		// positive or error_msg exists at all: {"error_code":0,"error_msg":"x"} is an error, while
		// {"error_code":0} falls through.
		String errorMsg = jsonObject.optString(ERROR_MSG, null);
		if (errorCode > 0 || errorMsg != null)
		{
			ResTO res = new ResTO();
			res.code = errorCode;
			res.errorMessage = errorMsg;
			return res;
		}

		// method return results check
		if (jsonObject.has("result"))
		{
			ResultCode resultCode = new ResultCode();
			resultCode.result = jsonObject.optInt("result");
			return resultCode;
		}
		// 钱包或订单结果
		else if (jsonObject.has(ORDER_NO) || jsonObject.has(WALLET_MONEY))
		{
			// walletMoney goes into status, and is 0 when absent.
			EntryTO entry = new EntryTO();
			entry.status = jsonObject.optInt(WALLET_MONEY);
			// Only the value 1 sets these flags; 0, 2 or a missing key all give false.
			entry.enabled = jsonObject.optInt(HAVE_UNPAY_ORDER) == 1;
			entry.pinned = jsonObject.optInt(NEED_PAY_PASSWORD) == 1;
			// When order_no is missing, name and tag stay null rather than "".
			entry.name = jsonObject.optString(ORDER_NO, null);
			entry.tag = jsonObject.optString(PAY_RESULT, null);
			return entry;
		}

		// optJSONArray yields null when the key is missing or not an array, so the four arrays are
		// tried in order and the first present one decides the result type.
		JSONArray array;

		// 获取留言信息查询接口
		if ((array = jsonObject.optJSONArray(MESSAGES)) != null)
		{
			return parseMessages(array);
		}

		// 获取游戏列表接口
		if ((array = jsonObject.optJSONArray(GOOD_GAMES)) != null)
		{
			return parseGameItems(array);
		}

		// 获取订单信息接口
		if ((array = jsonObject.optJSONArray(HISTORIES)) != null)
		{
			return parseEntries(array);
		}

		// 普通资讯
		if ((array = jsonObject.optJSONArray("bulletins")) != null)
		{
			return parseBulletins(array);
		}

		// is simple user
		if (jsonObject.has(USERNAME) && jsonObject.has(MEMBER_ID) && !jsonObject.has(TOKEN) && !jsonObject.has(NICKNAME))
		{
			// Only the name and id are filled; every other UserTO field keeps its default. Adding
			// token or nickname to such a body sends it to parseUser instead.
			UserTO user = new UserTO();
			if (jsonObject.has(USERNAME))
			{
				user.userName = jsonObject.optString(USERNAME);
			}
			if (jsonObject.has(MEMBER_ID))
			{
				user.mid = jsonObject.optLong(MEMBER_ID);
			}
			return user;
		}
		// Fallback for everything unmatched, including an empty object: {} yields a UserTO with
		// level -1, createdDate 0 and empty channel and forum URLs.
		return parseUser(jsonObject);
	}

	/**
	 * Same test order and field mapping as parse, so equal input gives an equal result, typed as
	 * ResTO.
	 */
	private static ResTO parseObject(JSONObject jsonObject)
	{
		// if catches an error.
		int errorCode = jsonObject.optInt(ERROR_CODE, -2);
		String errorMsg = jsonObject.optString(ERROR_MSG, null);
		if (errorCode > 0 || errorMsg != null)
		{
			ResTO res = new ResTO();
			res.code = errorCode;
			res.errorMessage = errorMsg;
			return res;
		}

		// method return results check
		if (jsonObject.has("result"))
		{
			ResultCode resultCode = new ResultCode();
			resultCode.result = jsonObject.optInt("result");
			return resultCode;
		}
		// 钱包或订单结果
		else if (jsonObject.has(ORDER_NO) || jsonObject.has(WALLET_MONEY))
		{
			EntryTO entry = new EntryTO();
			entry.status = jsonObject.optInt(WALLET_MONEY);
			entry.enabled = jsonObject.optInt(HAVE_UNPAY_ORDER) == 1;
			entry.pinned = jsonObject.optInt(NEED_PAY_PASSWORD) == 1;
			entry.name = jsonObject.optString(ORDER_NO, null);
			entry.tag = jsonObject.optString(PAY_RESULT, null);
			return entry;
		}

		JSONArray array = jsonObject.optJSONArray(MESSAGES);
		if (array != null)
		{
			return parseMessages(array);
		}

		array = jsonObject.optJSONArray(GOOD_GAMES);
		if (array != null)
		{
			return parseGameItems(array);
		}

		array = jsonObject.optJSONArray(HISTORIES);
		if (array != null)
		{
			return parseEntries(array);
		}

		// 普通资讯
		array = jsonObject.optJSONArray("bulletins");
		if (array != null)
		{
			return parseBulletins(array);
		}

		// is simple user
		if (jsonObject.has(USERNAME) && jsonObject.has(MEMBER_ID) && !jsonObject.has(TOKEN) && !jsonObject.has(NICKNAME))
		{
			UserTO user = new UserTO();
			if (jsonObject.has(USERNAME))
			{
				user.userName = jsonObject.optString(USERNAME);
			}
			if (jsonObject.has(MEMBER_ID))
			{
				user.mid = jsonObject.optLong(MEMBER_ID);
			}
			return user;
		}
		return parseUser(jsonObject);
	}

	/**
	 * Bulletins are wrapped in the same MsgsTO type as messages, so a caller cannot tell the two
	 * apart by type. The sender fields come from sendBy and sendByAvater, missing strings become
	 * "", and a missing datetimestamp becomes 0.
	 */
	private static ResTO parseBulletins(JSONArray array)
	{

		final int length = array.length();

		JSONObject jo;
		MsgTO msg;
		List<MsgTO> msgs = new ArrayList<MsgTO>();
		for (int i = 0; i < length; i++)
		{
			try
			{
				jo = (JSONObject) array.get(i);
				msg = new MsgTO();
				msg.createdByInfo = jo.optString("sendBy", "");//json中的名称为sendBy
				msg.createdDate = jo.optString("createdDate", "");
				msg.content = jo.optString("content", "");
				msg.createdAvatar = jo.optString("sendByAvater", "");
				msg.datetimestamp = jo.optLong("datetimestamp", 0l);
				msgs.add(msg);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		MsgsTO messagesTO = new MsgsTO();
		messagesTO.msgs = msgs;
		return messagesTO;
	}

	/**
	 * 独立对钱包的解析
	 * 
	 * @param jsonObject
	 * @return
	 */
	private static ResTO parseWallet(JSONObject jsonObject)
	{
		// Same mapping as the wallet branch in parse.
		EntryTO entry = new EntryTO();
		entry.status = jsonObject.optInt(WALLET_MONEY);
		entry.enabled = jsonObject.optInt(HAVE_UNPAY_ORDER) == 1;
		entry.pinned = jsonObject.optInt(NEED_PAY_PASSWORD) == 1;
		entry.name = jsonObject.optString(ORDER_NO, null);
		entry.tag = jsonObject.optString(PAY_RESULT, null);
		return entry;
	}

	/**
	 * 独立对结果码的解析
	 * 
	 * @param jsonObject
	 * @return
	 */
	private static ResTO parseResultCode(JSONObject jsonObject)
	{
		ResultCode resultCode = new ResultCode();;
		resultCode.result = jsonObject.optInt("result");
		return resultCode;
	}

	/**
	 * 解析订单信息
	 * 
	 * @param array
	 * @return
	 */
	private static ResTO parseEntries(JSONArray array)
	{
		// Rows use different keys from the top-level wallet branch: orderNo rather than order_no
		// goes into name. payChannelName, moneyAct, time and appName go into url, description,
		// summary and label, each "" when absent.
		int length = array.length();
		JSONObject jo;
		EntryListTO entryListTO = new EntryListTO();
		entryListTO.entries = new ArrayList<EntryTO>();
		for (int i = 0; i < length; i++)
		{
			try
			{
				jo = (JSONObject) array.get(i);
				EntryTO entryTO = new EntryTO();

				entryTO.status = jo.optInt(WALLET_MONEY);
				// The wallet amount of a row is counted in 乐豆 (1 yuan = 100), the unit the rows show.
				entryTO.moneyUnit = "乐豆";
				entryTO.url = jo.optString(PAY_CHANNEL_NAME, "");
				entryTO.description = jo.optString(MONEY_ACT, "");
				entryTO.summary = jo.optString(TIME, "");
				entryTO.label = jo.optString(APP_NAME, "");
				entryTO.name = jo.optString(ORDER_NO_CAMEL, "");
				entryListTO.entries.add(entryTO);
			}
			catch (JSONException e)
			{
			}
		}
		return entryListTO;
	}

	/**
	 * 获取留言信息
	 * 
	 * @param array
	 * @return
	 */
	private static ResTO parseMessages(JSONArray array)
	{
		int length = array.length();
		JSONObject jo = null;
		MsgsTO messagesTO = new MsgsTO();
		MsgTO msgTO;
		List<MsgTO> msgs = new ArrayList<MsgTO>();
		for (int i = 0; i < length; i++)
		{
			try
			{
				jo = (JSONObject) array.get(i);
				msgTO = new MsgTO();
				// A missing id gives -1, which keeps it apart from any real non-negative id.
				msgTO.msgId = jo.optLong("id", -1L);
				msgTO.createdByInfo = jo.optString(CREATED_BY_INFO, "");
				msgTO.createdDate = jo.optString(CREATED_DATE, "");
				msgTO.content = jo.optString(CONTENT, "");
				msgTO.createdAvatar = jo.optString(CREATED_AVATAR, "");
				msgs.add(msgTO);
			}
			catch (JSONException e)
			{
			}
		}
		messagesTO.msgs = msgs;
		return messagesTO;
	}

	/**
	 * 解析获取游戏列表接口
	 * 
	 * @param array
	 * @return
	 */
	private static ResTO parseGameItems(JSONArray array)
	{
		int length = array.length();

		JSONObject jo;
		GameItem item;
		List<GameItem> items = new ArrayList<GameItem>();
		for (int i = 0; i < length; i++)
		{
			try
			{
				jo = (JSONObject) array.get(i);
				item = new GameItem();
				// Every game field, star and size included, is kept as a string and is "" when
				// absent.
				item.logo = jo.optString(LOGO, "");
				item.gameName = jo.optString(GAME_NAME, "");
				item.description = jo.optString(DESCRIPTION, "");
				item.version = jo.optString(VERSION, "");
				item.url = jo.optString(URL, "");
				item.star = jo.optString(STAR, "");
				item.size = jo.optString(SIZE, "");
				items.add(item);
			}
			catch (JSONException e)
			{
			}
		}
		ItemListTO itemListTO = new ItemListTO();
		itemListTO.items = items;
		return itemListTO;
	}

	/**
	 * Fills the same two fields as the bare-user branch in parse.
	 */
	private static ResTO parseUserBasic(JSONObject jo)
	{
		UserTO userTO = new UserTO();
		if (jo.has(USERNAME))
		{
			userTO.userName = jo.optString(USERNAME);
		}
		if (jo.has(MEMBER_ID))
		{
			userTO.mid = jo.optLong(MEMBER_ID);
		}
		return userTO;
	}

	private static ResTO parseUser(JSONObject jo)
	{
		UserTO userTO = new UserTO();
		// memberId takes precedence over mid. With neither key, mid keeps its default.
		if (jo.has(MEMBER_ID))
		{
			userTO.mid = jo.optLong(MEMBER_ID);
		}
		else if (jo.has(MID))
		{
			userTO.mid = jo.optLong(MID);
		}

		// member_pwd_question takes precedence over pwd_question, and a missing key leaves
		// question null.
		if (jo.has("member_pwd_question"))
		{
			userTO.question = jo.optString("member_pwd_question", null);
		}
		else if (jo.has("pwd_question"))
		{
			userTO.question = jo.optString("pwd_question", null);
		}

		if (!TextUtils.isEmpty(userTO.question))
		{
			try
			{
				// URL-decoded as UTF-8, so "a%20b" or "a+b" becomes "a b". Empty or null questions
				// skip decoding.
				userTO.question = URLDecoder.decode(userTO.question, "utf-8");
			}
			catch (UnsupportedEncodingException e)
			{
			}
		}

		if (jo.has("username"))
		{
			try
			{
				// getString throws JSONException for a value it cannot return as a string, and
				// both failure paths then store "" rather than leaving userName unset.
				userTO.userName = URLDecoder.decode(jo.getString("username"), "utf-8");
			}
			catch (UnsupportedEncodingException e)
			{
				userTO.userName = "";
			}
			catch (JSONException e)
			{
				userTO.userName = "";
			}
		}
		if (jo.has("nickname"))
		{
			try
			{
				userTO.nickName = URLDecoder.decode(jo.getString("nickname"), "utf-8");
			}
			catch (UnsupportedEncodingException e)
			{
				userTO.nickName = "";
			}
			catch (JSONException e)
			{
				userTO.nickName = "";
			}
		}

		// is_bind_num takes precedence over bind_mobile, and only the value 1 counts as bound.
		if (jo.has("is_bind_num"))
		{
			userTO.bindMobile = jo.optInt("is_bind_num", 0) == 1;
		}
		else if (jo.has("bind_mobile"))
		{
			userTO.bindMobile = jo.optInt("bind_mobile", 0) == 1;
		}
		// Unlike username and nickname, these strings are stored without URL decoding. Missing
		// strings are null, missing amounts 0.0, and level -1.
		userTO.encryptedStr = jo.optString("emi", null);
		userTO.token = jo.optString("token", null);
		userTO.memberNum = jo.optString("member_num", null);
		userTO.icon = jo.optString("avatar_url", null);
		userTO.consumeMoney = jo.optDouble("consume_money", 0d);
		userTO.chargeTime = jo.optString("charge_time", null);
		userTO.lastLoginTimeStr = jo.optString("last_login_time", null);
		userTO.consumeTime = jo.optString("consume_time", null);
		userTO.payPassword = jo.optInt("pay_password", 0) == 1;
		userTO.chargeMoney = jo.optDouble("charge_money", 0d);
		userTO.gender = jo.optString("gender", null);
		userTO.level = jo.optInt("level", -1);
		userTO.createdDate = jo.optLong(CREATED_DATE_SNAKE, 0l);
		userTO.channelUrl = jo.optString("channel_url", "");
		userTO.forumUrl = jo.optString("forum_url", "");
		// memberId is read a second time and gives the same value as before, so an id from mid
		// survives only when memberId is absent.
		if (jo.has(MEMBER_ID))
		{
			userTO.mid = jo.optLong(MEMBER_ID);
		}
		if (jo.has("password"))
		{
			userTO.password = jo.optString("password", "");
		}
		// msn overwrites the decoded username, and is stored undecoded:
		// {"username":"a%20b","msn":"m"} ends with userName "m".
		if (jo.has("msn"))
		{
			userTO.userName = jo.optString("msn", "");
		}
		return userTO;
	}

}
