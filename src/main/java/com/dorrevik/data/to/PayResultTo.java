/*
 * Holds a pay response as an int code plus string fields behind plain getters and setters. Unlike
 * PayTo and InitResultTo, it is not Serializable.
 */
package com.dorrevik.data.to;

/**
 * 话费支付返回信息实体
 */
public class PayResultTo {
	/**
	 * Reads 0 when never set, including when a parse leaves it out.
	 */
	private int code;
	/**
	 * Each string stays null until set, so readers must handle null.
	 */
	private String msg, info, seqId, woNum, baseNum, mmNum, teleNum;
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getSeqId() {
		return seqId;
	}
	public void setSeqId(String seqId) {
		this.seqId = seqId;
	}
	public String getWoNum() {
		return woNum;
	}
	public void setWoNum(String woNum) {
		this.woNum = woNum;
	}
	public String getBaseNum() {
		return baseNum;
	}
	public void setBaseNum(String baseNum) {
		this.baseNum = baseNum;
	}
	public String getMmNum() {
		return mmNum;
	}
	public void setMmNum(String mmNum) {
		this.mmNum = mmNum;
	}
	public String getTeleNum() {
		return teleNum;
	}
	public void setTeleNum(String teleNum) {
		this.teleNum = teleNum;
	}
	
}
