/*
 * Holds a raw HashSet of listeners, plus a static instance field for callers to assign.
 */
package app.ui;

import java.util.HashSet;

public final class ListenerRegistry {

    public static ListenerRegistry instance;

    public final HashSet listeners;

    public ListenerRegistry() {
        this.listeners = new HashSet();
    }
}
