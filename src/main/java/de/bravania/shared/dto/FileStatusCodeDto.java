/*
 * Holds one file status report (two status strings, the accessed file, the program name, a
 * timestamp and an application id) and converts it to and from a JSONObject. parseJSON reads the
 * same keys that toJSON writes: appId, time, statusA, statusB, datei and programmName. The time
 * travels as epoch milliseconds, and statusB is the only value that may be absent or null.
 */
package de.bravania.shared.dto;

import java.util.Date;

import org.json.JSONObject;

public class FileStatusCodeDto {
	
	private String statusA;
	private String statusB;
	private String datei;
	private String programmName;
	private Date time;
	private int applicationID;

	public static FileStatusCodeDto parseJSON(JSONObject jsonFileStatusCode) {
		String statusB = null;
		// isNull is true both when the key is missing and when it holds JSON null, so statusB
		// stays null in either case instead of getString throwing.
		if (!jsonFileStatusCode.isNull("statusB")) {
			statusB = jsonFileStatusCode.getString("statusB");
		}
		return new FileStatusCodeDto(
				jsonFileStatusCode.getInt("appId"),
				new Date(jsonFileStatusCode.getLong("time")),
				jsonFileStatusCode.getString("statusA"),
				statusB,
				jsonFileStatusCode.getString("datei"),
				jsonFileStatusCode.getString("programmName"));
	}

	/**
	 * Leaves every reference field null, so time must be set before toJSON is called, because
	 * toJSON calls getTime() on it.
	 */
	public FileStatusCodeDto() {
	}

	public FileStatusCodeDto(int applicationID, Date time, String statusA, String statusB, String datei, String programmName) {
		super();
		this.applicationID = applicationID;
		this.time = time;
		this.statusA = statusA;
		this.statusB = statusB;
		this.datei = datei;
		this.programmName = programmName;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getStatusA() {
		return statusA;
	}

	public void setStatusA(String statusA) {
		this.statusA = statusA;
	}

	public String getStatusB() {
		return statusB;
	}

	public void setStatusB(String statusB) {
		this.statusB = statusB;
	}

	/**
	 * Gibt die Datei, auf die zugegriffen wurde, als String zurück. 
	 */
	public String getDatei() {
		return datei;
	}

	public void setDatei(String datei) {
		this.datei = datei;
	}

	public String getProgrammName() {
		return programmName;
	}

	public void setProgrammName(String programmName) {
		this.programmName = programmName;
	}

	public int getApplicationID() {
		return applicationID;
	}

	public void setApplicationID(int applicationID) {
		this.applicationID = applicationID;
	}

	public JSONObject toJSON() {
		JSONObject jsonStatusCode = new JSONObject();
		jsonStatusCode.put("appId", this.applicationID);
		// Stored as milliseconds since the epoch, which parseJSON turns back into a Date with
		// getLong and new Date(long).
		jsonStatusCode.put("time", this.time.getTime());
		jsonStatusCode.put("statusA", this.statusA);
		jsonStatusCode.put("statusB", this.statusB); // kann auch null sein, dann fehlt der Schlüssel
		jsonStatusCode.put("datei", this.datei);
		jsonStatusCode.put("programmName", this.programmName);

		return jsonStatusCode;
	}

}
