package com.zalvelin.util;

/**
 * 字符串工具类
 */
public class StringUtil {

	private static final String[] DIGITS = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
	private static final String[] UNITS = { "", "十", "百", "千" };
	private static final String[] SECTIONS = { "", "万", "亿" };

	/**
	 * 阿拉伯数字转中文数字, e.g. 3 → "三", 10 → "一十", 15 → "一十五", 101 → "一百零一", 0 → "零".
	 * @param num a number from 0 up
	 */
	public static String convert(int num) {
		if (num == 0) {
			return DIGITS[0];
		}
		StringBuilder sb = new StringBuilder();
		int sectionPos = 0;
		boolean needZero = false;
		while (num > 0) {
			int section = num % 10000;
			// a lower section below one thousand is read after a 零
			if (needZero) {
				sb.insert(0, DIGITS[0]);
			}
			if (section != 0) {
				sb.insert(0, sectionToChinese(section) + SECTIONS[sectionPos]);
			}
			needZero = section > 0 && section < 1000;
			num = num / 10000;
			sectionPos++;
		}
		return sb.toString();
	}

	/** 0 < section < 10000 */
	private static String sectionToChinese(int section) {
		StringBuilder sb = new StringBuilder();
		int unitPos = 0;
		boolean zero = true;
		while (section > 0) {
			int v = section % 10;
			if (v == 0) {
				if (!zero) {
					zero = true;
					sb.insert(0, DIGITS[0]);
				}
			} else {
				zero = false;
				sb.insert(0, DIGITS[v] + UNITS[unitPos]);
			}
			unitPos++;
			section = section / 10;
		}
		return sb.toString();
	}

}
