/*
 * Copies a JSON reply's top-level fields into SharedPreferences as strings keyed by field name,
 * skipping responseStatus.
 */
package velrono.com.utils;

import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

public class CommonUtil {

	/**
	 * 缓存返回数据：除 responseStatus 外，每个顶层字段按其名字保存
	 */
	public static void SaveCache(String json, SharedPreferences settings) {
		SharedPreferences.Editor editor = settings.edit();
		for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
			if (!entry.getKey().equals("responseStatus")) {
				JsonElement value = entry.getValue();
				// A primitive keeps its plain text: {"n":5} stores "5", while {"a":{"b":1}} stores
				// the JSON text {"b":1} under a.
				editor.putString(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
			}
		}
		// commit writes synchronously before returning.
		editor.commit();
	}
}
