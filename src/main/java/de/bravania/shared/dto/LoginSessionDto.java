/*
 * Holds one logged-in session: its id, the optional employee, user, name, company code, login time
 * and the application sessions opened under it. parseLoginSessionInfo reads the keys that toJSON
 * writes. Employee and application-session entries are handed to EmployeeDto and
 * ApplicationSessionDto for their own parsing and serialising. toJSON() includes the nested
 * application sessions; toJSON(false) leaves them out.
 */
package de.bravania.shared.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DTO das definiert, ob ein Login gültig ist und welche Informationen über diesen vorliegen.
 */
public class LoginSessionDto extends AbstractJSONDtoObject {

	public static LoginSessionDto parseLoginSessionInfo(JSONObject jsonSessionInfo) {
		LoginSessionDto entity = new LoginSessionDto();

		entity.sessionId = jsonSessionInfo.getInt("sessionId");
		// The employee key may be missing or hold JSON null; both leave employee null, which
		// matches toJSON writing JSONObject.NULL for a missing employee.
		if (jsonSessionInfo.has("employee") && !jsonSessionInfo.isNull("employee")) {
			entity.employee = EmployeeDto.parseEmployee(jsonSessionInfo.getJSONObject("employee"));
		}
		entity.user = jsonSessionInfo.getString("user");
		entity.name = jsonSessionInfo.getString("name");
		entity.companyCode = jsonSessionInfo.getInt("companyCode");
		// The login time arrives as epoch milliseconds, matching loggedInSince.getTime() in
		// toJSON.
		entity.loggedInSince = new Date(jsonSessionInfo.getLong("loggedInSince"));

		// The key is absent when toJSON wrote no sessions (empty list or recursive false); the
		// list then stays empty.
		if (jsonSessionInfo.has("applicationSessions")) {
			JSONArray applicationSessionsArray = jsonSessionInfo.getJSONArray("applicationSessions");
			for (int i = 0; i < applicationSessionsArray.length(); i++) {
				entity.applicationSessions.add(ApplicationSessionDto.parseApplicationSessionInfo(applicationSessionsArray.getJSONObject(i)));
			}
		}

		return entity;
	}

	private int sessionId;
	private EmployeeDto employee;
	// Benutzer, der angemeldet ist
	private String user;
	// Benutzername
	private String name;
	// Firmennummer
	private int companyCode;
	// Zeitstempel der Anmeldung
	private Date loggedInSince;

	/**
	 * Starts empty; parsing and addApplicationSessionInfo append to it, and getApplicationSessions
	 * returns this same list, so callers' changes affect this object.
	 */
	private List<ApplicationSessionDto> applicationSessions = new ArrayList<ApplicationSessionDto>();

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * gibt den Mitarbeiter, der angemeldet ist, zurück; kann null sein.
	 */
	public EmployeeDto getEmployee() {
		return employee;
	}

	/**
	 * setzt den Mitarbeiter, der angemeldet ist; akzeptiert null.
	 */
	public void setEmployee(EmployeeDto employee) {
		this.employee = employee;
	}

	/**
	 * Benutzer, der angemeldet ist.
	 */
	@Deprecated
	public String getUser() {
		return user;
	}

	@Deprecated
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * Benutzername.
	 */
	@Deprecated
	public String getName() {
		return name;
	}

	@Deprecated
	public void setName(String name) {
		this.name = name;
	}

	public int getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(int companyCode) {
		this.companyCode = companyCode;
	}

	public Date getLoggedInSince() {
		return loggedInSince;
	}

	public void setLoggedInSince(Date loggedInSince) {
		this.loggedInSince = loggedInSince;
	}

	public void addApplicationSessionInfo(ApplicationSessionDto applicationSessionInfo) {
		applicationSessions.add(applicationSessionInfo);
	}

	public List<ApplicationSessionDto> getApplicationSessions() {
		return applicationSessions;
	}

	/**
	 * loggedInSince must be set before calling, since its getTime() is taken unconditionally.
	 */
	public JSONObject toJSON(boolean recursive) {
		JSONObject jsonLoginSession = new JSONObject();

		jsonLoginSession.put("sessionId", sessionId);
		if (employee != null) {
			jsonLoginSession.put("employee", employee.toJSON());
		} else {
			// Writes the key with JSON null rather than omitting it; the isNull check in
			// parseLoginSessionInfo handles this.
			jsonLoginSession.put("employee", JSONObject.NULL);
		}
		jsonLoginSession.put("user", user);
		jsonLoginSession.put("name", name);
		jsonLoginSession.put("companyCode", companyCode);
		jsonLoginSession.put("loggedInSince", loggedInSince.getTime());

		// append creates a JSONArray under the key on its first call and adds to it afterwards;
		// for example, two sessions give an array of two objects. An empty list writes no key at
		// all.
		if (recursive && this.applicationSessions.size() > 0) {
			for (ApplicationSessionDto applicationSessionInfo : this.applicationSessions) {
				jsonLoginSession.append("applicationSessions", applicationSessionInfo.toJSON());
			}
		}
		return jsonLoginSession;
	}

	@Override
	public JSONObject toJSON() {
		// The no-argument form always serialises the nested application sessions.
		return toJSON(true);
	}
}
