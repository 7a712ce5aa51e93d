/*
 * Wraps one private shared-preferences file, named by PREFS_NAME, with typed put and get helpers
 * plus Base64 storage of serialized objects. Each method fetches the preferences again and stores
 * them, and any editor it makes, in the public static prefs and editor fields, so these always
 * hold whatever the last call used. Writes go through commit, which completes before returning and
 * reports success as a boolean.
 */
package com.dorrevik.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharePrefference 封装
 */
public final class PreferenceHelper {

	/**
	 * Not final: assigning another name makes every later call read and write a different
	 * preferences file.
	 */
	public static String PREFS_NAME = "DCN";
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor editor;

	private PreferenceHelper() {
		throw new AssertionError();
	}

	private static void clearAll(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
		// Removes every key in the file, including values stored by each of the typed helpers
		// here.
		editor.clear().commit();
	}

	/**
	 * 保存一条String 数据
	 * 
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean putString(Context context, String key, String value) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	/**
	 * 取出一条String 数据
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getString(Context context, String key) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// An absent key gives null.
		return prefs.getString(key, null);
	}
	
	private static String loadString(Context context, String key) {
		prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return prefs.getString(key, null);
	}

	/**
	 * 保存一条int 数据
	 * 
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean putInt(Context context, String key, int value) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	private static int loadInt(Context context, String key) {
		// Delegates to getInt, so it has the same -1 default.
		return getInt(context, key);
	}

	/**
	 * 取出一条int 数据
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static int getInt(Context context, String key) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The default is -1, so a stored value of -1 cannot be told apart from a missing key.
		return prefs.getInt(key, -1);
	}

	private static boolean putLong(Context context, String key, long value) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	private static long loadLong(Context context, String key) {
		prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// Absent keys give -1, the same as a stored -1.
		return prefs.getLong(key, -1);
	}

	private static long fetchLong(Context context, String key) {
		prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// Same lookup and -1 default as loadLong.
		return prefs.getLong(key, -1);
	}

	private static boolean putFloat(Context context, String key, float value) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putFloat(key, value);
		return editor.commit();
	}

	private static float loadFloat(Context context, String key) {
		prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// Absent keys give -1.0f.
		return prefs.getFloat(key, -1);
	}

	private static float fetchFloat(Context context, String key) {
		prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// Same lookup and -1.0f default as loadFloat.
		return prefs.getFloat(key, -1);
	}

	/**
	 * 保存一条Boolean 数据
	 * 
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean putBoolean(Context context, String key, boolean value) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	/**
	 * 默认取出一条Boolean 数据
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean getBoolean(Context context, String key) {
		// A missing key reads as false.
		return getBooleanWithDefault(context, key, false);
	}

	/**
	 * 取出一条Boolean 数据
	 * 
	 * @param context
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static boolean getBooleanWithDefault(Context context, String key,
			boolean defaultValue) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defaultValue);
	}

	/**
	 * 保存一个序列化后经 Base64 编码的对象
	 * 
	 * @param context
	 * @param key
	 * @param object
	 */
	public static void putObject(Context context, String key, Object object) {
		// object must be Serializable. On an IOException nothing is stored, so an earlier value
		// under the key stays. The commit result is ignored.
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Base64.DEFAULT may insert line breaks into the text; getObject decodes with the same
		// flag, so the two must stay matched.
		String objectVal = "";
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			byte[] buffer = baos.toByteArray();
			objectVal = Base64.encodeToString(buffer, Base64.DEFAULT);

		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		editor = prefs.edit();
		editor.putString(key, objectVal);
		editor.commit();
	}

	/**
	 * 取出并反序列化保存的对象
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static Object getObject(Context context, String key) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Object obj = null;
		try {
			// A missing key gives an empty string, which decodes to no bytes; the
			// ObjectInputStream constructor then fails reading its stream header and the method
			// returns null.
			String preference = prefs.getString(key, "");
			byte[] buffer = Base64.decode(preference.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			ObjectInputStream ois = new ObjectInputStream(bais);
			obj = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

}
