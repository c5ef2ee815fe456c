package app.ui;

/**
 * Shared holder for the recall flow of returning players. LoginManager.needRecall creates the one
 * instance before RecallTask runs.
 */
public final class RecallManager {
    public static RecallManager instance;
}
