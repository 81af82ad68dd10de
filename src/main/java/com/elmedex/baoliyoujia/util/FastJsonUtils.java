package com.elmedex.baoliyoujia.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Maps the JSON text of an answer onto beans.
 */
public class FastJsonUtils {

	/**
	 * Keys without a matching property are ignored, and missing keys leave fields null.
	 */
	public static <T> T parseObject(String text, Class<T> clazz) {
		return JSON.parseObject(text, clazz);
	}

	public static <T> List<T> getObjectsList(String text, Class<T> clazz) {
		return JSON.parseArray(text, clazz);
	}
}
