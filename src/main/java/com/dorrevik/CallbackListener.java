package com.dorrevik;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 该类负责回调事件的汇总，包括：
 * 1.登录：login、logout
 * 2.资料状况：info
 * 3.会员中心：memberCenter
 * 4.充值：recharge
 * 5.支付：payment
 *
 */
public abstract class CallbackListener implements Serializable {
	
	/** 参数：登录信息 */ 
	public void onLoginSuccess(Bundle data){}
	
	/** 参数：异常描述 */ 
	public void onLoginError(DorrevikError error){}
	
	/** 登出成功 */ 
	public void onLogoutSuccess(){}
	
	/** 参数：异常描述 */ 
	public void onLogoutError(DorrevikError error){}

	/** 参数：会员信息 */ 
	public void onInfoSuccess(Bundle info){}
	
	/** 参数：异常描述 */ 
	public void onInfoError(DorrevikError error){}
	
	/** 从会员中心返回 */ 
	public void onMemberCenterBack(){}
	
	/** 参数：异常描述 */ 
	public void onMemberCenterError(DorrevikError error){}

	/** 充值成功 */
	public void onRechargeSuccess(String serial){}

	/** 参数：异常描述 */
	public void onRechargeError(DorrevikError error, String serial){}
	
	/** 支付成功 */
	public void onPaymentSuccess(String serial){}

	/** 参数：异常描述 */
	public void onPaymentError(DorrevikError error, String serial){}

	/** 其它错误 */
	public void onError(Error error){}
	
	/** 游客登录成功 */
	public void onGuestLoginSuccess(final Bundle data){}
	
	/**
	 * 游客登录失败
	 */
	public void onGuestLoginError(DorrevikError error){}
	
	/**
	 * 安全管家登录成功
	 */
	public void onAccountSecuritySettingsSuccess(final Bundle data){}
	
	/**
	 * 安全管家登录失败
	 */
	public void onAccountSecuritySettingsError(DorrevikError error){}

	/**
	 * 切换账号并重启游戏
	 */
	public void onSwitchAccountAndRestart(){}
}
