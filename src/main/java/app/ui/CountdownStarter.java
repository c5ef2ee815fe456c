/*
 * Starts a 120-second bind-code countdown, storing the seconds and the started BindCodeTimer2 on
 * its BindDialogView2 holder.
 */
package app.ui;

public final class CountdownStarter implements Runnable {
    public final BindDialogView2 holder;

    public CountdownStarter(BindDialogView2 bindDialogView) {
        this.holder = bindDialogView;
    }

    @Override
    public final void run() {
        this.holder.countdownSeconds = 120;
        // The timer length is given in milliseconds: 120 * 1000 = 120000.
        this.holder.countDownTimer = new BindCodeTimer2(this, this.holder.countdownSeconds * 1000).start();
    }
}
