/*
 * Reads and writes integer settings by name in the database_config table, opening a new connection
 * from the owning Database for each call. Reads fall back to a default when no row matches. Writes
 * go through update, which commits at once and wraps SQL errors in IllegalStateException.
 */
package de.bravania.shared.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Ganzzahlige Konfigurationswerte nach Namen in der Tabelle database_config; jede Änderung wird sofort festgeschrieben.
 */
public class DatabaseConfig {

	private final Database database;

	DatabaseConfig(Database database) {
		this.database = database;
	}

	public int getInteger(String name, int defaultValue) {
		try (Connection c = database.getConnection();
				PreparedStatement ps = c.prepareStatement("SELECT value FROM database_config WHERE name = ?")) {
			ps.setString(1, name);
			try (ResultSet rs = ps.executeQuery()) {
				// A missing row returns defaultValue. A stored SQL NULL would come back as 0
				// through getInt.
				return rs.next() ? rs.getInt(1) : defaultValue;
			}
		} catch (SQLException e) {
			throw new IllegalStateException("Konfigurationswert " + name + " nicht lesbar", e);
		}
	}

	public void setInteger(String name, int value) {
		update("INSERT INTO database_config (name, value) VALUES (?, ?) ON CONFLICT (name) DO UPDATE SET value = EXCLUDED.value", name, value);
	}

	public void delete(String name) {
		update("DELETE FROM database_config WHERE name = ?", name);
	}

	private void update(String sql, Object... params) {
		try (Connection c = database.getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
			// Needed because getConnection turns auto-commit off; without it the change is never
			// committed.
			c.commit();
		} catch (SQLException e) {
			throw new IllegalStateException("Konfigurationswert " + params[0] + " nicht speicherbar", e);
		}
	}
}
