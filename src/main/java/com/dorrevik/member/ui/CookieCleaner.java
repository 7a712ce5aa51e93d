/*
 * Both constructors only keep a Context, taken either from a member.ui RechargeView or passed in
 * directly; clean() does all the work.
 */
package com.dorrevik.member.ui;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * Readies the cookie store for a pay or recharge page: the sync manager that
 * {@link PayWebViewClient#onPageFinished} uses, without the session cookies of an earlier page.
 */
public final class CookieCleaner {
	private final Context context;

	CookieCleaner(RechargeView rechargeView) {
		this(rechargeView.context);
	}

	public CookieCleaner(Context context) {
		this.context = context;
	}

	public void clean() {
		// On older platforms the sync manager has to exist before CookieManager is used.
		// removeSessionCookie drops only cookies with no expiry, so persistent cookies stay.
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeSessionCookie();
	}
}
