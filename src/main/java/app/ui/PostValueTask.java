/*
 * Runnable that sets the stored value on the holder when run, on whichever thread executes it.
 */
package app.ui;

public final class PostValueTask implements Runnable {
    public final MutableValue liveData;
    public final Object value;

    public PostValueTask(MutableValue mutableLiveData, Object obj) {
        this.liveData = mutableLiveData;
        this.value = obj;
    }

    @Override
    public final void run() {
        liveData.setValue(value);
    }
}
