/*
 * Builds models by reflection. parseObject builds one model, parseList fills a list from an array,
 * and parseListObject fixes the element type to Object for callers that hold untyped lists.
 */
package zj.health.patient.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Builds models from JSON through their public (JSONObject) constructor.
 */
public final class ParseUtil {
	private ParseUtil() {
	}

	public static <T> T parseObject(JSONObject json, Class<T> clazz) {
		try {
			// getConstructor finds only a public constructor. Any failure, including an exception
			// thrown by the constructor itself, is rethrown as a RuntimeException.
			return clazz.getConstructor(JSONObject.class).newInstance(json);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Adds one model per object of array (none when array is null) to list, or to a new list when
	 * list is null, and returns that list.
	 */
	public static <T> ArrayList<T> parseList(ArrayList<T> list, JSONArray array, Class<? extends T> clazz) {
		if (list == null) {
			list = new ArrayList<T>();
		}
		for (int i = 0; array != null && i < array.length(); i++) {
			// optJSONObject gives null for an element that is not an object, and that null reaches
			// the model's constructor.
			list.add(parseObject(array.optJSONObject(i), clazz));
		}
		return list;
	}

	public static ArrayList<Object> parseListObject(ArrayList<Object> list, JSONArray array, Class<?> clazz) {
		return parseList(list, array, clazz);
	}
}
