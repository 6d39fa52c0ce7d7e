/*
 * Small conversions for the UI: density-independent pixels to real pixels, MD5 hex digests of
 * UTF-8 text, and short display labels for counts.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CommonUtils {

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 1.75 gives 17.5 + 0.5
        // = 18.
        return (int) (dp * scale + 0.5f);
    }
    /**
     * Returns 32 lowercase hex characters, or null if MD5 or UTF-8 is unavailable; a null input
     * throws.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            hash = md.digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Integer.toHexString drops leading zeros, so byte 0x0a would give "a"; the padding
            // keeps two characters per byte.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
	
	/**
	 * Null or empty gives "0"; below 1000 gives the number unchanged; 1000 to 9999 is divided by
	 * 1000, rounded half-up to one decimal and suffixed "K"; 10000 and up is divided by 10000 and
	 * suffixed 万. E.g. 1250 gives "1.3K", 12345 gives "1.2万", 9999 gives "10.0K". A non-numeric
	 * string throws NumberFormatException out of this method.
	 */
	public static String formatCount(String count) {
		String cnt = "0";
		if (!TextUtils.isEmpty(count)) {
			int intCount = Integer.parseInt(count);
			if (intCount >= 1000 && intCount < 10000) {
				 BigDecimal bigDecimal = new BigDecimal(intCount / (1000+0.0)); 
				 BigDecimal bigDecimal2  = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP );
				cnt = bigDecimal2 + "K";
			} else if (intCount >= 10000) {
				 BigDecimal bigDecimal = new BigDecimal(intCount / 10000.0); 
				 BigDecimal bigDecimal2  = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP );
				cnt = bigDecimal2 + "万";
			} else if (intCount < 1000) {
				cnt = "" + intCount;
			}
		}
		return cnt;
	}
}
