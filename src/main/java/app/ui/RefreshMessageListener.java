/*
 * Action that signals a message refresh by setting the "MSG_REFRESH" entry from SingletonHolder3
 * to an empty string.
 */
package app.ui;

public final class RefreshMessageListener implements VoidAction {
    @Override
    public final void execute() {
        SingletonHolder3.INSTANCE.getOrCreate("MSG_REFRESH").setValue("");
    }
}
