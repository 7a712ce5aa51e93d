// Stand-in for the Ipaynow plugin's IpaynowPlugin (billing service, not rebuilt): it pays nothing and sends no result.
package com.ipaynow.plugin.api;

import android.app.Activity;

public class IpaynowPlugin {
	/**
	 * Empty body, so nothing is paid.
	 */
	public static void pay(Activity activity, String payString) {
	}
}
