package com.ixsazo.neo_resource;

public final class R {
    private R() {
    }
}
