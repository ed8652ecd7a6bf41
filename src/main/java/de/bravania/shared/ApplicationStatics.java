/*
 * Integer identifiers for the application's modules and functions, numbered without gaps from 0 to
 * 26, plus LastID naming the highest assigned identifier.
 */
package de.bravania.shared;

/**
 * Globale Konstanten der Anwendung
 */
public interface ApplicationStatics {	
	
	final static int UID_Client						= 0;
	final static int UID_Hauptmenü					= 1;
	final static int UID_Stempeluhr					= 2;
	final static int UID_StempeluhrAlt				= 3;
	final static int UID_Administrator				= 4;
	final static int UID_Welcometerminal			= 5;
	final static int UID_Stammdaten					= 6;
	final static int UID_Lager						= 7;
	final static int UID_Werkstatt					= 8;
	final static int UID_Auswertungen				= 9;
	final static int UID_Schnittstellen				= 10;
	final static int UID_Garantie					= 11;
	final static int UID_Zeiterfassung				= 12;
	final static int UID_Kundenkontakt				= 13;
	final static int UID_NGWA						= 14;
	final static int UID_ShopKasse					= 15;
	final static int UID_Mietwagen					= 16;
	final static int UID_Zahlungsverkehr			= 17;
	final static int UID_Terminbuch					= 18;
	final static int UID_Finanzbuchhaltung			= 19;
	final static int UID_Update_Client				= 20;
	final static int UID_Changelogs					= 21;
	final static int UID_Support					= 22;
	final static int UID_Bildschirmdruck 			= 23;
	final static int UID_LoginMeldung				= 24;
	final static int UID_FormulareLeer				= 25;
	final static int UID_Modulfreigaben             = 26;
	/**
	 * LastID is tied to the final entry by name, so adding an identifier means giving it the next
	 * number, 27, and pointing LastID at the new constant.
	 */
	final static int LastID 						= UID_Modulfreigaben;	
}
