package app.ui;

/**
 * Common parent of the SDK's third-party modules (Adjust, Firebase analytics and the shared
 * holder). It declares no members.
 */
public abstract class BaseModule {
}
