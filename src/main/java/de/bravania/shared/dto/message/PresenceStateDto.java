/*
 * Holds one presence record (an id, a firma number, a state code, an optional message and two
 * optional timestamps) and converts it to and from org.json objects. parseMessage builds an
 * instance from a JSONObject and toJSON writes the same keys back, so a new field has to be added
 * to both. stateIdToString maps a state code to its German label, which toString reuses for
 * readable output.
 */
package de.bravania.shared.dto.message;

import de.bravania.shared.dto.AbstractJSONDtoObject;

import java.util.Date;

import org.json.JSONObject;

public class PresenceStateDto extends AbstractJSONDtoObject {

    /**
     * These codes are the values held in the state field and its JSON key. Codes 5 to 8 have no
     * constant, so stateIdToString reports them as unknown.
     */
    public static final int STATE_OFFLINE = 0;
    public static final int STATE_ONLINE = 1;
    public static final int STATE_AWAY = 2;
    public static final int STATE_NA = 3; // Not available
    public static final int STATE_DND = 4; // Do not disturb
    /**
     * Invisible
     */
    public static final int STATE_INVISIBLE = 9;

    /**
     * Konvertiert eine State-ID in einen lesbaren Statustext.
     *
     * @param stateId Die Status-ID
     * @return Den lesbaren Statustext, um diesen zB für Protokollmeldungen zu verwenden.
     */
    public static String stateIdToString(int stateId) {
        // An unlisted code falls through to default with its number kept: 7 gives "Unbekannt (7)",
        // while 2 gives "Abwesend".
        switch (stateId) {
            case STATE_ONLINE:
                return "Online";
            case STATE_AWAY:
                return "Abwesend";
            case STATE_NA:
                return "Nicht verfügbar";
            case STATE_DND:
                return "Beschäftigt";
            case STATE_OFFLINE:
                return "Offline";
            case STATE_INVISIBLE:
                return "Inkognito";
            default:
                return "Unbekannt (" + stateId + ")";
        }
    }

    /**
     * Parst ein PresenceStateDto JSONObject und gibt das komplette PresenceStateDto zurück.
     *
     * @param jsonObject Das JSON-Objekt für das PresenceStateDto
     * @return Das vollständige PresenceStateDto.
     */
    public static PresenceStateDto parseMessage(JSONObject jsonObject) {
        PresenceStateDto entity = new PresenceStateDto();
        // id, firma and state are required, because org.json's getInt throws a JSONException when
        // a key is missing or its value cannot be read as a number.
        entity.id = jsonObject.getInt("id");
        entity.firma = jsonObject.getInt("firma");
        entity.state = jsonObject.getInt("state");
        // message keeps its default null whenever isNeitherNULLNorEmptyString returns false for
        // this key.
        if (isNeitherNULLNorEmptyString(jsonObject, "message")) entity.message = jsonObject.getString("message");
        if (keyExistsAndIsNotNull(jsonObject, "onlineSince")) {
            // The long is read as milliseconds since the epoch, so 60000 becomes one minute after
            // it. Without the key the field stays null.
            entity.onlineSince = new Date(jsonObject.getLong("onlineSince"));
        }
        if (keyExistsAndIsNotNull(jsonObject, "lastPresenceChange")) {
            entity.lastPresenceChange = new Date(jsonObject.getLong("lastPresenceChange"));
        }
        return entity;
    }

    /**
     * Unset fields default to 0 for the ints and null for message and both dates. getMitarbeiterId
     * and setMitarbeiterId read and write this id field.
     */
    private int id;
    private int firma;
    private int state;
    private String message;
    private Date onlineSince;
    private Date lastPresenceChange;

    public int getMitarbeiterId() {
        return id;
    }

    public void setMitarbeiterId(int mitarbeiterId) {
        this.id = mitarbeiterId;
    }

    public int getFirma() {
        return firma;
    }

    public void setFirma(int firma) {
        this.firma = firma;
    }

    public int getState() {
        return state;
    }

    public void setState(int status) {
        this.state = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String statusMessage) {
        this.message = statusMessage;
    }

    public Date getOnlineSince() {
        return onlineSince;
    }

    public void setOnlineSince(Date onlineSince) {
        this.onlineSince = onlineSince;
    }

    public Date getLastPresenceChange() {
        return lastPresenceChange;
    }

    public void setLastPresenceChange(Date lastPresenceChange) {
        this.lastPresenceChange = lastPresenceChange;
    }

    public JSONObject toJSON() {
        JSONObject entity = new JSONObject();
        entity.put("id", this.id);
        entity.put("firma", this.firma);
        entity.put("state", this.state);
        // The three optional fields go through setValueOrNull, while id, firma and state are
        // always written under the keys parseMessage reads.
        setValueOrNull(entity, "message", this.message);
        setValueOrNull(entity, "onlineSince", this.onlineSince);
        setValueOrNull(entity, "lastPresenceChange", this.lastPresenceChange);
        return entity;
    }

    @Override
    public String toString() {
        // State 2 with message "Pause" gives "Präsenzstatus: Abwesend (Nachricht: Pause)". A null
        // or empty message leaves out the bracketed part.
        String s = "Präsenzstatus: " + stateIdToString(state);
        if (this.message != null && !"".equals(this.message)) {
            s += " (Nachricht: " + this.message + ")";
        }
        return s;
    }

}
