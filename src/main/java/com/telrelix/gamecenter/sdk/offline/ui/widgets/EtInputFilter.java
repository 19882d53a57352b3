/*
 * Limits an edit's text length to 6 characters when the existing or inserted text has any CJK,
 * punctuation or fullwidth character, and to 12 otherwise.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.text.InputFilter;
import android.text.Spanned;

public class EtInputFilter implements InputFilter{

	//中文字符长度 字母长度
	private int LENGTH_ZNAME = 6;
	private int LENGTH_ENAME = 12;

	private int nMax;

	
	private boolean isChinese(String text) {
		for (int i = 0; text != null && !"".equals(text) && i < text.length(); i++) {
			Character temp = text.charAt(i);
			Character.UnicodeBlock block = Character.UnicodeBlock.of(temp);

			if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION
					|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
				return true;
		}
		return false;
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (isChinese(dest.toString()) || isChinese(source.toString())) {
			nMax = LENGTH_ZNAME;
		} else {
			nMax = LENGTH_ENAME;
		}
		
		// Room left after the replaced range is removed; for example, 10 Latin characters plus
		// typed "xyz" give keep 2, so only "xy" is inserted, null accepts the input unchanged and
		// "" rejects it.
		int keep = nMax - (dest.length() - (dend - dstart));
		
		if (keep <= 0)
			return "";
		else if (keep >= end - start)
			return null; // keep original
		else
			return source.subSequence(start, start + keep);
	}
}
