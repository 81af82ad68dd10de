package cn.fenrilio.android.widget.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 字符串工具
 */
public class StringHelper {

	/**
	 * 取汉字的拼音首字母，例如 "张三" 得到 "ZS"。Other characters are kept as they are, upper-cased, so
	 * "Alice" gives "ALICE" and "123" gives "123".
	 * @param str
	 * @return
	 */
	public static String getPinYinHeadChar(String str) {
		StringBuilder head = new StringBuilder();
		for (char c : str.toCharArray()) {
			// pinyin4j gives null for non-Chinese characters. For a character with several
			// readings, only the first is used.
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			head.append(Character.toUpperCase(pinyin == null || pinyin.length == 0 ? c : pinyin[0].charAt(0)));
		}
		return head.toString();
	}
}
