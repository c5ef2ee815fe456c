package app.ui;

public final class CallbackRunner4 implements Runnable{
    public final MobileRebindTask host;

    public CallbackRunner4(MobileRebindTask task) {
        host = task;
    }

    @Override
    public final void run() {
        // Wrapped as a Runnable so that dismiss can be posted to a thread.
        host.context.dismiss();
    }
}
