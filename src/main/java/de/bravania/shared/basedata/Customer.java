/*
 * Holds a customer's name, address, type and identifiers, and turns raw text fields into that
 * structured form. parseCustomer builds a customer from codes and free text. It maps a one-letter
 * type code and a salutation word to enums, keeps a business name whole as the company name, and
 * splits a personal name at its last space. It also splits the street at its last space into
 * street and house number. setSalutation(String), setStreetWithNumber and setName apply the same
 * rules to an existing object, and setName relies on salutation and customer type being set first.
 */
package de.bravania.shared.basedata;

/**
 * Representiert einen Kunden. Die hinterlegten Adressfelder sind optional!
 * 
 */
public class Customer {

    /**
     * Null until parseCustomer or a setSalutation call sets it; setName refuses to run while it is
     * null.
     */
    private Salutation salutation;
    /**
     * Null when no type was set or the code was neither "P" nor "G"; any value other than
     * GESCHAEFT is treated as a personal customer when names are split.
     */
    private CustomerType customerType;
    private String customerNumber;
    private String firstName;
    private String lastName;
    private String companyName;
    private String name2;
    private String zipCode;
    private String city;
    private String street;
    private String streetNumber;
    private String taxNumber;

    /**
     * Any argument may be null. Example: ("G", "Firma", "Beispiel GmbH", null, "Hauptstr. 5",
     * "12345", "Ort") gives GESCHAEFT, FIRMA, company "Beispiel GmbH", street "Hauptstr." and
     * number "5".
     */
    public static Customer parseCustomer(String kundenTyp, String anrede, String name1, String name2, String strasse, String plz, String ort) {
        Customer customer = new Customer();

        if ("P".equals(kundenTyp)) {
            customer.setCustomerType(CustomerType.PRIVAT);
        } else if ("G".equals(kundenTyp)) {
            customer.setCustomerType(CustomerType.GESCHAEFT);
        }

        // Moves name2 into the primary slot when only it is present, so a lone second line is
        // still parsed as the main name; only null triggers this, and an empty name1 stays as it
        // is.
        if (name1 == null && name2 != null) {
            name1 = name2;
            name2 = null;
        }

        if (anrede != null) {
            // Matching ignores case, so "HERRN" and "Herr" both give HERR; any word outside the
            // listed ones gives UNBEKANNT.
            switch (anrede.toLowerCase()) {
            case "herr":
            case "herrn":
                customer.setSalutation(Salutation.HERR);
                break;

            case "frau":
            case "fräulein":
                customer.setSalutation(Salutation.FRAU);
                break;

            case "firma":
            case "autohaus":
                customer.setSalutation(Salutation.FIRMA);
                break;

            default:
                customer.setSalutation(Salutation.UNBEKANNT);
                break;
            }
        } else {
            customer.setSalutation(Salutation.UNBEKANNT);
        }

        if (name1 != null) {
            // Only GESCHAEFT keeps name1 whole; PRIVAT and a null type both go through the
            // personal split below.
            if (customer.getCustomerType() == CustomerType.GESCHAEFT) {
                customer.setCompanyName(name1);
            } else {
                String vorname = null, nachname = null;

                // Splits at the last space so multi-word first names stay together: "Anna Maria
                // Beispiel" gives first name "Anna Maria" and last name "Beispiel"; a name without
                // a space becomes the last name, with first name null.
                int index = name1.lastIndexOf(" ");
                if (index != -1) {
                    vorname = name1.substring(0, index);
                    nachname = name1.substring(index+1);
                } else {
                    nachname = name1;
                }
                customer.setFirstName(vorname);
                customer.setLastName(nachname);
            }
        }
        // Stored after the swap above, so it is null whenever name2 was moved into name1.
        customer.setName2(name2);

        if (strasse != null) {
            String street = null, streetNumber = null;
            // Same last-space rule as for names: "Am Markt 12a" gives street "Am Markt" and number
            // "12a"; a trailing space yields an empty number, and no space leaves the number null.
            int index = strasse.lastIndexOf(" ");
            if (index != -1) {
                street = strasse.substring(0, index);
                streetNumber = strasse.substring(index + 1);
            } else {
                street = strasse;
            }

            customer.setStreet(street);
            customer.setStreetNumber(streetNumber);
        }

        // Postcode and city are copied unchanged, with no format check.
        customer.setZipCode(plz);
        customer.setCity(ort);

        return customer;
    }

    /**
     * Gibt die Anrede d. Kunden zurück
     * 
     * Anrede kann: HERR,FRAU,FIRMA,UNBEKANNT sein
     * 
     * @return the aNREDE
     */
    public Salutation getSalutation() {
        return salutation;
    }

    /**
     * @param salutation the anrede to set
     */
    public void setSalutation(Salutation salutation) {
        this.salutation = salutation;
    }

    /**
     * Uses the same mapping as parseCustomer; null sets UNBEKANNT rather than clearing the field.
     */
    public void setSalutation(String anrede) {
        if (anrede != null) {
            switch (anrede.toLowerCase()) {
            case "herr":
            case "herrn":
                salutation = Salutation.HERR;
                break;

            case "frau":
            case "fräulein":
                salutation = Salutation.FRAU;
                break;

            case "firma":
            case "autohaus":
                salutation = Salutation.FIRMA;
                break;

            default:
                salutation = Salutation.UNBEKANNT;
                break;
            }
        } else {
            salutation = Salutation.UNBEKANNT;
        }
    }

    /**
     * Gibt den Vornamen d. Kunden zurück
     * 
     * @return the vORNAME
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param vorname the vORNAME to set
     */
    public void setFirstName(String vorname) {
        this.firstName = vorname;
    }

    /**
     * Gibt den Nachnamen des Kunden zurück
     * 
     * @return the nACHNAME
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param nachname the nACHNAME to set
     */
    public void setLastName(String nachname) {
        this.lastName = nachname;
    }

    /**
     * Gibt bei einem Firmenkunden den Namen der Firma zurück
     * 
     * @return the fIRMA
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * @param firmenname the fIRMA to set
     */
    public void setCompanyName(String firmenname) {
        this.companyName = firmenname;
    }

    /**
     * Gibt die Postleitzahl d. Kunden zurück
     * 
     * @return the pLZ
     */
    public String getZipCode() {
        return zipCode;
    }

    /**
     * @param zipCode the pLZ to set
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Gibt den Ort d. Kunden zurück
     * 
     * @return the oRT
     */
    public String getCity() {
        return city;
    }

    /**
     * @param city the oRT to set
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Gibt d. Stasse d. Kunden zurück
     * 
     * @return the sTRASSE
     */
    public String getStreet() {
        return street;
    }

    /**
     * @param street the sTRASSE to set
     */
    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * A null argument changes nothing and keeps the current street and number; otherwise both
     * fields are overwritten, so a value without a space clears any earlier house number.
     */
    public void setStreetWithNumber(String streetWithNumber) {
        if (streetWithNumber != null) {
            String street = null, streetNumber = null;
            int index = streetWithNumber.lastIndexOf(" ");
            if (index != -1) {
                street = streetWithNumber.substring(0, index);
                streetNumber = streetWithNumber.substring(index + 1);
            } else {
                street = streetWithNumber;
            }

            this.street = street;
            this.streetNumber = streetNumber;
        }
    }

    /**
     * Gibt die Hausnummer d. Kunden zurück
     * 
     * @return the hAUSNUMMER
     */
    public String getStreetNumber() {
        return streetNumber;
    }

    /**
     * @param streetNumber the hAUSNUMMER to set
     */
    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    /**
     * Requires a salutation to be set first. It also reads customerType to choose between company
     * and personal names, so set the type beforehand.
     */
    public void setName(String name1, String name2) {
        if (salutation == null) {
            throw new RuntimeException("Die Anrede muss zuvor gesetzt worden sein um diese Methode nutzen zu können");
        }
        // Null and empty count alike here, whereas parseCustomer swaps only on null; if both are
        // blank it throws before any field changes.
        if ((name1 == null || "".equals(name1)) && (name2 == null || "".equals(name2))) {
            throw new RuntimeException("Sowohl name1 als auch name2 sind leer");
        }

        // After this swap name1 is neither null nor empty, because the both-blank case has already
        // thrown, so the lastIndexOf below cannot hit null.
        if ((name1 == null || "".equals(name1)) && name2 != null) {
            name1 = name2;
            name2 = null;
        }
        // name2 is overwritten on both paths, but the company path leaves earlier first and last
        // names in place, and the personal path leaves an earlier company name.
        this.name2 = name2;

        if (customerType == CustomerType.GESCHAEFT) {
            companyName = name1;
        } else {
            String vorname = null, nachname = null;

            int index = name1.lastIndexOf(" ");
            if (index != -1) {
                vorname = name1.substring(0, index);
                nachname = name1.substring(index+1);
            } else {
                nachname = name1;
            }

            firstName = vorname;
            lastName = nachname;
        }
    }

    /**
     * @return the kUNDENTYP
     */
    public CustomerType getCustomerType() {
        return customerType;
    }

    /**
     * @param customerType the kUNDENTYP to set
     */
    public void setCustomerType(CustomerType customerType) {
        this.customerType = customerType;
    }

    /**
     * @return the kundennummer
     */
    public String getCustomerNumber() {
        return customerNumber;
    }

    /**
     * @param customerNumber the kundennummer to set
     */
    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    @Override
    public String toString() {
        // Leaves out customer type, customer number, name2 and tax number.
        return "Anrede:" + salutation + ", Vorname:" + firstName + ", Nachname:" + lastName + ", Firma:" + companyName + ", Straße:" + street + ", Hausnummer:" + streetNumber+ ", PLZ:" + zipCode + ", Ort:" + city;
    }
}
