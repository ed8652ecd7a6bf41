/* Stand-in for the outside library de.kfz3000, which no registry serves: only the members this project calls. */
package de.kfz3000.globals;

public enum Interface {
	FORD_CDS, FORD_STARS_OWS, FORD_STARS_XFI
}
