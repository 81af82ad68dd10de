package com.elmedex.baoliyoujia.util;

import java.util.regex.Pattern;

/**
 * Checks of what a user types, before it is sent.
 */
public class Validation {

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneNum(String text) {
		// The second digit must be 3-9, so 12x numbers are refused while 13812345678 passes.
		return text != null && Pattern.matches("^1[3-9]\\d{9}$", text);
	}

	/** 6-20 letters or digits. */
	public static boolean isPassword(String text) {
		return text != null && Pattern.matches("^[A-Za-z0-9]{6,20}$", text);
	}

	public static boolean isEmail(String text) {
		return text != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", text);
	}

	/** A code sent by SMS: 4 to 6 digits. */
	public static boolean isCaptcha(String text) {
		return text != null && Pattern.matches("^\\d{4,6}$", text);
	}
}
