/*
 * Holds one window parameter object, set to the system alert type once at class load; every
 * getLayoutParams call returns that same instance.
 */
package com.dorrevik.widget.floating;

import android.app.Application;
import android.view.WindowManager.LayoutParams;

public class MyApplication extends Application {
	private static final LayoutParams layoutParams = new LayoutParams();
	
	static {
		layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
	}
	
	/**
	 * 获取窗口参数
	 */
	public static LayoutParams getLayoutParams() {
		return layoutParams;
	}
}
