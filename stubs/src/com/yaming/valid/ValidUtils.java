// Stand-in for the maker's validation library (com.yaming.valid), not served: only what the app calls.
package com.yaming.valid;

public class ValidUtils {
	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isValidPhoneNumber(String phone) {
		return phone.matches("1\\d{10}");
	}

	/** 6 to 16 letters or digits. */
	public static boolean isValidPass(String pass) {
		return pass.matches("[A-Za-z0-9]{6,16}");
	}

	public static boolean isSame(String a, String b) {
		return a.equals(b);
	}
}
