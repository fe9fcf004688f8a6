// Stand-in for the maker's utility library (com.yaming.utils), not served: only what the app calls.
package com.yaming.utils;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

/** AES/ECB/PKCS5Padding with key MD5(key) (null key as ""), as standard Base64. */
public class AesUtils {
	public static String encryptPass(String key, String pass) {
		return encryptValue(key, pass);
	}

	public static String encryptPass(String pass) {
		return encryptValue("", pass);
	}

	public static String encryptValue(String key, String value) {
		try {
			return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The inverse of encryptValue; null for null or a value it cannot decrypt. */
	public static String decryptValue(String key, String value) {
		if (value == null) {
			return null;
		}
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(value)), UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
		byte[] k = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes(UTF_8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(k, "AES"));
		return cipher;
	}
}
