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

    public CompanyDto createOrGetCompany(int companyCode, String companyName) {
        if ("".equals(companyName)) {
            companyName = null;
        }
        CompanyDto o = companies.get(companyCode);
        if (o == null) {
            o = new CompanyDto(companyCode, companyName);
            companies.put(companyCode, o);
        }
        if (companyName != null && o.getName() == null) {
            o.setName(companyName);
        }
        return o;
    }

}
