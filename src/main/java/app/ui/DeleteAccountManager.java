package app.ui;

/**
 * Process-wide holder for the delete-account flow, created on first use.
 */
public final class DeleteAccountManager {
    public static DeleteAccountManager instance;

    public static synchronized DeleteAccountManager getInstance() {
        if (instance == null) {
            instance = new DeleteAccountManager();
        }
        return instance;
    }
}
