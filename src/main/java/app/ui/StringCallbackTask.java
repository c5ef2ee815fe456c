/*
 * Delivers an int to the owning GetRoleTask's callback as its decimal string, so 5 becomes "5".
 */
package app.ui;

public final class StringCallbackTask implements Runnable {
    public final GetRoleTask owner;
    public final int value;

    public StringCallbackTask(GetRoleTask getRoleTask, int value) {
        this.owner = getRoleTask;
        this.value = value;
    }

    @Override
    public final void run() {
        this.owner.callback.callback("" + this.value);
    }
}
