package app.ui;

/**
 * Holds the static instance that NeoManager.onResume creates on the first resume.
 */
public final class ResumeHelper {
    public static ResumeHelper instance;
}
