/*
 * Holds a Callback3 and a string fixed at construction; run hands that string to the callback on
 * whichever thread executes it.
 */
package app.ui;

public final class CallbackRunnable8
    implements Runnable
{

    public final Callback3 callback;
    public final String message;

    public CallbackRunnable8(Callback3 callback3, String s)
    {
        callback = callback3;
        message = s;
    }

    @Override
    public final void run()
    {
        callback.callback(message);
    }
}
