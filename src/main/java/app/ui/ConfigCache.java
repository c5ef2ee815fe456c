/*
 * Holds a static instance slot and a mutable token string, neither assigned in this class.
 */
package app.ui;

import java.util.HashMap;

public final class ConfigCache {

    public static ConfigCache instance;
    public String token;

    public ConfigCache() {
        new HashMap<>();
    }
}
