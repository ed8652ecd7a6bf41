/*
 * Represents an application session, with its ids, start time and file handles, and converts it to
 * and from JSON. The parser requires the scalar keys, so getInt or getLong throws if one is
 * missing, and it treats "fileHandles" as optional. toJSON(recursive) writes the same keys, and
 * handles are written only when recursive is set and the list is not empty. Output from
 * toJSON(true) can therefore be read back by parseApplicationSessionInfo.
 */
package de.bravania.shared.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationSessionDto extends AbstractJSONDtoObject {

    private int sessionId;

    private int applicationId;

    private Date startedSince;

    public static ApplicationSessionDto parseApplicationSessionInfo(JSONObject jsonObject) {

        ApplicationSessionDto entity = new ApplicationSessionDto();

        entity.sessionId = jsonObject.getInt("sessionId");
        entity.applicationId = jsonObject.getInt("applicationId");
        // The value is epoch milliseconds, matching what toJSON writes.
        entity.startedSince = new Date(jsonObject.getLong("startedSince"));

        // When the key is missing the list stays empty, which matches toJSON leaving the key out
        // for an empty list.
        if (jsonObject.has("fileHandles")) {
            JSONArray fileHandles = jsonObject.getJSONArray("fileHandles");
            for (int i = 0; i < fileHandles.length(); i++) {
                entity.fileHandles.add(FileHandleDto.parseJSON(fileHandles.getJSONObject(i)));
            }
        }


        return entity;
    }

    /**
     * Initialised at declaration, so the list already exists when the static parser adds to it.
     */
    private List<FileHandleDto> fileHandles = new ArrayList<>();

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public Date getStartedSince() {
        return startedSince;
    }

    public void setStartedSince(Date startedSince) {
        this.startedSince = startedSince;
    }

    /**
     * Appends a handle to the list that toJSON writes out.
     */
    public void addFileStatusCode(FileHandleDto fileHandle) {
        fileHandles.add(fileHandle);
    }

    /**
     * Returns the live list, so changes made through it show up in later toJSON output.
     */
    public List<FileHandleDto> getFileHandles() {
        return fileHandles;
    }

    /**
     * Passing false leaves out the handles. Otherwise org.json's append collects each handle into
     * a JSONArray under "fileHandles", so no key is written when the list is empty.
     */
    public JSONObject toJSON(boolean recursive) {
        JSONObject entity = new JSONObject();
        entity.put("sessionId", sessionId);
        entity.put("applicationId", applicationId);
        // startedSince must be set before serialising, since a null date throws
        // NullPointerException here.
        entity.put("startedSince", startedSince.getTime());
        if (recursive) {
            if (fileHandles.size() > 0) {
                for (FileHandleDto fileHandle : fileHandles) {
                    entity.append("fileHandles", fileHandle.toJSON());
                }
            }
        }
        return entity;
    }

    public JSONObject toJSON() {
        return toJSON(true);
    }

}
