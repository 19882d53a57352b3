/*
 * Three string transforms keyed by the MD5 string of key: an XOR with that digest, and a
 * prepend-and-Base64 pair in which passport_decrypt strips the digest that encrypt adds.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.util.Base64;

public class EncryptUtil {
	public static String passport_key(String src, String key) {
		String encryptKey = MD5Util.getMD5String(key);
		
		int ikey = 0;
		String ret = "";
	    for(int i=0; i<src.length(); i++){
	        // The digest is reused cyclically: after its last char, the next source char is XORed
	        // with its first.
	        if(ikey == encryptKey.length()) ikey = 0;
	        // each XOR result is appended as its decimal number
	        int c = src.charAt(i) ^ encryptKey.charAt(ikey);
	        ret = ret + String.valueOf(c);
	        ikey ++;
	    }
	    return ret;
	}
	
	public static String passport_decrypt(String src, String key) {
		String de = new String(Base64.decode(src, Base64.DEFAULT));
		String encryptKey = MD5Util.getMD5String(key);
		String junkKey = de.substring(encryptKey.length());
		// Removes every occurrence of the digest, so it undoes encrypt only when given the same
		// key.
		String unEncryptKey = de.replaceAll(encryptKey, "");
		return unEncryptKey;
	}
	
	public static String encrypt(String src, String key) {
		String combineKey = MD5Util.getMD5String(key);
		String unEncrypt = combineKey + src;
		String b64 = Base64.encodeToString(unEncrypt.getBytes(), Base64.DEFAULT);
		return b64;
	}
}
