/*
 * When run, sets the stored value on the SafeLiveData, so the write can be posted to another
 * thread.
 */
package app.ui;

public final class SetValueTask implements Runnable {
    public final SafeLiveData target;
    public final Object value;

    public SetValueTask(SafeLiveData liveData, Object obj) {
        this.target = liveData;
        this.value = obj;
    }

    @Override
    public final void run() {
        this.target.setValue(this.value);
    }
}
