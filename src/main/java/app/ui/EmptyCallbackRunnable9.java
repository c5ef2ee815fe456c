package app.ui;

/**
 * Runnable that delivers an empty string to the callback.
 */
public final class EmptyCallbackRunnable9 implements Runnable {

  /**
   * Must be non-null by the time run executes.
   */
  public final Callback3 callbackHolder;

  public EmptyCallbackRunnable9(Callback3 cb) {
    callbackHolder = cb;
  }

  @Override
  public void run() {
    callbackHolder.callback("");
  }
}
