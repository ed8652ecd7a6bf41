/*
 * Base for DTOs that convert to org.json objects. It supplies static helpers that test whether
 * optional keys are present, and that write missing values as JSON null.
 */
package de.bravania.shared.dto;

import java.util.Date;

import org.json.JSONObject;

public abstract class AbstractJSONDtoObject {

    public abstract JSONObject toJSON();

    /**
     * True only when the key exists, is not JSON null and is not the empty string.
     */
    protected static boolean isNeitherNULLNorEmptyString(JSONObject object, String key) {
        if (object.has(key)) {
            if (object.isNull(key)) {
                return false;
            }
            if ("".equals(object.getString(key))) {
                return false;
            }
            return true;
        }
        return false;
    }

    protected static boolean keyExistsAndIsNotNull(JSONObject object, String key) {
        if (object.has(key)) {
            if (object.isNull(key)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Zero is written as JSON null, so a value of 0 cannot be told apart from an absent one in the
     * output.
     */
    protected static void setValueOrNull(JSONObject json, String key, int value) {
        if (value != 0) {
            json.put(key, value);
        } else {
            json.put(key, JSONObject.NULL);
        }
    }

    protected static void setValueOrNull(JSONObject json, String key, Date value) {
        if (value != null) {
            // Dates are written as epoch milliseconds, the form the DTO parsers read back with
            // getLong.
            json.put(key, value.getTime());
        } else {
            json.put(key, JSONObject.NULL);
        }
    }

    protected static void setValueOrNull(JSONObject json, String key, Object value) {
        if (value != null) {
            json.put(key, value);
        } else {
            json.put(key, JSONObject.NULL);
        }
    }

}
