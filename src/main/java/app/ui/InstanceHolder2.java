/*
 * Holds one mutable static instance slot; nothing in this class assigns it.
 */
package app.ui;

public final class InstanceHolder2 {
    public static InstanceHolder2 instance;
}
