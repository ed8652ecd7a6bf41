/* Stand-in for the outside library de.kfz3000, which no registry serves: only the members this project calls. */
package de.kfz3000.generic;

public class GenericResponse {
}
