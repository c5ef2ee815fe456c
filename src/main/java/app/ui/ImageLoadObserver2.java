/*
 * Observes a LiveData of image URLs and loads each new URL into the held ImageView as a circular
 * image, using the fragment's activity.
 */
package app.ui;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

public final class ImageLoadObserver2 implements Observer {
    public final WalletFragment fragment;
    public final ImageView imageView;

    public ImageLoadObserver2(WalletFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast assumes the observed value is a String; any other type throws
        // ClassCastException.
        String url = (String) obj;
        ImageLoader.loadCircleImageWithActivity(fragment.getActivity(), url, imageView);
    }
}
