/* Stand-in for the outside library de.kfz3000, which no registry serves: only the members this project calls. */
package de.kfz3000.generic;

public class GenericException extends Exception {

	private static final long serialVersionUID = 1L;
}
