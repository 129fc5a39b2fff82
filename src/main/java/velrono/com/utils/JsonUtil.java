/*
 * Serializes request objects with Gson and reads replies by parsing the text again on every call.
 * Chained lookups such as reading msg from responseStatus therefore work on the nested object's
 * JSON text.
 */
package velrono.com.utils;

import velrono.com.config.URLCommonConfig;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * JSON工具类：生成请求参数，读取返回码和返回数据
 */
public class JsonUtil {

	public static String toJson(Object object) {
		return new Gson().toJson(object);
	}

	/**
	 * 返回码：responseStatus.resultcode，无法读取时为 HTTP_RETURNCODE
	 */
	public static int getReturnCode(String json) {
		try {
			return parse(json).getAsJsonObject("responseStatus").get("resultcode").getAsInt();
		} catch (RuntimeException e) {
			return URLCommonConfig.HTTP_RETURNCODE;
		}
	}

	/**
	 * 返回数据：顶层字段的文本，对象和数组为JSON文本；没有时为 null
	 */
	public static String getReturnData(String json, String key) {
		try {
			JsonElement value = parse(json).get(key);
			if (value == null || value.isJsonNull()) {
				return null;
			}
			return value.isJsonPrimitive() ? value.getAsString() : value.toString();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static JsonObject parse(String json) {
		return JsonParser.parseString(json).getAsJsonObject();
	}
}
