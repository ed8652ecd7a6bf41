/*
 * Resolves a tag name to the Tag object for that name.
 */
package de.bravania.shared.db.file.metadata;

public interface TagFactory {

    Tag getTagForName(String name);
}
