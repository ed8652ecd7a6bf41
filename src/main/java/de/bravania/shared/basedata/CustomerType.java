package de.bravania.shared.basedata;

/**
 * Definiert den Typ eines Kunden.
 * - 'P' -> Privat
 * - 'G' -> Geschäftlich
 */
public enum CustomerType {
	/**
	 * parseCustomer maps only "P" and "G". Any other code leaves the type null.
	 */
	PRIVAT,GESCHAEFT
}
