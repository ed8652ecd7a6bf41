/* Stand-in for the outside library de.fernausoft.commons, which no registry serves: only the members this project calls. */
package de.fernausoft.commons;

public class FormatException extends Exception {

	private static final long serialVersionUID = 1L;

	public FormatException(String message) {
		super(message);
	}
}
