// Stand-in for VK ID's AuthCodeData: an authorisation code. The VK ID stand-in hands out tokens,
// never codes.
package com.vk.id.auth;

public final class AuthCodeData {
    private final String code;

    public AuthCodeData(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "AuthCodeData(code=" + code + ")";
    }
}
