/*
 * Turns Base64 text back into a UTF-8 string with AES, keyed by the MD5 of merchantId joined with
 * appId.
 */
package com.dorrevik.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a saved password: Base64 text, AES with the MD5 of merchantId + appId as key.
 */
public final class CipherUtil {

	public static String decrypt(String text, String merchantId, String appId) throws Exception {
		// MD5 gives 16 bytes, so the key is always AES-128, and the same two ids always give the
		// same key.
		byte[] key = MessageDigest.getInstance("MD5").digest((merchantId + appId).getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
	}
}
