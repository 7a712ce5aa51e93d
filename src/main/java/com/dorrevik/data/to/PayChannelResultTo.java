/*
 * Read-only holder for the getPayChannels reply: a status code and its message, the app name, the
 * item subject, the price string in yuan, and the list of PayChannelTo entries.
 */
package com.dorrevik.data.to;

import java.util.List;

/**
 * getPayChannels 返回信息实体：商品名、价格与可用的支付渠道
 */
public class PayChannelResultTo {

	private int msg_code;
	private String msg_desc, appName, subject, price;
	private List<PayChannelTo> paychannels;

	/** 2000 = OK */
	public int getMsg_code() {
		return msg_code;
	}

	public String getMsg_desc() {
		return msg_desc;
	}

	public String getAppName() {
		return appName;
	}

	public String getSubject() {
		return subject;
	}

	/** 价格，单位元 */
	public String getPrice() {
		return price;
	}

	public List<PayChannelTo> getPaychannels() {
		return paychannels;
	}
}
