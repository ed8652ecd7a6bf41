package de.bravania.shared.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Zugang zu einer PostgreSQL-Datenbank. Jede Verbindung wird neu geöffnet und hat Auto-Commit aus;
 * der Aufrufer macht commit() und gibt sie mit closeResources/rollbackAndCloseResources wieder frei.
 */
public class Database {

	private final String url;
	private final String user;
	private final String password;
	private final DatabaseConfig databaseConfig = new DatabaseConfig(this);

	/**
	 * @param url      JDBC-URL, z.B. jdbc:postgresql://127.0.0.1:5432/bravania
	 */
	public Database(String url, String user, String password) {
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public Connection getConnection() throws SQLException {
		Connection c = DriverManager.getConnection(url, user, password);
		c.setAutoCommit(false);
		return c;
	}

	public DatabaseConfig getDatabaseConfig() {
		return databaseConfig;
	}

	/**
	 * Schließt ResultSets, Statements und Verbindungen (in beliebiger Reihenfolge übergeben, null erlaubt),
	 * die Verbindungen zuletzt. Fehler beim Schließen werden ignoriert.
	 */
	public void closeResources(AutoCloseable... resources) {
		for (AutoCloseable r : resources) {
			if (r != null && !(r instanceof Connection)) {
				close(r);
			}
		}
		for (AutoCloseable r : resources) {
			if (r instanceof Connection) {
				close(r);
			}
		}
	}

	/**
	 * Wie closeResources, vorher werden nicht festgeschriebene Änderungen der Verbindungen zurückgerollt.
	 */
	public void rollbackAndCloseResources(AutoCloseable... resources) {
		for (AutoCloseable r : resources) {
			if (r instanceof Connection) {
				try {
					((Connection) r).rollback();
				} catch (SQLException e) {
					// Verbindung wird ohnehin geschlossen
				}
			}
		}
		closeResources(resources);
	}

	private static void close(AutoCloseable r) {
		try {
			r.close();
		} catch (Exception e) {
			// beim Freigeben ohne Bedeutung
		}
	}
}
