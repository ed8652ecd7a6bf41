/*
 * Gives tests a Database built from environment variables, whose public schema is dropped and
 * rebuilt from the schema.sql resource on every call to fresh().
 */
package de.bravania.shared.db;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Objects;

/** Datenbank aus BRAVANIA_DB_URL/_USER/_PASSWORD, geleert und mit schema.sql neu angelegt. */
public final class TestDatabase {

	public static Database fresh() throws Exception {
		// Only the URL is required; the user and password may be null.
		Database db = new Database(Objects.requireNonNull(System.getenv("BRAVANIA_DB_URL"), "BRAVANIA_DB_URL fehlt"),
				System.getenv("BRAVANIA_DB_USER"), System.getenv("BRAVANIA_DB_PASSWORD"));
		try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
			s.execute("DROP SCHEMA public CASCADE; CREATE SCHEMA public");
			s.execute(new String(TestDatabase.class.getResourceAsStream("schema.sql").readAllBytes(), StandardCharsets.UTF_8));
			// Needed because Database connections start with auto-commit off.
			c.commit();
		}
		return db;
	}
}
