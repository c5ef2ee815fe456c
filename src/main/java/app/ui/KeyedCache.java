/*
 * Synchronized map from string key to MutableValue that creates the entry on the first request for
 * a key and returns that same object on later requests.
 */
package app.ui;

import java.util.HashMap;

public final class KeyedCache {
    public final HashMap entries;

    public KeyedCache() {
        this.entries = new HashMap();
    }

    public final synchronized MutableValue getOrCreate(String key) {
        if (!entries.containsKey(key)) {
            entries.put(key, new MutableValue());
        }
        return (MutableValue) entries.get(key);
    }
}
