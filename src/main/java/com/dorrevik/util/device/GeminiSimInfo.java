/*
 * Mutable holder filled field by field through its setters; DeviceInfo reads only the default and
 * first IMEI from it. Nothing here derives one field from another, so defaultImei holds whatever
 * the caller sets, and only the caller can make it match the rule on its getter.
 */
package com.dorrevik.util.device;

/**
 * IMEI and IMSI of both SIMs as read through the Gemini interface.
 */
public final class GeminiSimInfo {

	/**
	 * Both sim ids stay 0 until set.
	 */
	private int firstSimId;
	private int secondSimId;
	private String firstImei;
	private String secondImei;
	/**
	 * The IMSIs and phone types have setters only; nothing in this class reads them back.
	 */
	private String firstImsi;
	private String secondImsi;
	private int firstPhoneType;
	private int secondPhoneType;
	private String defaultImei;
	/**
	 * False until setValid(true) is called, unlike MSimInfo, which starts valid.
	 */
	private boolean valid;

	public int getFirstSimId() {
		return firstSimId;
	}

	public void setFirstSimId(int firstSimId) {
		this.firstSimId = firstSimId;
	}

	public int getSecondSimId() {
		return secondSimId;
	}

	public void setSecondSimId(int secondSimId) {
		this.secondSimId = secondSimId;
	}

	public String getFirstImei() {
		return firstImei;
	}

	public void setFirstImei(String firstImei) {
		this.firstImei = firstImei;
	}

	public String getSecondImei() {
		return secondImei;
	}

	public void setSecondImei(String secondImei) {
		this.secondImei = secondImei;
	}

	public void setFirstImsi(String firstImsi) {
		this.firstImsi = firstImsi;
	}

	public void setSecondImsi(String secondImsi) {
		this.secondImsi = secondImsi;
	}

	public void setFirstPhoneType(int firstPhoneType) {
		this.firstPhoneType = firstPhoneType;
	}

	public void setSecondPhoneType(int secondPhoneType) {
		this.secondPhoneType = secondPhoneType;
	}

	/** The IMEI of the one SIM that has one; null when both or neither have. */
	public String getDefaultImei() {
		return defaultImei;
	}

	public void setDefaultImei(String defaultImei) {
		this.defaultImei = defaultImei;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}
}
