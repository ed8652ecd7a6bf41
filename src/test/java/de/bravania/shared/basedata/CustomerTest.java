/*
 * Checks Customer.parseCustomer and the setters. The type codes P and G and the salutation words
 * map onto enums, a full name is split into first and last name, and a street line is split into
 * street and house number.
 */
package de.bravania.shared.basedata;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CustomerTest {

	@Test
	void parsesPrivateCustomerWithNameAndStreetSplit() {
		// "Hans Peter Müller" splits at the last space into Hans Peter and Müller, and "Lange Str.
		// 12a" loses its trailing 12a to the street number.
		Customer c = Customer.parseCustomer("P", "Herrn", "Hans Peter Müller", "c/o Meier", "Lange Str. 12a", "12345", "Berlin");
		assertEquals(CustomerType.PRIVAT, c.getCustomerType());
		assertEquals(Salutation.HERR, c.getSalutation());
		assertEquals("Hans Peter", c.getFirstName());
		assertEquals("Müller", c.getLastName());
		assertEquals("c/o Meier", c.getName2());
		assertEquals("Lange Str.", c.getStreet());
		assertEquals("12a", c.getStreetNumber());
		assertEquals("12345", c.getZipCode());
		assertEquals("Berlin", c.getCity());
	}

	@Test
	void parsesBusinessCustomerFromName2() {
		// For a business customer the name2 argument becomes the company name and name2 stays
		// null. A street without a number leaves the number null.
		Customer c = Customer.parseCustomer("G", "Autohaus", null, "Auto Meier GmbH", "Marktplatz", null, null);
		assertEquals(CustomerType.GESCHAEFT, c.getCustomerType());
		assertEquals(Salutation.FIRMA, c.getSalutation());
		assertEquals("Auto Meier GmbH", c.getCompanyName());
		assertNull(c.getName2());
		assertNull(c.getLastName());
		assertEquals("Marktplatz", c.getStreet());
		assertNull(c.getStreetNumber());
	}

	@Test
	void salutations() {
		// Fräulein maps to FRAU and a null salutation maps to UNBEKANNT.
		assertEquals(Salutation.FRAU, Customer.parseCustomer("P", "Fräulein", "Schmidt", null, null, null, null).getSalutation());
		assertEquals(Salutation.UNBEKANNT, Customer.parseCustomer("P", null, "Schmidt", null, null, null, null).getSalutation());
		Customer c = new Customer();
		c.setSalutation("FRAU");
		assertEquals(Salutation.FRAU, c.getSalutation());
		// An unrecognised word falls back to UNBEKANNT instead of throwing.
		c.setSalutation("Dr.");
		assertEquals(Salutation.UNBEKANNT, c.getSalutation());
	}

	@Test
	void setNameAndStreetWithNumber() {
		Customer c = new Customer();
		// setName throws while no salutation is set. After the lowercase "frau" is accepted, an
		// empty name still throws.
		assertThrows(RuntimeException.class, () -> c.setName("Eva Muster", null));
		c.setSalutation("frau");
		assertThrows(RuntimeException.class, () -> c.setName("", null));
		// For a private customer the second argument holds the full name, which is split, and
		// name2 ends up null.
		c.setName(null, "Eva Maria Muster");
		assertEquals("Eva Maria", c.getFirstName());
		assertEquals("Muster", c.getLastName());
		assertNull(c.getName2());
		c.setCustomerType(CustomerType.GESCHAEFT);
		// As GESCHAEFT, the first argument becomes the company name and the second becomes name2.
		c.setName("Muster KG", "Abt. 2");
		assertEquals("Muster KG", c.getCompanyName());
		assertEquals("Abt. 2", c.getName2());
		c.setStreetWithNumber("Am Alten Markt 3");
		assertEquals("Am Alten Markt", c.getStreet());
		assertEquals("3", c.getStreetNumber());
	}
}
