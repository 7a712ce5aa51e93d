package com.dorrevik;

import android.app.Activity;

import com.dorrevik.data.to.PayTo;

/**
 * Where the channel cashier (PaySdkActivity) reports its results to the game.
 */
public class ConstantsListener {

	/**
	 * Set by {@link Dorrevik#openChannelPayDialog}; the cashier reports through it while it is not
	 * null.
	 */
	public static PayResultListener resultListener;

	/**
	 * The game's side of a channel payment.
	 */
	public interface PayResultListener {

		/** The order was paid. */
		void paySuccess(PayTo payTo);

		/**
		 * The order was not paid: given up, or the cashier could not start.
		 * 
		 * @param hint a text to show, or null
		 */
		void payFailed(PayTo payTo, String hint);

		/**
		 * The game carries out an SMS payment of the given price.
		 * 
		 * @param operatorType the SIM operator (CarrierOperatorUtils.CARRIER_OPERATOR_*)
		 */
		void onPaySms(Activity activity, PayTo payTo, String price, int operatorType);
	}
}
