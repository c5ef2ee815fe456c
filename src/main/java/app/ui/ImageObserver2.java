package app.ui;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

/**
 * Loads the changed head image into the given image view.
 */
public final class ImageObserver2 implements Observer<String> {
    public final AccountFragment fragment;
    public final ImageView imageView;

    /**
     * @param fragment The account fragment that owns the current activity.
     * @param imageView The profile image view to update.
     */
    public ImageObserver2(AccountFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onChanged(String headImg) {
        // The fragment's activity is read at each change, not when the observer is built.
        ImageLoader.loadCircleImageWithActivity(fragment.getActivity(), headImg, imageView);
    }
}
