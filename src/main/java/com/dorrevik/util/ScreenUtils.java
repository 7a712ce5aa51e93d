/*
 * Measures the display once and caches its size, density and scale factors in static fields,
 * measured against a 480 x 800 portrait reference. Getters call initMetrics on first use, when a
 * cached value is still -1, and return the cached value after that, so later changes to the
 * display are only picked up if initMetrics is called again.
 */
package com.dorrevik.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/*
 * 获取屏幕的各种实用函数
 */
public final class ScreenUtils {
	public static int screenWidth = -1;
	public static int screenHeight = -1;

	private static float widthScale = -1;
	private static float heightScale = -1;
	private static float density = -1;

	// 返回宽的缩放比例
	private static float getWidthScale(Context context) {
		if (widthScale>0) {
			return widthScale;
		} else {
			initMetrics(context);
			return widthScale;
		}
	}

	// 返回高的缩放比例
	private static float getHeightScale(Context context) {
		if (heightScale>0) {
			return heightScale;
		} else {
			initMetrics(context);
			return heightScale;
		}
	}

	public static void initMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Swapping makes screenWidth always the shorter side and screenHeight the longer one,
		// whatever the current orientation.
		if (screenWidth > screenHeight) {//改变横屏时屏幕宽度大于高度的问题
			int temp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = temp;
		}
		density = dm.density;
		// For a 1080 x 1920 display: widthScale = 1080 / 480 = 2.25 and heightScale = 1920 / 800 =
		// 2.4.
		widthScale = (float) screenWidth / 480;
		heightScale = (float) screenHeight / 800;
	}

	// 把DP值转换成PX值
	private static int dpToPx(int dp) {
		// Uses the cached density directly, so initMetrics must have run first; before that
		// density is -1.
		final float scale = density;
		// Adding 0.5 before the int cast rounds to nearest, e.g. 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5 px.
		return (int) (dp * scale + 0.5f);
	}

	// 把PX值转换成DP值
	private static int pxToDp(int px) {
		final float scale = density;
		return (int) (px / scale + 0.5f);
	}

	// 缩放某个宽
	public static int scaleWidth(Context context, int width) {
		// The result is truncated toward zero, e.g. 100 * 2.25 = 225.
		return (int) (width * getWidthScale(context));
	}

	// 缩放某个高，宽缩放与高缩放是同一个缩放
	private static int scaleHeight(Context context, int height) {
		return (int) (height * getWidthScale(context));
	}

	// 返回实际屏幕宽
	public static int getScreenWidth(Context context) {
		if (screenWidth>0) {
			return screenWidth;
		} else {
			initMetrics(context);
			return screenWidth;
		}
	}

	// 返回实际屏幕高
	public static int getScreenHeight(Context context) {
		if (screenHeight>0) {
			return screenHeight;
		} else {
			initMetrics(context);
			return screenHeight;
		}
	}

	// 得到屏幕的方向
	private static int getOrientation(Context context) {
		// Orientations other than landscape or portrait, such as undefined, map to 0.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return Configuration.ORIENTATION_LANDSCAPE;
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return Configuration.ORIENTATION_PORTRAIT;
		} else
			return 0;
	}

	// 非横屏时返回 true
	private static boolean isNotLandscape(Context context) {
		if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else {
			return false;
		}
	}

	// 按宽的缩放比例缩放后再除以屏幕密度
	private static int scaleToDensity(Context context, int dp) {
		// The operands are evaluated left to right, so getWidthScale runs initMetrics before
		// density is read; e.g. 100 * 2.25 / 3.0 = 75.
		return (int) (dp * getWidthScale(context) / density);
	}
}
