/*
 * Read-only view of the metadata stored for a file, as a MetadataBuilder produces it: the record's
 * id and the file's id, its classification and flags, free-text fields and attached tags.
 */
package de.bravania.shared.db.file.metadata;

import de.kfz3000.globals.Brand;
import de.kfz3000.globals.Interface;

import java.util.List;

public interface Metadata {

    int getId();

    int getFileId();

    Direction getDirection();

    Interface getInterface();

    Brand getBrand();

    int getProcessId();

    boolean isTraceFile();

    boolean isErrorFile();

    boolean isArchiveFile();

    String getFileReference();

    String getDescription();

    List<Tag> getTags();

    enum Direction {
        Local,
        Outgoing,
        Incoming;
    }
}
