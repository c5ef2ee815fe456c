package app.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * The LiveData of one KeyedCache key. setValue may be called from any thread: off the main thread
 * the value is handed to the main looper with a PostValueTask, which sets it there.
 */
public final class MutableValue<T> extends MutableLiveData<T> {

    @Override
    public void setValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value);
        } else {
            new Handler(Looper.getMainLooper()).post(new PostValueTask(this, value));
        }
    }
}
