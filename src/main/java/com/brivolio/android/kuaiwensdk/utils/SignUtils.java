package com.brivolio.android.kuaiwensdk.utils;

/**
 * The xcode a request is signed with: the MD5 of the text, 32 lowercase hex characters.
 */
public final class SignUtils {

	public static String sign(String text) {
		return CommonUtils.md5(text);
	}
}
