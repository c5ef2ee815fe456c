package app.ui;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

/**
 * Loads the head image URL from the safety score view model into the message page's header, as a
 * circle.
 */
public final class ImageLoadObserver implements Observer<String> {
    public final GuideFragment2 fragment;
    public final ImageView imageView;

    public ImageLoadObserver(GuideFragment2 fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onChanged(String url) {
        // The fragment's activity is read at each change, not when the observer is built.
        ImageLoader.loadCircleImageWithActivity(this.fragment.getActivity(), url, this.imageView);
    }
}
