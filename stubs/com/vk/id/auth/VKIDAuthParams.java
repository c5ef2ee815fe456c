// Stand-in for VK ID's VKIDAuthParams: the authorisation options (none are used).
package com.vk.id.auth;

public final class VKIDAuthParams {
    private VKIDAuthParams() {
    }

    public static final class Builder {
        public VKIDAuthParams build() {
            return new VKIDAuthParams();
        }
    }
}
