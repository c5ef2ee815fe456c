package com.ixsazo.neo_user.data;

/**
 * One entry of the mobile list: country name, dialling code and ISO country code.
 */
public class PhoneData {
    private String name;
    private String code;
    private String countryCode;

    public String getName() {
        return this.name;
    }

    public String getCode() {
        return this.code;
    }

    public String getCountryCode() {
        return this.countryCode;
    }
}
