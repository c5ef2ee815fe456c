/*
 * Class with only a static instance field that starts null and is not set here.
 */
package app.ui;

public final class InstanceHolder3 {
    public static InstanceHolder3 instance = null;
}
