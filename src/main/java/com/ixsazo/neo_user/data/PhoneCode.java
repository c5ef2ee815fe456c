package com.ixsazo.neo_user.data;

/**
 * A country name and its dialling code.
 */
public class PhoneCode {
    private String name;
    private String code;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
