/*
 * Holds a tag's id and name; package-private setters let DefaultDatabaseFile fill it from the tag
 * query.
 */
package de.bravania.shared.db.file.impl;

import de.bravania.shared.db.file.metadata.Tag;

public class DefaultTag implements Tag {

	private int id;
	private String name;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	void setId(int id) {
		this.id = id;
	}

	void setName(String name) {
		this.name = name;
	}
}
