/*
 * Represents a client connection, with its host, remote address and port, user, connect time,
 * license flag, UUID and login sessions, and converts it to and from JSON. Parsing requires every
 * scalar key except clientName, which may be missing, null or empty. Login sessions are optional
 * and parsed one by one through LoginSessionDto. toJSON(recursive) mirrors the parser. It writes
 * clientName as JSON null when it is absent, so output from toJSON(true) can be parsed back into
 * an equal set of values.
 */
package de.bravania.shared.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientSessionDto extends AbstractJSONDtoObject {

    private String clientName;

    private String hostName;

    private String remoteAddress;

    private int remotePort;

    private String userName;

    private Date connectedSince;

    private boolean hostLicenseInUse;

    private String clientUUID;

    public static ClientSessionDto parseClientSessionInfo(JSONObject jsonObject) {

        ClientSessionDto entity = new ClientSessionDto();

        // A missing key, JSON null or "" all leave clientName null, and an empty name does not
        // survive a round trip.
        if (isNeitherNULLNorEmptyString(jsonObject, "clientName")) {
            entity.clientName = jsonObject.getString("clientName");
        }
        // These keys are required: getString, getInt, getLong and getBoolean throw JSONException
        // when one is missing.
        entity.hostName = jsonObject.getString("hostName");
        entity.remoteAddress = jsonObject.getString("remoteAddress");
        entity.remotePort = jsonObject.getInt("remotePort");
        entity.userName = jsonObject.getString("userName");
        // The value is epoch milliseconds, the form toJSON writes.
        entity.connectedSince = new Date(jsonObject.getLong("connectedSince"));
        entity.hostLicenseInUse = jsonObject.getBoolean("hostLicenseInUse");
        entity.clientUUID = jsonObject.getString("clientUUID");

        // When the key is missing the list stays empty; each element must be a JSON object.
        if (jsonObject.has("loginSessions")) {
            JSONArray loginSessions = jsonObject.getJSONArray("loginSessions");
            for (int i = 0; i < loginSessions.length(); i++) {
                entity.loginSessions.add(LoginSessionDto.parseLoginSessionInfo(loginSessions.getJSONObject(i)));
            }
        }

        return entity;
    }

    /**
     * Initialised at declaration so the static parser can add to it right after construction.
     */
    private List<LoginSessionDto> loginSessions = new ArrayList<>();

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getConnectedSince() {
        return connectedSince;
    }

    public void setConnectedSince(Date connectedSince) {
        this.connectedSince = connectedSince;
    }

    public boolean isHostLicenseInUse() {
        return hostLicenseInUse;
    }

    public void setHostLicenseInUse(boolean hostLicenseInUse) {
        this.hostLicenseInUse = hostLicenseInUse;
    }

    public String getClientUUID() {
        return clientUUID;
    }

    public void setClientUUID(String clientUUID) {
        this.clientUUID = clientUUID;
    }

    /**
     * Appends a login session to the list that toJSON writes when recursive.
     */
    public void addLoginSessionInfo(LoginSessionDto loginSessionInfo) {
        loginSessions.add(loginSessionInfo);
    }

    /**
     * Returns the live list, so callers' changes affect later serialisation.
     */
    public List<LoginSessionDto> getLoginSessions() {
        return loginSessions;
    }

    /**
     * Passing false leaves out login sessions. With true, each entry is appended into a
     * "loginSessions" JSONArray, and no key is written when the list is empty.
     */
    public JSONObject toJSON(boolean recursive) {
        JSONObject entity = new JSONObject();
        // Writing JSON null instead of leaving the key out keeps it present, and the parser reads
        // null back as absent.
        setValueOrNull(entity, "clientName", clientName);
        entity.put("hostName", hostName);
        entity.put("remoteAddress", remoteAddress);
        entity.put("remotePort", remotePort);
        entity.put("userName", userName);
        // connectedSince must be set; a null date throws NullPointerException here.
        entity.put("connectedSince", connectedSince.getTime());
        entity.put("hostLicenseInUse", hostLicenseInUse);
        entity.put("clientUUID", clientUUID);
        if (recursive) {
            if (loginSessions.size() > 0) {
                for (LoginSessionDto loginSessionInfo : loginSessions) {
                    entity.append("loginSessions", loginSessionInfo.toJSON());
                }
            }
        }
        return entity;
    }

    public JSONObject toJSON() {
        return toJSON(true);
    }
}
