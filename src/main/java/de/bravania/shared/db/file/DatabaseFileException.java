/*
 * Checked exception for failures in the database file layer; each constructor passes its message
 * and cause unchanged to Exception.
 */
package de.bravania.shared.db.file;

/**
 * Exception-Klasse für Exceptions des Datenbankobjektes
 *
 */
public class DatabaseFileException extends Exception {
	public DatabaseFileException() {
	  super();
	}
	
	public DatabaseFileException(String message, Throwable cause) {
		super(message, cause);
	}

	public DatabaseFileException(String message) {
		super(message);
	}

	public DatabaseFileException(Throwable cause) {
		super(cause);
	}
}
