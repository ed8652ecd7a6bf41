/*
 * Carries a company code and name; only the name can be read or changed after construction.
 */
package de.bravania.shared.dto;

public class CompanyDto {

    private int companyCode;
    private String name;

    public CompanyDto(int companyCode, String name) {
        this.companyCode = companyCode;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
