/*
 * Runnable that, when run, applies the strength value fixed at construction to the strength view
 * of the watcher's form.
 */
package app.ui;

public final class PasswordStrengthTask implements Runnable {
    public final PasswordStrengthWatcher owner;
    public final int strength;

    public PasswordStrengthTask(PasswordStrengthWatcher owner, int strength) {
        this.owner = owner;
        this.strength = strength;
    }

    @Override
    public final void run() {
        this.owner.form.strengthView.setPasswordStrength(this.strength);
    }
}
