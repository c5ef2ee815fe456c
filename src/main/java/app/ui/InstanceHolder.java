/*
 * Holds an initialized flag and a MaxRewardedAdLoader, reached through a static instance.
 */
package app.ui;

public final class InstanceHolder {
    public boolean initialized = false;
    public static InstanceHolder instance;
    public MaxRewardedAdLoader packageInfo;
}
