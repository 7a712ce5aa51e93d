/*
 * Carries the data for creating an order as plain string fields behind getters and setters that do
 * no checks.
 */
package com.dorrevik.data.to;

import java.io.Serializable;

/**
 * 创建订单对象
 */
public class PayTo implements Serializable{

	/**
	 * Kept fixed so serialized copies stay readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * productMoney is a string, so parsing or validating the amount falls to callers.
	 */
	private String productName, serverName, productMoney, dcnPayCode;
	/**
	 * Every field starts as null, and nothing here requires any of them to be set before use.
	 */
	private String transNo, serverId, seqId;
	
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public String getProductMoney() {
		return productMoney;
	}
	public void setProductMoney(String productMoney) {
		this.productMoney = productMoney;
	}
	public String getDcnPayCode() {
		return dcnPayCode;
	}
	public void setDcnPayCode(String dcnPayCode) {
		this.dcnPayCode = dcnPayCode;
	}
	public String getTransNo() {
		return transNo;
	}
	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getSeqId() {
		return seqId;
	}
	public void setSeqId(String seqId) {
		this.seqId = seqId;
	}
}
