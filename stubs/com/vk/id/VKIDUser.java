// Stand-in for VK ID's VKIDUser: the user's email.
package com.vk.id;

public final class VKIDUser {
    private final String email;

    VKIDUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
