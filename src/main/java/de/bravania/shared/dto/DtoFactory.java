/*
 * Process-wide singleton that keeps one CompanyDto per company code, so repeated lookups for a
 * code share one object whose name can be filled in later.
 */
package de.bravania.shared.dto;

import java.util.HashMap;
import java.util.Map;

public class DtoFactory {

    private static final DtoFactory instance = new DtoFactory();

    public static final DtoFactory getInstance() {
        return instance;
    }

    private Map<Integer, CompanyDto> companies = new HashMap<>();

    private DtoFactory() {

    }

    /**
     * An empty name counts as null, and a stored name is set only while it is still null. For
     * example, (5, "") creates the company without a name, (5, "A") then sets "A", and (5, "B")
     * leaves "A" in place.
     */
    public CompanyDto createOrGetCompany(int companyCode, String companyName) {
        if ("".equals(companyName)) {
            companyName = null;
        }
        CompanyDto company = companies.get(companyCode);
        if (company == null) {
            company = new CompanyDto(companyCode, companyName);
            companies.put(companyCode, company);
        }
        if (companyName != null && company.getName() == null) {
            company.setName(companyName);
        }
        return company;
    }

}
