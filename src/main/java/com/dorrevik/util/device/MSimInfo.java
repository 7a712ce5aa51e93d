/*
 * Mutable holder whose slot indices are fixed by the init methods. DeviceInfo reads its IMEIs, the
 * first one first and the second only when the first is empty.
 */
package com.dorrevik.util.device;

/**
 * IMEI and IMSI of both SIM slots as read through MSimTelephonyManager; valid until setInvalid.
 */
public final class MSimInfo {

	private int firstSlot;
	/**
	 * Both slots read 0 until initialized; initSecondSlot is what makes the second one 1.
	 */
	private int secondSlot;
	private String firstImei;
	private String secondImei;
	private String firstImsi;
	private String secondImsi;
	/**
	 * Starts true; only setInvalid changes it, and nothing sets it back.
	 */
	private boolean valid = true;

	public void initFirstSlot() {
		firstSlot = 0;
	}

	public void initSecondSlot() {
		secondSlot = 1;
	}

	public int getFirstSlot() {
		return firstSlot;
	}

	public int getSecondSlot() {
		return secondSlot;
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

	public void setInvalid() {
		valid = false;
	}

	public boolean isValid() {
		return valid;
	}
}
