/* Stand-in for the outside library de.fernausoft.commons, which no registry serves: only the members this project calls. */
package de.fernausoft.commons;

import org.json.JSONObject;

public class JSONUtils {

	public static String getStringOrNull(JSONObject object, String key) {
		return object.isNull(key) ? null : object.getString(key);
	}

	public static void putValueOrNull(JSONObject object, String key, Object value) {
		object.put(key, value == null ? JSONObject.NULL : value);
	}
}
