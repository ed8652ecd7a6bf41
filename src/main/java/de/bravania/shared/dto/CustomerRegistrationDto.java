/*
 * Plain mutable holder pairing a customer name with an integer kdnr; unlike the other DTOs it has
 * no JSON conversion.
 */
package de.bravania.shared.dto;

public class CustomerRegistrationDto {

    private String customerName;
    private int kdnr;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getKdnr() {
        return kdnr;
    }

    public void setKdnr(int kdnr) {
        this.kdnr = kdnr;
    }
}
