/*
 * A named tag with a numeric id that can be attached to file metadata.
 */
package de.bravania.shared.db.file.metadata;

public interface Tag {

    int getId();

    String getName();
}
