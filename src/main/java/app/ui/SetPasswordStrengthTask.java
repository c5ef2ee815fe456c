/*
 * Runnable that applies a strength value fixed at construction to the view reached through
 * host.owner.
 */
package app.ui;

public final class SetPasswordStrengthTask implements Runnable {
    public final PasswordStrengthHost host;
    public final int strength;

    public SetPasswordStrengthTask(PasswordStrengthHost host, int strength) {
        this.host = host;
        this.strength = strength;
    }

    @Override public void run() {
        host.owner.view.setPasswordStrength(strength);
    }
}
