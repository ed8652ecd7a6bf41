/*
 * Forms of address for a customer, with UNBEKANNT for missing or unrecognised input.
 */
package de.bravania.shared.basedata;

public enum Salutation {

	HERR, FRAU, FIRMA, UNBEKANNT
}
