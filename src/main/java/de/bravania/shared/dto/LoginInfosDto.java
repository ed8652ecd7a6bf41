/*
 * Turns the DMS login reply into a session id, a night-routine state, a forms state and a map from
 * module number to access state, and writes the same shape back with toJSON. A missing or unknown
 * night-routine or forms value does not fail parsing; it falls back to Ok or Inexistent and logs a
 * warning. toJSON writes the enum names in lower case and the module states as -1, 0 or 1, which
 * parseDMSSession maps back to the same states.
 */
package de.bravania.shared.dto;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Daten, die beim Login eines Benutzers auf dem DMS abgerufen werden.
 */
public class LoginInfosDto {


	/**
	 * The JSON carries these as integers: negative means DISABLED, zero means PROHIBITED, and
	 * anything positive means ALLOWED.
	 */
	public static enum ModulState {
		DISABLED, PROHIBITED, ALLOWED
	}

	public static enum FormulareState {
		Available, Inexistent
	}

	/** Status der Nachtroutine. */
	public static enum NachtroutineState {
		Ok, Error, Warning
	}

	private static Logger logger = Logger.getLogger(LoginInfosDto.class);

	/**
	 * Throws JSONException if data is not a JSON object or if "session" or "modules" is missing.
	 * Throws NumberFormatException if a module key is not an integer.
	 */
	public static LoginInfosDto parseDMSSession(String data) throws JSONException {

		LoginInfosDto session = new LoginInfosDto();
		JSONObject json = new JSONObject(data);

		session.dmsSessionId = json.getString("session");
		
		if (json.has("nachtroutine")) {
			String state = json.getString("nachtroutine");
			// The comparison ignores case, so "ok", "OK" and "Ok" all match; this also accepts the
			// lower-case names that toJSON writes.
			if (LoginInfosDto.NachtroutineState.Ok.toString().equalsIgnoreCase(state)) {
				session.nachtroutineState = LoginInfosDto.NachtroutineState.Ok;
			} else if (LoginInfosDto.NachtroutineState.Warning.toString().equalsIgnoreCase(state)) {
				session.nachtroutineState = LoginInfosDto.NachtroutineState.Warning;
			} else if (LoginInfosDto.NachtroutineState.Error.toString().equalsIgnoreCase(state)) {
				session.nachtroutineState = LoginInfosDto.NachtroutineState.Error;
			} else {
				logger.warn("Das DMS meldete unbekannte Nachtroutinen-Infos: " + state + ". Setzte 'Ok' voraus");
				session.nachtroutineState = LoginInfosDto.NachtroutineState.Ok;
			}
		} else {
			logger.warn("Das DMS meldete keine Nachtroutinen-Infos. Setzte 'Ok' voraus");
			session.nachtroutineState = LoginInfosDto.NachtroutineState.Ok;
		}

		if (json.has("formulare")) {
			String state = json.getString("formulare");
			if (LoginInfosDto.FormulareState.Inexistent.toString().equalsIgnoreCase(state)) {
				session.formulareState = LoginInfosDto.FormulareState.Inexistent;
			} else if (LoginInfosDto.FormulareState.Available.toString().equalsIgnoreCase(state)) {
				session.formulareState = LoginInfosDto.FormulareState.Available;
			} else {
				logger.warn("Das DMS meldete unbekannte Formularen-Infos: " + state + ". Setzte 'Inexistent' voraus");
				session.formulareState = LoginInfosDto.FormulareState.Inexistent;
			}
		} else {
			logger.warn("Das DMS meldete keine Formularen-Infos. Setzte 'Inexistent' voraus");
			session.formulareState = LoginInfosDto.FormulareState.Inexistent;
		}

		JSONObject modules = json.getJSONObject("modules");
		for (String key : modules.keySet()) {
			int moduleState = modules.getInt(key);
			ModulState state = null;
			// For example, {"7": -2, "3": 5} gives 7 -> DISABLED and 3 -> ALLOWED, so any positive
			// value counts as ALLOWED, not just 1.
			if (moduleState < 0) {
				state = LoginInfosDto.ModulState.DISABLED;
			} else if (moduleState == 0) {
				state = LoginInfosDto.ModulState.PROHIBITED;
			} else {
				state = LoginInfosDto.ModulState.ALLOWED;
			}
			// JSON object keys are strings, so the module number is parsed back to an Integer,
			// e.g. "7" becomes 7.
			session.moduleStates.put(Integer.parseInt(key), state);
		}

		return session;
	}

	private String dmsSessionId;
	private NachtroutineState nachtroutineState;
	private FormulareState formulareState;
	/**
	 * Starts empty so parseDMSSession can put entries directly; getModuleStates returns this same
	 * map, not a copy.
	 */
	private Map<Integer, ModulState> moduleStates = new HashMap<>();

	public String getDmsSessionId() {
		return dmsSessionId;
	}

	public void setDmsSessionId(String dmsSessionId) {
		this.dmsSessionId = dmsSessionId;
	}

	public Map<Integer, ModulState> getModuleStates() {
		return moduleStates;
	}

	public void setModuleStates(Map<Integer, ModulState> moduleStates) {
		this.moduleStates = moduleStates;
	}

	/** Status der Nachtroutine. */
	public NachtroutineState getNachtroutineState() {
		return nachtroutineState;
	}

	public void setNachtroutineState(NachtroutineState nachtroutineState) {
		this.nachtroutineState = nachtroutineState;
	}

	/** Status der Formularvorlagen. */
	public FormulareState getFormulareState() {
		return formulareState;
	}

	public void setFormulareState(FormulareState formulareState) {
		this.formulareState = formulareState;
	}

	public JSONObject toJSON() {

		JSONObject json = new JSONObject();

		json.put("session", dmsSessionId);
		// Both states must be non-null here; parseDMSSession always sets them, but a LoginInfosDto
		// created with new and never given them makes toString() throw.
		json.put("nachtroutine", nachtroutineState.toString().toLowerCase());
		json.put("formulare", formulareState.toString().toLowerCase());

		JSONObject modules = new JSONObject();
		json.put("modules", modules);

		for (Integer key : moduleStates.keySet()) {
			
			// A state that is neither DISABLED nor PROHIBITED, including a null map value, falls
			// into the last branch and is written as 1.
			int value = 0;
			ModulState state = moduleStates.get(key);

			if (state == ModulState.DISABLED) {
				value = -1;
			} else if (state == ModulState.PROHIBITED) {
				value = 0;
			} else {
				value = 1;
			}

			// Turns the Integer key back into the string key that parseDMSSession expects, e.g. 7
			// becomes "7".
			modules.put("" + key, value);
		}

		return json;
	}
}
